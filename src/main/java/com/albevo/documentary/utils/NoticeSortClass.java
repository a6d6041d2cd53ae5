/*
 * Compares NotificationsBean items by getDate() with the arguments swapped, so sorting gives
 * descending dates; other element types fail the cast.
 */
package com.albevo.documentary.utils;

import com.albevo.documentary.model.NotificationsBean;

import java.util.Comparator;

public class NoticeSortClass implements Comparator {
    public int compare(Object arg0, Object arg1) {
        NotificationsBean user0 = (NotificationsBean) arg0;
        NotificationsBean user1 = (NotificationsBean) arg1;
        int flag = user1.getDate().compareTo(user0.getDate());

        return flag;
    }

}
