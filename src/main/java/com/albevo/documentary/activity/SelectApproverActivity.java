/*
 * Lets the user pick an approver from a member list fetched from the orders service. init wires
 * the pull list to a PullListActivityHandler, which receives refresh and load-more messages from
 * the list's gestures, and then starts an initial refresh. requestDatas asks for the page in
 * mPage, and the result listener fills the adapter and signals completion. Tapping a row posts the
 * chosen member on the EventBus and closes the screen.
 */
package com.albevo.documentary.activity;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.albevo.documentary.APIService.OrdersServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.adapter.TaskAssignAdapter;
import com.albevo.documentary.common.BaseListActivity;
import com.albevo.documentary.entity.CommonDataEntity;
import com.albevo.documentary.entity.GainMembersEntity;
import com.albevo.documentary.event.GainMembersEvent;
import com.albevo.documentary.subscribers.NoProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberNextErrorListener;
import com.albevo.documentary.view.PullListActivityHandler;
import com.albevo.documentary.view.pullrefresh.PullToRefreshBase;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：选择审批人
 */
public class SelectApproverActivity extends BaseListActivity {

    @Bind(R.id.pull_list_view)
    PullToRefreshListView mPullToRefreshListView;

    private Handler mHandler;
    private TaskAssignAdapter adapter;
    private List<GainMembersEntity> gainMembersList;
    private SubscriberNextErrorListener<CommonDataEntity<List<GainMembersEntity>>> nextErrorListener;

    private String assignee_id;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_select_approver);
    }

    @Override
    public void init() {
        assignee_id = getIntent().getStringExtra("assignee_id");

        mHandler = new PullListActivityHandler(this, mPullToRefreshListView);
        mPullToRefreshListView.setPullLoadEnabled(false);
        mPullToRefreshListView.setScrollLoadEnabled(true);
        mPullToRefreshListView.setDriverLine();
        adapter = new TaskAssignAdapter(this);
        // The assignee id from the intent is passed to the adapter unchanged; if the extra is
        // missing, null is passed.
        adapter.setAssignee_id(assignee_id);
        mPullToRefreshListView.setAdapter(adapter);
        // Starts a refresh from code after DELAY_MILLIS, so the list loads without any user
        // gesture.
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

        /*点击人员 返回所选人员，并结束当前界面*/
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GainMembersEntity approver = (GainMembersEntity) parent.getItemAtPosition(position);

                // The event carries the fixed code "2" with the member, whereas
                // SelectAssignActivity sends its own type, so subscribers can tell the selections
                // apart. The screen finishes right after posting.
                EventBus.getDefault().post(new GainMembersEvent("2", approver));
                SelectApproverActivity.this.finish();
            }
        });

        nextErrorListener = new SubscriberNextErrorListener<CommonDataEntity<List<GainMembersEntity>>>() {
            @Override
            public void onNext(CommonDataEntity<List<GainMembersEntity>> listEntity) {
                if (listEntity != null) {
                    // Each response replaces the whole list rather than appending a page, and
                    // mIsMore is not updated here. A null response leaves the previous list in the
                    // adapter.
                    gainMembersList = listEntity.object_t;
                    adapter.setList(gainMembersList);
                }
                // 2: 请求结束
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }

            @Override
            public void onError() {
                // A failure only ends the loading state; mPage is not stepped back here.
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }
        };
    }

    @Override
    public void requestDatas() {
        // Requests the page held in mPage. Results arrive in nextErrorListener, which init has to
        // set before this runs.
        OrdersServiceImp.getInstance().chooseApprover(new NoProgressSubscriber<>(nextErrorListener, this), mPage);
    }
}
