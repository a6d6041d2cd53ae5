package com.albevo.documentary.model;

import java.io.Serializable;

/**
 * Paging of a list reply: how many rows there are in all.
 */
public class ListPaginateBean implements Serializable {
    /**
     * An int the reply omits keeps Java's default 0.
     */
    private int total_count;

    public int getTotal_count() {
        return total_count;
    }
}
