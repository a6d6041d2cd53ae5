/*
 * Compares OrderActivitiesBean items by getDate() with the arguments swapped, so sorting gives
 * descending dates; other element types fail the cast.
 */
package com.albevo.documentary.utils;

import com.albevo.documentary.model.OrderActivitiesBean;

import java.util.Comparator;

public class SortClass implements Comparator {
    public int compare(Object arg0, Object arg1) {
        OrderActivitiesBean user0 = (OrderActivitiesBean) arg0;
        OrderActivitiesBean user1 = (OrderActivitiesBean) arg1;
        int flag = user1.getDate().compareTo(user0.getDate());

        return flag;
    }

}
