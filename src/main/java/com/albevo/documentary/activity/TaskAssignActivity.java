/*
 * Lets the user pick who a task is assigned to. init reads gid, the task id and the current
 * assignee from the intent, sets up the list and its adapter, and starts a pull refresh.
 * requestDatas fetches the members for page mPage, and nextErrorListener merges that page into
 * gainMembersList, recomputes mIsMore and puts a "无" entry with an empty member_id in front.
 * Tapping a row sends alterAssignee; on success the activity posts events, returns the choice as
 * its result and closes. It stays registered on EventBus from loadLayout until onDestroy, so a
 * FinishActivityEvent can close it.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.OnClick;

import com.albevo.documentary.APIService.TrackingsServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.adapter.TaskAssignAdapter;
import com.albevo.documentary.common.BaseListActivity;
import com.albevo.documentary.entity.CommonDataEntity;
import com.albevo.documentary.entity.GainMembersEntity;
import com.albevo.documentary.model.GainMembersBean;
import com.albevo.documentary.entity.PaginateMetaEntity;
import com.albevo.documentary.entity.TrackingEntity;
import com.albevo.documentary.event.FinishActivityEvent;
import com.albevo.documentary.event.RefreshTrackingEvent;
import com.albevo.documentary.subscribers.NoProgressSubscriber;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberNextErrorListener;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.PullListActivityHandler;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * description : 任务分派 选择被分配人
 */
public class TaskAssignActivity extends BaseListActivity {

    /**
     * Only handed to the adapter in init; it is not sent with any request.
     */
    private String assigneeId;
    private String gid;

    private List<GainMembersEntity> gainMembersList;
    private Handler mHandler;
    private TaskAssignAdapter adapter;

    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.pull_list_view)
    PullToRefreshListView mPullToRefreshListView;

    /**
     * Built in init and handed to every gainMembers request. Page 1 replaces the list and later
     * pages append to it.
     */
    private SubscriberNextErrorListener<CommonDataEntity<List<GainMembersEntity>>> nextErrorListener;
    /**
     * Replaced on each row tap, so it refers to the entity that was tapped last.
     */
    private SubscriberOnNextListener<TrackingEntity> nextListener;

    private String taskId;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_task_assign);
        EventBus.getDefault().register(this);
    }

    @Override
    public void init() {
        assigneeId = getIntent().getStringExtra("assignee_id");
        gid = getIntent().getStringExtra("gid");
        taskId = getIntent().getStringExtra("task_status_id");
        //实例化并传入上下文和PullToRefreshListView
        mHandler = new PullListActivityHandler(this, mPullToRefreshListView);
        //设置是否可上拉
        mPullToRefreshListView.setPullLoadEnabled(false);
        //设置是否滚动到底部加载更多
        mPullToRefreshListView.setScrollLoadEnabled(true);
        // 设置分隔线
        mPullToRefreshListView.setDriverLine();

        adapter = new TaskAssignAdapter(TaskAssignActivity.this);
        adapter.setAssignee_id(assigneeId);
        mPullToRefreshListView.setAdapter(adapter);

        mPullToRefreshListView.doPullRefreshing(true, DELAY_MILLIS);

        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the "无" row sends its empty member_id just like any other member.
                final GainMembersEntity entity = (GainMembersEntity) parent.getItemAtPosition(position);
                nextListener = new SubscriberOnNextListener<TrackingEntity>() {
                    @Override
                    public void onNext(TrackingEntity trackingEntity) {
                        // On success three events go out in this order: a refresh for this gid,
                        // the chosen member, then the updated tracking returned by the server.
                        EventBus.getDefault().post(new RefreshTrackingEvent(gid));
                        EventBus.getDefault().post(entity);
                        EventBus.getDefault().post(trackingEntity);
                        // Gives the caller result code 200 and the chosen member, wrapped as
                        // GainMembersBean under the key "GainMembersBean".
                        setResult(200, new Intent().putExtra("GainMembersBean", new GainMembersBean(entity)));
                        finish();
                    }
                };
                TrackingsServiceImp.getInstance().alterAssignee(new ProgressSubscriber(nextListener, TaskAssignActivity.this), gid, taskId, entity.member_id);
            }
        });

        nextErrorListener = new SubscriberNextErrorListener<CommonDataEntity<List<GainMembersEntity>>>() {
            @Override
            public void onNext(CommonDataEntity<List<GainMembersEntity>> listCommonDataEntity) {
                if (listCommonDataEntity != null) {
                    if (mPage == 1) {
                        gainMembersList = listCommonDataEntity.object_t;
                    } else {
                        gainMembersList.addAll(listCommonDataEntity.object_t);
                    }
                    PaginateMetaEntity metaEntity = listCommonDataEntity.paginate_meta;
                    // More pages remain while current_page is below total_pages. For example,
                    // total_pages 3 and current_page 2 give 1 > 0, so true; at current_page 3 the
                    // difference is 0, so false.
                    mIsMore = metaEntity.total_pages - metaEntity.current_page > 0;
                } else {
                    // A null response stops paging but still runs through the placeholder and
                    // completion steps below.
                    mIsMore = false;
                }
                if (gainMembersList == null || gainMembersList.size() == 0) {
                    gainMembersList = new ArrayList<>();
                }
                // 列表首项插入空成员"无"
                if (gainMembersList.isEmpty() || !StringUtils.strIsEmpty(gainMembersList.get(0).member_id)) {
                    GainMembersEntity entity = new GainMembersEntity();
                    entity.member_id = "";
                    entity.name = "无";
                    gainMembersList.add(0, entity);
                }
                adapter.setList(gainMembersList);
                // 通知列表刷新结束
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }

            @Override
            public void onError() {
                // Undoes the page step after a failed load without going below 1, then still ends
                // the refresh indicator.
                if (mPage > 1) mPage--;
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }
        };
    }

    @OnClick(R.id.ll_search)
    public void search() {
        Intent intent = new Intent(this, SearchActivity.class);
        // The task id goes out under the key "taskId", while init reads it from "task_status_id".
        intent.putExtra("type", SearchActivity.Search_TaskAssign);
        intent.putExtra("gid", gid);
        intent.putExtra("taskId", taskId);
        startActivity(intent);
    }

    @Override
    public void requestDatas() {
        // Sends only mPage; gid and taskId are not part of this request.
        TrackingsServiceImp.getInstance().gainMembers(new NoProgressSubscriber<CommonDataEntity<List<GainMembersEntity>>>(nextErrorListener, this), mPage);
    }


    @Subscribe
    public void onEvent(FinishActivityEvent event) {
        // Closes only when the event is marked finish and names this class by its simple name,
        // "TaskAssignActivity".
        if (event != null && event.isFinish() && event.getTarget().equals(getClass().getSimpleName())) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
