package com.albevo.documentary.model;

import java.io.Serializable;

/**
 * Paging of a list reply: how many rows there are in all.
 */
public class ListPaginateBean implements Serializable {
    private int total_count;
    private int current_page;
    private int total_pages;

    public int getTotal_count() {
        return total_count;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getTotal_pages() {
        return total_pages;
    }
}
