/*
 * Shows the organizations a user belongs to and signs in to the one tapped. init reads userId and
 * an isChangeOrg flag from the intent, marks AppConfig.orgId as selected, and loads the list
 * through getOrganizations. A tap opens an expiry screen, shows a disabled-account dialog, or
 * calls chooseOrganization. On success the chosen organization is saved to preferences and
 * MainActivity starts; when isChangeOrg is set, a LogoutEvent(true) is posted first.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.albevo.documentary.APIService.AuthServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.adapter.ChooseOrgAdapter;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.common.DialogUtils;
import com.albevo.documentary.common.SPUtils;
import com.albevo.documentary.entity.CommonDataEntity;
import com.albevo.documentary.entity.OrganizationEntity;
import com.albevo.documentary.event.LogoutEvent;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.PackageUtils;
import com.albevo.documentary.view.ScrollListView;
import com.albevo.documentary.view.TopBarView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseOrgActivity extends BaseActivity {
    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.list_view)
    ScrollListView listView;

    private SubscriberOnNextListener nextListener;
    private SubscriberOnNextListener<CommonDataEntity<List<OrganizationEntity>>> nextListener2;
    private String userId;
    /**
     * Set by onItemClick before chooseOrganization is called, and read by nextListener when that
     * call succeeds.
     */
    private OrganizationEntity entity;//点击item那个组织的实体类
    private ChooseOrgAdapter chooseOrgAdapter;
    /**
     * False when the intent carries no such extra.
     */
    private boolean isChangeOrg;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_choose_org);
    }

    @Override
    public void init() {
        userId = getIntent().getStringExtra("userId");
        isChangeOrg = getIntent().getBooleanExtra("isChangeOrg", false);
        // When changing organization the right button, which offers to quit, is disabled; on a
        // first choice the left button is disabled instead.
        if (isChangeOrg) {
            topBarView.setRightDisabled();
        } else {

            topBarView.setLeftDisabled();
        }
        chooseOrgAdapter = new ChooseOrgAdapter(this);
        listView.setAdapter(chooseOrgAdapter);
        chooseOrgAdapter.setSelectedOrgId(AppConfig.orgId);
        nextListener = new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                if (isChangeOrg) {
                    EventBus.getDefault().post(new LogoutEvent(true));
                }
                // Stores the tapped organization's id, name, serial number, member id and admin
                // flag under their AppConfig keys.
                SPUtils.put(ChooseOrgActivity.this, AppConfig.ORG_ID, entity.org_id);
                SPUtils.put(ChooseOrgActivity.this, AppConfig.ORG_NAME, entity.org_name);
                SPUtils.put(ChooseOrgActivity.this, AppConfig.ORG_SERIAL_NUBER, entity.serial_number);
                SPUtils.put(ChooseOrgActivity.this, AppConfig.MEMBER_ID, entity.member_id);
                SPUtils.put(ChooseOrgActivity.this, AppConfig.IS_ADMIN, entity.is_admin);
                Intent intent = new Intent(ChooseOrgActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        };
        nextListener2 = new SubscriberOnNextListener<CommonDataEntity<List<OrganizationEntity>>>() {
            @Override
            public void onNext(CommonDataEntity<List<OrganizationEntity>> organizationEntityCommonDataEntity) {
                // A null result leaves the adapter's list unchanged.
                if (organizationEntityCommonDataEntity != null) {
                    chooseOrgAdapter.setList(organizationEntityCommonDataEntity.object_t);
                }
            }

        };

        // The list is requested once, in init; the adapter gets rows only when nextListener2
        // fires.
        AuthServiceImp.getInstance().getOrganizations(new ProgressSubscriber<CommonDataEntity<List<OrganizationEntity>>>(nextListener2, this), userId);
        topBarView.setRightCallback(new TopBarView.TopBarRightCallback() {
            @Override
            public void setRightOnClickListener() {
                DialogUtils.showDialog(ChooseOrgActivity.this, "温馨提示", "你确定要退出当前应用？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logout();
                    }
                }, "取消");
            }
        });
    }

    @OnItemClick(R.id.list_view)
    public void onItemClick(AdapterView<?> parent, int position) {
        entity = (OrganizationEntity) parent.getItemAtPosition(position);
        // Expiry is checked first, so an expired organization opens OverDueActivity even if the
        // member is frozen. Neither of the first two branches stores anything.
        if (entity.org_expires_type.equals("1")) {//1表示到期了
            Intent intent = new Intent(this, OverDueActivity.class);
            intent.putExtra("description", entity.description);
            startActivity(intent);
        } else if (entity.member_status.equals("freeze")) {//已被禁用,不能进入账号
            DialogUtils.showDialog(this, "你的帐号已被禁用，请联系公司管理员");
        } else {
            // Sends the organization, the user, AppConfig.client_id, the app's version name and
            // the fixed platform string "android".
            AuthServiceImp.getInstance().chooseOrganization(new ProgressSubscriber<Object>(nextListener, this),
                    entity.org_id, userId, AppConfig.client_id, PackageUtils.getVersionName(this), "android");
        }
    }
}
