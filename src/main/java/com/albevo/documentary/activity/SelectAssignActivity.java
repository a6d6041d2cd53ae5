/*
 * Lets the user pick either a person in charge or a salesperson from a paged member list fetched
 * from the tracking service; the intent's type decides which. init sets the title, wires the pull
 * list to a PullListActivityHandler and starts an initial refresh. requestDatas fetches the page
 * in mPage, and the result listener merges pages, updates mIsMore and signals completion. A tapped
 * row is posted on the EventBus, tagged with the same type, before the screen closes, and a
 * FinishActivityEvent naming this class also closes it.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.albevo.documentary.APIService.TrackingsServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.adapter.TaskAssignAdapter;
import com.albevo.documentary.common.BaseListActivity;
import com.albevo.documentary.entity.CommonDataEntity;
import com.albevo.documentary.entity.GainMembersEntity;
import com.albevo.documentary.entity.PaginateMetaEntity;
import com.albevo.documentary.event.FinishActivityEvent;
import com.albevo.documentary.event.GainMembersEvent;
import com.albevo.documentary.subscribers.NoProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberNextErrorListener;
import com.albevo.documentary.view.PullListActivityHandler;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshBase;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述：选择负责人或销售
 */
public class SelectAssignActivity extends BaseListActivity {

    @Bind(R.id.top_bar_view)
    TopBarView topBarView;

    @Bind(R.id.pull_list_view)
    PullToRefreshListView mPullToRefreshListView;

    private Handler mHandler;
    private TaskAssignAdapter adapter;
    private List<GainMembersEntity> gainMembersList;
    private SubscriberNextErrorListener<CommonDataEntity<List<GainMembersEntity>>> nextErrorListener;

    private String assignee_id;
    private String type;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_task_assign);

        // Registered so that the screen receives FinishActivityEvent; it is unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void init() {
        assignee_id = getIntent().getStringExtra("assignee_id");
        type = getIntent().getStringExtra("type");

        // type must be present because equals is called on it. "0" gives the person-in-charge
        // title and "1" the sales title; any other value keeps the default title.
        if (type.equals("0")) {
            topBarView.setCenterTextView("选择负责人");
        } else if (type.equals("1")) {
            topBarView.setCenterTextView("选择销售");
        }
        mHandler = new PullListActivityHandler(this, mPullToRefreshListView);
        mPullToRefreshListView.setPullLoadEnabled(false);
        mPullToRefreshListView.setScrollLoadEnabled(true);
        mPullToRefreshListView.setDriverLine();
        adapter = new TaskAssignAdapter(this);
        adapter.setAssignee_id(assignee_id);
        mPullToRefreshListView.setAdapter(adapter);
        mPullToRefreshListView.doPullRefreshing(true, DELAY_MILLIS);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView, boolean isAutoRefresh) {
                // 0: 刷新
                mHandler.sendEmptyMessage(PULL_DOWN_TO_REFRESH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 1: 加载更多
                mHandler.sendEmptyMessage(PULL_UP_TO_REFRESH);
            }
        });
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GainMembersEntity member = (GainMembersEntity) parent.getItemAtPosition(position);

                // Forwarding type tells the subscriber whether the member was picked as person in
                // charge or as salesperson.
                EventBus.getDefault().post(new GainMembersEvent(type, member));
                SelectAssignActivity.this.finish();
            }
        });

        nextErrorListener = new SubscriberNextErrorListener<CommonDataEntity<List<GainMembersEntity>>>() {
            @Override
            public void onNext(CommonDataEntity<List<GainMembersEntity>> listEntity) {
                if (listEntity != null) {
                    // Page 1 replaces the list and later pages append to it, so the list grows by
                    // one page per load-more.
                    if (mPage == 1) {
                        gainMembersList = listEntity.object_t;
                    } else {
                        gainMembersList.addAll(listEntity.object_t);
                    }
                    PaginateMetaEntity paginateMeta = listEntity.paginate_meta;
                    // For example, current_page 2 of total_pages 3 leaves more to load, while 3 of
                    // 3 stops scroll loading.
                    mIsMore = paginateMeta.current_page < paginateMeta.total_pages;
                } else {
                    mIsMore = false;
                }
                // A missing or empty list becomes a fresh empty list, so the adapter receives a
                // non-null list on this path.
                if (gainMembersList == null || gainMembersList.size() == 0) {
                    gainMembersList = new ArrayList<>();
                }
                adapter.setList(gainMembersList);
                // 2: 请求结束
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }

            @Override
            public void onError() {
                // On failure mPage is lowered by one if it is above 1, so 3 becomes 2 while 1
                // stays 1. The list is kept as it was.
                if (mPage > 1) mPage--;
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }
        };
    }

    @Override
    public void requestDatas() {
        TrackingsServiceImp.getInstance().gainMembers(new NoProgressSubscriber<>(nextErrorListener, this), mPage);
    }

    @OnClick(R.id.ll_search)
    public void search() {
        //跳到SearchActivity
        Intent intent = new Intent(this, SearchActivity.class);
        // The search screen gets the search mode that matches this picker's type; for any other
        // type no extra is added.
        if (type.equals("0")) {
            intent.putExtra("type", SearchActivity.Search_HeadAssign);
        } else if (type.equals("1")) {
            intent.putExtra("type", SearchActivity.Search_SalerAssign);
        }
        startActivity(intent);
    }

    @Subscribe
    public void onEvent(FinishActivityEvent finishActivityEvent) {
        // Compares the event target with the simple class name, so only events naming
        // "SelectAssignActivity" close this screen.
        if (finishActivityEvent.getTarget().equals(this.getClass().getSimpleName())) {
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in loadLayout, so the bus no longer holds the finished
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
