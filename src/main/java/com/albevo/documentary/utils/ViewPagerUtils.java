package com.albevo.documentary.utils;

import android.content.Context;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.common.view.UnderLineTabView;
import com.albevo.documentary.model.TabIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for the tabbed view pagers: one indicator per page, and the look of the selected tab.
 */
public class ViewPagerUtils {

    /**
     * One empty TabIndicator per page; a count of 0 or less gives an empty list.
     */
    public static List<TabIndicator> getTabIndicator(int count) {
        List<TabIndicator> tabIndicators = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            tabIndicators.add(new TabIndicator());
        }
        return tabIndicators;
    }

    /**
     * Marks the bottom tab at position as selected and the others as not.
     */
    public static void changeBottomTab(Context context, int position, TextView[] tabViews) {
        // A position outside the array leaves every tab unselected and grey.
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == position);
            // Uses Resources.getColor(int), without a theme. The selected tab gets main_tone, the
            // others tab_text_gray.
            tabViews[i].setTextColor(context.getResources().getColor(i == position ? R.color.main_tone : R.color.tab_text_gray));
        }
    }

    /**
     * The same for the older main screen's bottom tabs, bound as a list.
     */
    public static void setHomeBottomBar(Context context, int position, List<TextView> tabViews) {
        // The list is copied into an array, so the same rules apply as for changeBottomTab.
        changeBottomTab(context, position, tabViews.toArray(new TextView[tabViews.size()]));
    }

    /**
     * Lights the guide dot of the shown page.
     */
    public static void changeDot(Context context, int position, TextView[] dotViews) {
        // A position outside the array shows every dot as normal.
        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i].setBackgroundResource(i == position ? R.drawable.dot_selected : R.drawable.dot_normal);
        }
    }

    /**
     * Only the selected state changes; each UnderLineTabView draws its own look from it.
     */
    public static void changeUpderLineTab(int position, UnderLineTabView[] tabViews) {
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == position);
        }
    }
}
