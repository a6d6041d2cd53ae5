/*
 * Holds a share URL, three boolean flags and a list of tab items.
 */
package com.albevo.documentary.entity;

import java.util.ArrayList;

public class SpTabBean {

    public String share_url;

    public boolean can_destroy;

    public boolean urgented;

    public boolean popedom;

    public ArrayList<TabItem> trackable_ids;

    /**
     * A non-static inner class, so creating one needs an enclosing SpTabBean instance.
     */
    public class TabItem{
        public int id;
        public String name;
        public String type;
    }
}
