/*
 * Lets the user choose who may view one attachment, identified by the AttachmentId intent extra.
 * requestDatas fetches the attachment's access rights and gives the current role and role list to
 * the adapter. Tapping a row makes that role the only chosen one. The top bar's right button sends
 * the adapter's selected role and, for the partial-visibility role, its chosen member roles, then
 * closes the screen on success. roleBeans and current_role are shared between the fetch callback
 * and the click handlers.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.albevo.documentary.APIService.ActivitiesServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.adapter.EditLookRightAdapter;
import com.albevo.documentary.common.BaseListActivity;
import com.albevo.documentary.entity.AccessRightsEntity;
import com.albevo.documentary.entity.RoleEntity;
import com.albevo.documentary.entity.RoleValueEntity;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberNextErrorListener;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.view.PullListActivityHandler;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import java.util.List;

public class EditLookRightActivity extends BaseListActivity {

    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.pull_list_view)
    PullToRefreshListView pullToRefreshListView;
    //Data
    private EditLookRightAdapter adapter;
    private PullListActivityHandler mHandler;
    private List<RoleEntity> roleBeans;
    /**
     * Read once in init and sent with both the fetch and the save request.
     */
    private String attachmentId;
    private String current_role;
    private SubscriberOnNextListener nextListener;
    private SubscriberNextErrorListener<AccessRightsEntity> nextErrorListener;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_edit_look_right);
    }

    @Override
    public void init() {
        attachmentId = getIntent().getStringExtra("AttachmentId");
        mHandler = new PullListActivityHandler(this, pullToRefreshListView);
        pullToRefreshListView.setPullLoadEnabled(false);
        pullToRefreshListView.setScrollLoadEnabled(false);
        pullToRefreshListView.setDriverLine();
        adapter = new EditLookRightAdapter(this);
        pullToRefreshListView.setAdapter(adapter);
        pullToRefreshListView.doPullRefreshing(true, 50L);
        setListener();
    }

    public void setListener() {
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on an already chosen role does nothing; otherwise the tapped role gets
                // is_choose "1" and every other role "0", so exactly one stays chosen.
                if (roleBeans.get(position).is_choose.equals("0")) {
                    for (int i = 0; i < roleBeans.size(); i++) {
                        if (i == position) {
                            roleBeans.get(i).is_choose = "1";
                        } else {
                            roleBeans.get(i).is_choose = "0";
                        }
                    }
                    // Rows 0 and 1 clear every member choice under the role at index 2 and swap in
                    // a fresh, collapsed adapter, so this expects at least three roles; any other
                    // row expands the member list.
                    if (position == 0 || position == 1) {
                        for (int a = 0; a < roleBeans.get(2).value.size(); a++) {
                            roleBeans.get(2).value.get(a).is_choose = "0";
                        }
                        adapter = new EditLookRightAdapter(EditLookRightActivity.this);
                        pullToRefreshListView.setAdapter(adapter);
                        adapter.setIsExpand(false);
                    } else {
                        adapter.setIsExpand(true);
                    }
                    // Whichever adapter is now attached, new or kept, receives the role and the
                    // updated list so it redraws.
                    adapter.setCurrent_role(current_role);
                    adapter.setList(roleBeans);
                }
            }
        });

        topBarView.setRightCallback(new TopBarView.TopBarRightCallback() {
            @Override
            public void setRightOnClickListener() {
                RoleEntity selectedRoleBean = adapter.selectedRoleBean;
                List<RoleValueEntity> selectedRoleValueBeans = adapter.selectedRoleValueBeans;
                StringBuffer access_roles = new StringBuffer();
                // Member role ids are sent only for the role labelled 部分成员可见; for example ids 3
                // and 7 build "3,7," and the trailing comma is removed to give "3,7". Any other
                // role, or no chosen members, sends an empty string.
                if (selectedRoleBean.label.equals("部分成员可见")) {
                    if (selectedRoleValueBeans != null && selectedRoleValueBeans.size() > 0) {
                        for (RoleValueEntity roleValueBean : selectedRoleValueBeans) {
                            access_roles.append(roleValueBean.role_id).append(",");
                        }
                        access_roles.deleteCharAt(access_roles.length() - 1);
                    }
                }
                nextListener =new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        finish();
                    }
                };
                // The request carries the attachment id, the chosen role's key and the id list,
                // and the screen closes only after the call reports success.
                ActivitiesServiceImp.getInstance().setAccess(new ProgressSubscriber(nextListener,EditLookRightActivity.this),
                        attachmentId, selectedRoleBean.key, access_roles.toString());
            }
        });
    }

    @Override
    public void requestDatas() {
        nextErrorListener = new SubscriberNextErrorListener<AccessRightsEntity>() {
            @Override
            public void onNext(AccessRightsEntity accessRightsEntity) {
                // On success the server's current role and role list are stored for the click
                // handlers, then passed to the adapter.
                current_role = accessRightsEntity.current_role;
                roleBeans = accessRightsEntity.object_t;
                adapter.setCurrent_role(current_role);
                adapter.setList(roleBeans);
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }

            @Override
            public void onError() {
                // The refresh indicator is stopped on failure too, so the list does not stay in
                // its refreshing state.
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }
        };
        ActivitiesServiceImp.getInstance().accessRights(new ProgressSubscriber<AccessRightsEntity>(nextErrorListener,EditLookRightActivity.this),attachmentId);
    }
}
