/*
 * Hosts three order tracking pages in a ViewPager under a SegmentControl: the tracking state page,
 * the completed list (type 1) and the reason list (type 0). Selecting a page moves the segment
 * highlight, and clicking a segment moves the pager, so the two stay in step. requestDatas builds
 * the pages and adapter once, only after the views are bound and while the fragment is visible.
 */
package com.albevo.documentary.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.albevo.documentary.R;
import com.albevo.documentary.adapter.ViewPagerFragmentAdapter;
import com.albevo.documentary.model.TabIndicator;
import com.albevo.documentary.utils.ViewPagerUtils;
import com.albevo.documentary.view.SegmentControl;

import java.util.ArrayList;
import java.util.List;

public class TrackingFragment extends BaseFragment {

    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.segment_control)
    SegmentControl segmentControl;
    private List<TabIndicator> tabIndicatorList;
    private List<Fragment> fragmentList;
    private ViewPagerFragmentAdapter viewPagerFragmentAdapter;
    private boolean isPrepared;
    private boolean hasLoadedOnce;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tracking, container, false);
        ButterKnife.bind(this, view);
        isPrepared = true;
        requestDatas();
        setListener();
        return view;
    }

    private void setListener(){
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                segmentControl.setCurrentIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // false jumps without the scroll animation; onPageSelected then sets the same
                // segment index again.
                mViewPager.setCurrentItem(index, false);
            }
        });
    }
    @Override
    public void requestDatas() {
        if (isPrepared && isVisible&&!hasLoadedOnce) {

            // With three pages, a limit of 3 keeps every page alive, so switching tabs does not
            // tear the lists down.
            mViewPager.setOffscreenPageLimit(3);
            // Three indicators, one for each fragment added below, in the same order.
            tabIndicatorList = ViewPagerUtils.getTabIndicator(3);
            fragmentList = new ArrayList<>();
            fragmentList.add(new TrackingStateFragment());
            fragmentList.add(new TrackingCompletedOrAbortFragment(1));
            fragmentList.add(new TrackingCompletedOrAbortFragment(0));
            viewPagerFragmentAdapter = new ViewPagerFragmentAdapter(getChildFragmentManager(), tabIndicatorList, fragmentList);
            mViewPager.setAdapter(viewPagerFragmentAdapter);
            // Prevents later calls from building a second adapter and a new set of fragments.
            hasLoadedOnce=true;
        }
    }

}
