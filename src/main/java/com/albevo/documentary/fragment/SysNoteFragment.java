package com.albevo.documentary.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albevo.documentary.APIService.NotificationsServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.activity.SysNoteDetailsActivity;
import com.albevo.documentary.adapter.NotificationAdapter;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.entity.HttpResult;
import com.albevo.documentary.entity.NoticeEntity;
import com.albevo.documentary.entity.NoticeInfoEntity;
import com.albevo.documentary.entity.PaginateMetaEntity;
import com.albevo.documentary.event.NotificationEvent;
import com.albevo.documentary.subscribers.NoProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberNextErrorListener;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.view.PullListFragmentHandler;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 系统公告
 */
public class SysNoteFragment extends BaseListFragment {
    /**
     * The binder fills this from R.id.pull_list_view when the view is inflated and sets it back to
     * null on unbind.
     */
    @Bind(R.id.pull_list_view) PullToRefreshListView listView;
    private NotificationAdapter adapter;
    private PullListFragmentHandler mHandler;
    private List<NoticeInfoEntity> noticeInfoList;
    /**
     * Unread count from the last server response. freshRedPoint shows it as the badge on tab 2 of
     * the parent fragment.
     */
    private int dynamicSysCount;
    private SubscriberOnNextListener<HttpResult> nextListener;
    private SubscriberNextErrorListener<NoticeEntity> nextErrorListener;

    /**
     * Registers with EventBus for every created view. onDestroyView unregisters, so the two calls
     * stay paired across view rebuilds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        init();
        // Built after init(). Every page request made through requestDatas reports back to this
        // listener.
        nextErrorListener = new SubscriberNextErrorListener<NoticeEntity>() {
            @Override
            public void onNext(NoticeEntity noticeEntity) {
                if (noticeEntity != null) {
                    AppConfig.is_all_read = noticeEntity.is_all_read;
                    dynamicSysCount = noticeEntity.unread_count;

                    freshRedPoint();

                    // Page 1 replaces the whole list. Later pages append, so they depend on the
                    // list that page 1 left behind.
                    if (mPage == 1) {
                        noticeInfoList = noticeEntity.object_t;
                    } else {
                        noticeInfoList.addAll(noticeEntity.object_t);
                    }
                    PaginateMetaEntity meta = noticeEntity.paginate_meta;
                    // More pages remain while the current page is behind the total. For example,
                    // total_pages 3 and current_page 2 gives 1 > 0, so more pages load; at 3 of 3
                    // loading stops.
                    mIsMore = meta.total_pages - meta.current_page > 0;
                } else {
                    mIsMore = false;
                }
                // A null or empty result shows the empty view. The list is turned into an empty
                // ArrayList, so the adapter and the later loops always get a non-null list.
                if (noticeInfoList == null || noticeInfoList.size() == 0) {
                    if (noticeInfoList == null) {
                        noticeInfoList = new ArrayList<>();
                    }
                    noticeInfoList.clear();
                    mHandler.setEmptyViewVisible(View.VISIBLE);
                } else {
                    mHandler.setEmptyViewVisible(View.GONE);
                }
                adapter.setList(noticeInfoList);
                // Once data has arrived, requestDatas stops fetching again.
                hasLoadedOnce = true;
                // The handler receives message 2 after both a success and an error.
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }

            @Override
            public void onError() {
                if (mPage > 1) mPage--;
                // An error does not change the list or hasLoadedOnce, so a later requestDatas call
                // still fetches.
                mHandler.setEmptyViewVisible(View.VISIBLE);
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }
        };
        return view;
    }

    /**
     * Sets up the handler, the empty text, the adapter and the click handling, then starts a
     * refresh.
     */
    public void init() {
        mHandler = new PullListFragmentHandler(this, listView);
        mHandler.setEmptyViewContent("还没有收到任何系统公告");
        // Older pages load by scrolling to the bottom, not by pulling up.
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        listView.setDriverLine();
        adapter = new NotificationAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.doPullRefreshing(true, DELAY_MILLIS);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final NoticeInfoEntity entity = (NoticeInfoEntity) parent.getItemAtPosition(position);
                // Only unread notices are marked on the server. The details screen opens straight
                // away and does not wait for that reply.
                if (!entity.read) {
                    nextListener = new SubscriberOnNextListener<HttpResult>() {
                        @Override
                        public void onNext(HttpResult httpResult) {
                            // Matches by id, not by reference, because a refresh may have replaced
                            // the list objects by the time the reply arrives.
                            for (final NoticeInfoEntity noticeInfoEntity : noticeInfoList) {
                                if (noticeInfoEntity.id.equals(entity.id)) {
                                    noticeInfoEntity.read = true;
                                }
                            }
                            adapter.setList(noticeInfoList);
                            dynamicSysCount--;
                            freshRedPoint();
                        }
                    };
                    NotificationsServiceImp.getInstance().markReaded(new NoProgressSubscriber(nextListener, getActivity()), entity.id);
                }

                Intent intent = new Intent(getActivity(), SysNoteDetailsActivity.class);
                intent.putExtra("note_entity", entity);
                startActivity(intent);
            }
        });
    }

    @Override
    public void requestDatas() {
        // Fetches only when the fragment is visible and attached and has not loaded yet.
        if (!isVisible || hasLoadedOnce || !isAdded()) {
            return;
        }
        NotificationsServiceImp.getInstance().getSysNotices(new NoProgressSubscriber(nextErrorListener, getActivity()), mPage);
    }

    private void freshRedPoint() {
        // The parent fragment must be a MessageFragment, otherwise this cast fails.
        MessageFragment fragment = (MessageFragment) getParentFragment();
        fragment.setTabBadge(2, dynamicSysCount);
    }

    @Subscribe
    public void onEvent(NotificationEvent event) {
        // Reacts only when the event says everything is read ("1") and asks for a refresh. It then
        // marks every item read and clears the badge without a network call.
        if (event.getIsAllRead().equals("1") && event.isRefresh()) {
            for (final NoticeInfoEntity noticeInfoEntity : noticeInfoList) {
                noticeInfoEntity.read = true;
            }
            adapter.setList(noticeInfoList);
            dynamicSysCount = 0;
            freshRedPoint();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
