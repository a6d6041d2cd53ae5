/*
 * Hosts three notification pages in a ViewPager under a row of underlined tabs and keeps the tab
 * highlight and the visible page in step. Both tab clicks and page swipes set fragmentPosition and
 * pass it to ViewPagerUtils to move the underline. The top bar's right button asks the server to
 * mark everything read. On success it records that in AppConfig and posts a NotificationEvent.
 * setTabBadge lets a caller show a count on one tab.
 */
package com.albevo.documentary.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albevo.documentary.APIService.NotificationsServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.adapter.ViewPagerFragmentAdapter;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.common.T;
import com.albevo.documentary.common.view.UnderLineTabView;
import com.albevo.documentary.entity.HttpResult;
import com.albevo.documentary.event.NotificationEvent;
import com.albevo.documentary.model.TabIndicator;
import com.albevo.documentary.subscribers.NoProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.ViewPagerUtils;
import com.albevo.documentary.view.TopBarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private List<TabIndicator> tabIndicatorList;
    private List<Fragment> fragmentList;
    private ViewPagerFragmentAdapter viewPagerFragmentAdapter;
    /**
     * Index of the shown page, 0 to 2, in the order of fragmentList and tabViews.
     */
    private int fragmentPosition = 0;
    private SubscriberOnNextListener<HttpResult> nextListener;
    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind({R.id.tab_task_notice, R.id.tab_dynamic_notice, R.id.tab_dynamic_sys})
    UnderLineTabView[] tabViews;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container,
                false);
        ButterKnife.bind(this, view);
        topBarView.setRightCallback(new TopBarView.TopBarRightCallback() {
            @Override
            public void setRightOnClickListener() {
                // A new listener is created on each press. On success it shows the server's
                // message, sets the all-read flag and posts NotificationEvent("1", true) so
                // subscribers can update.
                nextListener = new SubscriberOnNextListener<HttpResult>() {
                    @Override
                    public void onNext(HttpResult httpResult) {
                        T.showShort(getActivity(), httpResult.message);
                        AppConfig.is_all_read = "1";
                        EventBus.getDefault().post(new NotificationEvent("1", true));
                    }
                };
                NotificationsServiceImp.getInstance().markAllReaded(new NoProgressSubscriber<>(nextListener, getActivity()));
            }
        });
        // With only three pages, this keeps every page alive, so switching tabs does not rebuild
        // them.
        viewPager.setOffscreenPageLimit(3);
        tabIndicatorList = ViewPagerUtils.getTabIndicator(3);
        fragmentList = new ArrayList<>();
        // Positions 0, 1 and 2 here must match the tab ids that onClickTab maps to 0, 1 and 2. The
        // first two pages are NotificationFragments built with "1" and "0".
        fragmentList.add(new NotificationFragment("1"));
        fragmentList.add(new NotificationFragment("0"));
        fragmentList.add(new SysNoteFragment());
        viewPagerFragmentAdapter = new ViewPagerFragmentAdapter(getChildFragmentManager(), tabIndicatorList, fragmentList);
        viewPager.setAdapter(viewPagerFragmentAdapter);
        viewPager.addOnPageChangeListener(this);
        return view;
    }

    @OnClick({R.id.tab_task_notice, R.id.tab_dynamic_notice, R.id.tab_dynamic_sys})
    public void onClickTab(View v) {
        switch (v.getId()) {
            case R.id.tab_task_notice:
                fragmentPosition = 0;
                break;
            case R.id.tab_dynamic_notice:
                fragmentPosition = 1;
                break;
            case R.id.tab_dynamic_sys:
                fragmentPosition = 2;
                break;
        }
        // Moves the underline first, then jumps to the page without a scroll animation, because
        // smoothScroll is false.
        ViewPagerUtils.changeUpderLineTab(fragmentPosition, tabViews);
        viewPager.setCurrentItem(fragmentPosition, false);
    }

    @Override
    public void requestDatas() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab underline in step when the user swipes to another page.
        fragmentPosition = position;
        ViewPagerUtils.changeUpderLineTab(fragmentPosition, tabViews);
        viewPager.setCurrentItem(fragmentPosition, false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * index follows the tab order, 0 to 2; any other value throws ArrayIndexOutOfBoundsException,
     * and tabViews is only set once the views are bound.
     */
    public void setTabBadge(int index, int count) {
        tabViews[index].setCount(count);
    }
}
