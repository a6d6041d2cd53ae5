package com.albevo.documentary.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.albevo.documentary.APIService.NotificationsServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.activity.DocuBreifActivity;
import com.albevo.documentary.adapter.NotificationAdapter;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.common.T;
import com.albevo.documentary.entity.HttpResult;
import com.albevo.documentary.entity.NoticeEntity;
import com.albevo.documentary.entity.NoticeInfoEntity;
import com.albevo.documentary.entity.PaginateMetaEntity;
import com.albevo.documentary.event.NotificationEvent;
import com.albevo.documentary.subscribers.NoProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberNextErrorListener;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.Logger;
import com.albevo.documentary.view.PullListFragmentHandler;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment listing one kind of notification, picked by noticeType, with paging and unread badges
 * pushed to the parent MessageFragment.
 */
public class NotificationFragment extends BaseListFragment{
    @Bind(R.id.pull_list_view)
    PullToRefreshListView listView;

    private PullListFragmentHandler mHandler;
    private SubscriberOnNextListener<HttpResult> nextListener;
    private SubscriberNextErrorListener<NoticeEntity> nextErrorListener;
    private NotificationAdapter adapter;
    private List<NoticeInfoEntity> noticeInfoList;
    private String noticeType;
    /**
     * Unread counts from the last page response, lowered locally as items are marked read and
     * zeroed on an all-read event.
     */
    private int taskNoticeCount,dynamicNoticeCount;

    public NotificationFragment(){}

    /**
     * Only this constructor sets noticeType; an instance the system restores through the no-arg
     * constructor takes it back from its saved state.
     */
    @SuppressLint("ValidFragment")
    public NotificationFragment(String noticeType) {
        this.noticeType=noticeType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification,
                container, false);
        ButterKnife.bind(this, view);
        if (noticeType == null && savedInstanceState != null) {
            noticeType = savedInstanceState.getString("noticeType");
        }
        // Registered on every view creation and unregistered in onDestroyView, so the two stay
        // paired per view lifetime.
        EventBus.getDefault().register(this);
        init();
        // Built after init() starts the pull refresh; requestDatas reads this listener when it
        // fires the request, so it must exist by then.
        nextErrorListener=new SubscriberNextErrorListener<NoticeEntity>() {
            @Override
            public void onNext(NoticeEntity noticeEntity) {
                Logger.e("csh","===>"+new Gson().toJson(noticeEntity));
                if (noticeEntity!=null) {
                    AppConfig.is_all_read=noticeEntity.is_all_read;
                    taskNoticeCount=noticeEntity.unread_task_notifications_count;
                    dynamicNoticeCount=noticeEntity.unread_activity_notifications_count;
                    freshRedPoint();
                    // Page 1 replaces the list; later pages append, which needs the list left by
                    // an earlier page.
                    if (mPage==1)
                    noticeInfoList=noticeEntity.object_t;
                    else
                    noticeInfoList.addAll(noticeEntity.object_t);
                    PaginateMetaEntity page=noticeEntity.paginate_meta;
                    // More pages remain while current_page is below total_pages, e.g. 3 of 5 gives
                    // true, 5 of 5 gives false.
                    mIsMore = (page.total_pages - page.current_page > 0) ? true : false;
                }else{
                    mIsMore=false;
                }
                // An empty or null result shows the empty view and leaves an empty, non-null list
                // so later appends and loops do not fail.
                if (noticeInfoList!=null&&noticeInfoList.size()!=0)
                mHandler.setEmptyViewVisible(View.GONE);
                else {
                    if (noticeInfoList==null)
                        noticeInfoList=new ArrayList<>();
                    noticeInfoList.clear();
                    mHandler.setEmptyViewVisible(View.VISIBLE);
                }
                adapter.setList(noticeInfoList);
                // Marks data as loaded so requestDatas will not fetch again.
                hasLoadedOnce = true;
                // Message 2 is sent on both success and error paths, so the handler gets the same
                // message whichever way the request ends.
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }

            @Override
            public void onError() {
                if (mPage > 1) mPage--;
                mHandler.setEmptyViewVisible(View.VISIBLE);
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }
        };
        return view;
    }

    /**
     * Needs listView bound and noticeType set; type "0" is activity, "1" task, "2" system
     * announcements, going by the empty-view texts.
     */
    public void init(){
        mHandler = new PullListFragmentHandler(this, listView);
        if (noticeType.equals("0"))
        mHandler.setEmptyViewContent("还没有收到任何动态通知");
        else if (noticeType.equals("1"))
        mHandler.setEmptyViewContent("还没有收到任何任务通知");
        else if (noticeType.equals("2"))
        mHandler.setEmptyViewContent("还没有收到任何系统公告");
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        listView.setDriverLine();
        adapter=new NotificationAdapter(getActivity());
        listView.setAdapter(adapter);
        // Starts a refresh 50 ms later, which leads to the first page request.
        listView.doPullRefreshing(true,50L);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final NoticeInfoEntity entity= (NoticeInfoEntity) parent.getItemAtPosition(position);
                // Only unread items are marked read on the server; the local flag and badge change
                // only after that call succeeds.
                if (!entity.read){
                    nextListener=new SubscriberOnNextListener<HttpResult>() {
                        @Override
                        public void onNext(HttpResult noticeEntity) {
                            // Matches by notification_id so every copy of the notification in the
                            // list is flagged read.
                            for (NoticeInfoEntity infoEntity : noticeInfoList) {
                                if (infoEntity.notification_id.equals(entity.notification_id))
                                        infoEntity.read = true;
                            }
                            adapter.setList(noticeInfoList);
                            // Only types "0" and "1" have a badge count; other types leave both
                            // counts alone.
                            if (noticeType.equals("0"))
                            dynamicNoticeCount--;
                            else if (noticeType.equals("1"))
                            taskNoticeCount--;
                            freshRedPoint();
                        }
                    };
                    NotificationsServiceImp.getInstance().markReaded(new NoProgressSubscriber<>(nextListener, getActivity()), entity.notification_id);
                }
                // is_deleted "0" means the item still exists and opens its detail screen; any
                // other value shows a toast instead.
                if (entity.is_deleted.equals("0")){
                    Intent intent = new Intent(getActivity(), DocuBreifActivity.class);
                    intent.putExtra("back_name", "消息");
                    intent.putExtra("gid", entity.gid);
                    startActivity(intent);
                }else
                    T.showShort(getActivity(),"该跟单已被删除");
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("noticeType", noticeType);
    }

    @Override
    public void requestDatas() {
        Logger.e("csh",noticeType+"===> requestDatas");
        // Fetches only when visible, attached and not yet loaded, so switching tabs does not
        // reload the same data.
        if (isVisible&&!hasLoadedOnce&&isAdded())
        NotificationsServiceImp.getInstance().getNotices(new NoProgressSubscriber<>(nextErrorListener, getActivity()),mPage,noticeType);
    }

    /**
     * Requires the parent fragment to be a MessageFragment; tab 0 shows task counts and tab 1
     * activity counts.
     */
    private void freshRedPoint(){
        MessageFragment fragment= (MessageFragment) getParentFragment();
        fragment.setTabBadge(0,taskNoticeCount);
        fragment.setTabBadge(1,dynamicNoticeCount);
    }

    @Subscribe
    public void onEvent(NotificationEvent event) {
        // Only an all-read event with the refresh flag clears every item and both badges.
        if (event.getIsAllRead().equals("1")&&event.isRefresh()) {
            for (NoticeInfoEntity infoEntity : noticeInfoList) {
                    infoEntity.read = true;
            }
            adapter.setList(noticeInfoList);
            taskNoticeCount=0;
            dynamicNoticeCount=0;
            freshRedPoint();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
