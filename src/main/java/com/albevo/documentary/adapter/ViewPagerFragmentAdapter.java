/*
 * Fragments are handed out by position from the given list. The page count is the shorter of the
 * two lists: 4 indicators and 3 fragments give 3 pages. The indicator list is used only for that
 * count.
 */
package com.albevo.documentary.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.albevo.documentary.model.TabIndicator;

import java.util.List;

/**
 * Pages of fragments, one per tab indicator.
 */
public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {
    private List<TabIndicator> tabIndicators;
    private List<Fragment> fragments;

    public ViewPagerFragmentAdapter(FragmentManager fm, List<TabIndicator> tabIndicators, List<Fragment> fragments) {
        super(fm);
        this.tabIndicators = tabIndicators;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return Math.min(tabIndicators.size(), fragments.size());
    }
}
