/*
 * Lets the user edit the stored email address and save it to the server. init reads the integer
 * "Code" extra, fills the field from AppConfig.userInfoEntity and wires the top bar's right button
 * to updateUserInfo. updateUserInfo checks the text and sends it, together with the code, through
 * UsersServiceImp. On success the listener replaces AppConfig.userInfoEntity with the returned
 * entity, posts a UserInfoEvent on the default EventBus, shows a toast and closes the screen.
 */
package com.albevo.documentary.activity;

import android.widget.EditText;

import butterknife.Bind;

import com.albevo.documentary.APIService.UsersServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.common.T;
import com.albevo.documentary.entity.UserInfoEntity;
import com.albevo.documentary.event.UserInfoEvent;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.CommonUtils;
import com.albevo.documentary.utils.KeyboardUtils;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.TopBarView;

import org.greenrobot.eventbus.EventBus;

public class UpdateStringFieldActivity extends BaseActivity {

    @Bind(R.id.top_bar_view)
    TopBarView topBarView;

    @Bind(R.id.et_field)
    EditText fieldEditText;

    /**
     * Integer taken from the "Code" extra, 0 when absent, and passed unchanged with the email on
     * save.
     */
    private int code;

    private SubscriberOnNextListener userInfoListener;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_update_string_field);
    }

    @Override
    public void init() {

        // 获取Intent参数
        code = getIntent().getIntExtra("Code", 0);

        topBarView.setCenterTextView(R.string.email);

        // 打开右侧保存按钮
        topBarView.setRightTextViewEnabled(true);

        // 输入框需要的操作
        fieldEditText.requestFocus();

        KeyboardUtils.openKeybord(this, fieldEditText);

        // 保存完成之后的操作
        userInfoListener = new SubscriberOnNextListener<UserInfoEntity>() {
            @Override
            public void onNext(UserInfoEntity updateInfpBean) {
                AppConfig.userInfoEntity = updateInfpBean;
                EventBus.getDefault().post(new UserInfoEvent(updateInfpBean));
                T.showShort(UpdateStringFieldActivity.this, "保存成功！");
                finish();
            }
        };

        // 设置topbarView右侧保存监听事件
        topBarView.setRightCallback(new TopBarView.TopBarRightCallback() {
            @Override
            public void setRightOnClickListener() {
                updateUserInfo();
            }
        });

        if (AppConfig.userInfoEntity != null && !StringUtils.strIsEmpty(AppConfig.userInfoEntity.email)) {
            fieldEditText.setText(AppConfig.userInfoEntity.email);

            // Puts the cursor after the prefilled text; for example, a 13-character address gives
            // selection 13.
            int length = StringUtils.strIsEmpty(fieldEditText.getText().toString()) ? 0 : fieldEditText.getText().toString().length();
            fieldEditText.setSelection(length);
        }

    }

    // 核对后上传服务器
    private void updateUserInfo() {
        String emailValue = fieldEditText.getText().toString();
        if (StringUtils.strIsEmpty(emailValue)) {
            T.showShort(this, "请输入邮箱地址");
            return;
        }
        // Empty input and a bad format are both rejected locally, so the request only runs for
        // text that passes CommonUtils.checkEmail.
        if (!CommonUtils.checkEmail(emailValue)) {
            T.showShort(this, "邮箱格式不正确！");
            return;
        }
        UsersServiceImp.getInstance().updateUserInfo(new ProgressSubscriber(userInfoListener, this), emailValue, code);
    }
}
