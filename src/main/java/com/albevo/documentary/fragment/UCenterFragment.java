/*
 * Shows the signed-in user's avatar, name and department on the user-center screen and routes taps
 * to other activities or to a customer-service chat. On view creation it uses the user entity
 * cached in AppConfig, or fetches it once through UsersServiceImp and caches the result. The
 * screen also refreshes whenever a UserInfoEvent is posted on EventBus. The fragment registers
 * with EventBus in onCreate and unregisters in onDestroy. Opening the chat requires
 * write-external-storage permission, so conversationWrapper and onRequestPermissionsResult form a
 * loop that retries once the permission is granted.
 */
package com.albevo.documentary.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.albevo.documentary.APIService.UsersServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.activity.AboutAppActivity;
import com.albevo.documentary.activity.PersonalInformationActivity;
import com.albevo.documentary.activity.SetFirstPageActivity;
import com.albevo.documentary.activity.SettingActivity;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.entity.UserInfoEntity;
import com.albevo.documentary.event.UserInfoEvent;
import com.albevo.documentary.subscribers.NoProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.meiqia.meiqiasdk.util.MQUtils;

import java.util.HashMap;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UCenterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * ButterKnife.bind in onCreateView fills these fields, and the binder's unbind clears them.
     * Each id must exist in fragment_user_center.
     */
    @Bind(R.id.rlay_user_info)
    RelativeLayout rlay_user_info;
    @Bind(R.id.txt_user_name)
    TextView txt_user_name;
    @Bind(R.id.txt_user_department)
    TextView txt_user_department;
    @Bind(R.id.iv_user_header)
    ImageView iv_user_header;
    @Bind(R.id.txt_server)
    TextView txt_server;
    @Bind(R.id.txt_setting)
    TextView txt_setting;
    @Bind(R.id.txt_about)
    TextView txt_about;
    @Bind(R.id.txt_page)
    TextView txt_page;


    /**
     * Left empty because onCreateView loads the user info itself.
     */
    @Override
    public void requestDatas() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets onEvent receive UserInfoEvent posts. It pairs with the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_center, container, false);
        // Must run before the setOnClickListener calls below, which dereference the bound fields.
        ButterKnife.bind(this, view);
        rlay_user_info.setOnClickListener(this);
        txt_server.setOnClickListener(this);
        txt_setting.setOnClickListener(this);
        txt_about.setOnClickListener(this);
        txt_page.setOnClickListener(this);

        // The fetched entity is stored in AppConfig before it is shown, because setUserInfo reads
        // the displayed values from AppConfig.userInfoEntity, not from its argument.
        SubscriberOnNextListener<UserInfoEntity> userInfoListener = new SubscriberOnNextListener<UserInfoEntity>() {
            @Override
            public void onNext(UserInfoEntity updateInfpBean) {
                AppConfig.userInfoEntity = updateInfpBean;
                setUserInfo(updateInfpBean);
            }
        };
        // A cached entity is shown directly. The request is only made when nothing is cached, so
        // recreating the view does not refetch.
        if (AppConfig.userInfoEntity != null) {
            setUserInfo(AppConfig.userInfoEntity);
        } else {
            UsersServiceImp.getInstance().getUserInfo(new NoProgressSubscriber<>(userInfoListener, getActivity()));
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // One Intent is reused, and each case sets its target class. A click from any other id
        // falls through without doing anything.
        Intent intent = new Intent();
        switch (v.getId()) {
            // 跳转用户详情页面
            case R.id.rlay_user_info:
                intent.setClass(getActivity(), PersonalInformationActivity.class);
                startActivity(intent);
                break;
            // 跳转到客服界面
            case R.id.txt_server:
                // This may first ask for storage permission instead of opening the chat straight
                // away.
                conversationWrapper();
                break;

            // 跳转到设置页面
            case R.id.txt_setting:
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.txt_page:
                intent.setClass(getActivity(), SetFirstPageActivity.class);
                startActivity(intent);
                break;
            // 跳转到关于界面
            case R.id.txt_about:
                intent.setClass(getActivity(), AboutAppActivity.class);
                startActivity(intent);
                break;

        }

    }

    /**
     * EventBus calls this when a UserInfoEvent is posted. No thread mode is given, so it runs on
     * the posting thread.
     */
    @Subscribe
    public void onEvent(UserInfoEvent userInfoEvent) {
        setUserInfo(userInfoEvent.userInfoEntity);
    }

    /**
     * Only the argument's nullness is used. The avatar, name and department come from
     * AppConfig.userInfoEntity, so that field must already hold the entity to display, as the
     * fetch listener ensures.
     */
    private void setUserInfo(UserInfoEntity userInfoEntity) {
        if (userInfoEntity != null) {
            // Glide crops the avatar to a circle and shows default_photo both while loading and
            // when the load fails.
            Glide.with(this).load(AppConfig.userInfoEntity.avatar_url_new).placeholder(R.mipmap.default_photo).error
                    (R.mipmap.default_photo).bitmapTransform(new CropCircleTransformation(Glide.get(getActivity()).getBitmapPool())).into
                    (iv_user_header);
            txt_user_name.setText(AppConfig.userInfoEntity.name);
            txt_user_department.setText(AppConfig.userInfoEntity.department_name);
        }
    }

    /**
     * [ 请求码定义 ]
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 0x0013;

    /**
     * Only the storage request code is handled. An empty grantResults array, as from a cancelled
     * dialog, counts as a denial and shows the chat SDK's no-permission message. On a grant,
     * conversationWrapper runs again and now passes its permission check.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    conversationWrapper();
                } else {
                    MQUtils.show(getActivity(), R.string.mq_sdcard_no_permission);
                }
                break;

            default:
                break;
        }
    }

    /**
     * When the permission is missing, this only asks for it and returns, and the chat opens later
     * from onRequestPermissionsResult. When the permission is granted but no user entity is
     * cached, nothing happens.
     */
    private void conversationWrapper() {

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager
                .PERMISSION_GRANTED) {
            // Asked through the fragment, so the host activity hands the result back to
            // onRequestPermissionsResult here.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        } else {
            if (AppConfig.userInfoEntity != null) {
                // Client details handed to the chat: the organisation's serial number and name
                // from AppConfig, plus the user's name, phone and email.
                HashMap<String, String> clientInfo = new HashMap<String, String>();
                clientInfo.put("公司ID", AppConfig.orgSerialNumber);
                clientInfo.put("公司名称", AppConfig.orgName);
                clientInfo.put("name", AppConfig.userInfoEntity.name);
                clientInfo.put("tel", AppConfig.userInfoEntity.phone);
                clientInfo.put("email", AppConfig.userInfoEntity.email);
                Intent mqIt = new MQIntentBuilder(getActivity()).setClientInfo(clientInfo).build();
                startActivity(mqIt);
            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery so the destroyed fragment is no longer reached by UserInfoEvent
        // posts.
        EventBus.getDefault().unregister(this);
    }
}
