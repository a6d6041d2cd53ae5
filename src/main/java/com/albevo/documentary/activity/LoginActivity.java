/*
 * Account login screen: init restores the last saved account and prepares the response handler,
 * the annotated methods keep the clear icons in step with the two fields, and login validates the
 * input before calling AuthServiceImp. The response decides the next screen (expiry notice,
 * disabled-account dialog, password change, organisation choice or MainActivity) and, for the last
 * two, stores through SPUtils the user id and token that HomeLoginActivity later reads back. phone
 * is shared state: it is rewritten on every edit and focus change and read again when the response
 * arrives.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.albevo.documentary.APIService.AuthServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.common.DialogUtils;
import com.albevo.documentary.common.SPUtils;
import com.albevo.documentary.common.SoftKeyboardUtils;
import com.albevo.documentary.common.T;
import com.albevo.documentary.entity.LoginEntity;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.CommonUtils;
import com.albevo.documentary.utils.PackageUtils;
import com.albevo.documentary.utils.StringUtils;

public class LoginActivity extends BaseActivity {
    /**
     * Intent extra key; onResume shows the signed-in-elsewhere toast only when this extra equals
     * "1".
     */
    public static String LogoutKEY = "LogoutKEY";
    @Bind(R.id.et_phone)
    EditText phoneText;
    @Bind(R.id.iv_clear_phone)
    ImageView clearPhoneView;
    @Bind(R.id.et_password)
    EditText passwordText;
    @Bind(R.id.iv_clear_password)
    ImageView clearPasswordView;
    @Bind(R.id.btn_forget_password)
    Button forgetPasswordButton;

    private String phone;
    private String password;
    private SubscriberOnNextListener onNextListener;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, and getIntent returns the same launching intent each time, so the
        // toast can reappear whenever the screen returns from the background.
        if (getIntent() != null && getIntent().getStringExtra(LogoutKEY) != null && getIntent().getStringExtra(LogoutKEY).equals("1")) {
            Toast.makeText(LoginActivity.this, "你的帐号已在其他地方登录，本地已经下线。", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void init() {
        // A previously saved account prefills the phone field; an empty saved value leaves the
        // field as the layout defines it.
        phone = (String) SPUtils.get(LoginActivity.this, AppConfig.PHONE, "");

        if (!StringUtils.strIsEmpty(phone)) {
            phoneText.setText(phone);
        }

        //监听软键盘
        SoftKeyboardUtils.observeSoftKeyboard(this, new SoftKeyboardUtils.OnSoftKeyboardChangeListener() {
            @Override
            public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
                // The forgot-password button is hidden while the keyboard is up and shown again
                // 200 ms after it closes, each close posting its own delayed runnable.
                if (visible)
                    forgetPasswordButton.setVisibility(View.GONE);
                else{
                    //延迟200毫秒再显示忘记密码按钮
                    Handler handler=new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            forgetPasswordButton.setVisibility(View.VISIBLE);
                        }
                    },200);
                }
            }
        });

        // Branch order matters: expiry is checked first, then a frozen membership, then a
        // temporary password, then organisation choice; the first and third finish without saving
        // anything, and the frozen case stays on this screen.
        onNextListener = new SubscriberOnNextListener<LoginEntity>() {
            @Override
            public void onNext(LoginEntity loginEntity) {
                //判断是否过期
                if (loginEntity.object_t != null && loginEntity.object_t.org_expires_type.equals("1")) {
                    Intent intent = new Intent(LoginActivity.this, OverDueActivity.class);
                    intent.putExtra("description", loginEntity.object_t.description);
                    startActivity(intent);
                    finish();
                } else if (loginEntity.object_t != null && loginEntity.object_t.member_status.equals("freeze")) {
                    DialogUtils.showDialog(LoginActivity.this, "你的帐号已被禁用，请联系公司管理员");
                } else if (loginEntity.is_temp_password.equals("1")) {
                    //临时密码跳转到修改密码
                    Intent intent = new Intent(LoginActivity.this, UpdatePasswordActivity.class);
                    intent.putExtra("account", phone);
                    intent.putExtra("LoginEntity", loginEntity);
                    startActivity(intent);
                    finish();
                } else if (loginEntity.is_chioce_org.equals("1")) {
                    //需要选择组织进入组织选择
                    SPUtils.put(LoginActivity.this, AppConfig.PHONE, phone);
                    SPUtils.put(LoginActivity.this, AppConfig.USER_ID, loginEntity.user_id);
                    SPUtils.put(LoginActivity.this, AppConfig.USER_TOKE, loginEntity.user_token);
                    SPUtils.put(LoginActivity.this, AppConfig.IS_CHIOCE_ORG, loginEntity.is_chioce_org);
                    Intent intent = new Intent(LoginActivity.this, ChooseOrgActivity.class);
                    intent.putExtra("userId", loginEntity.user_id);
                    startActivity(intent);
                    finish();
                } else {
                    //获取用数据进入首页
                    SPUtils.put(LoginActivity.this, AppConfig.PHONE, phone);
                    SPUtils.put(LoginActivity.this, AppConfig.USER_ID, loginEntity.user_id);
                    SPUtils.put(LoginActivity.this, AppConfig.USER_TOKE, loginEntity.user_token);
                    // This branch reads object_t without a null check, so a normal login response
                    // must carry it.
                    SPUtils.put(LoginActivity.this, AppConfig.ORG_ID, loginEntity.object_t.org_id);
                    SPUtils.put(LoginActivity.this, AppConfig.ORG_NAME, loginEntity.object_t.org_name);
                    SPUtils.put(LoginActivity.this, AppConfig.ORG_SERIAL_NUBER, loginEntity.object_t.serial_number);
                    SPUtils.put(LoginActivity.this, AppConfig.IS_CHIOCE_ORG, loginEntity.is_chioce_org);
                    SPUtils.put(LoginActivity.this, AppConfig.MEMBER_ID, loginEntity.object_t.member_id);
                    SPUtils.put(LoginActivity.this, AppConfig.IS_ADMIN, loginEntity.object_t.is_admin);
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };
    }


    @OnTextChanged(R.id.et_phone)
    public void phoneTextChanged() {
        // phone is kept current on every edit; here the clear icon shows whenever text is present,
        // even without focus.
        phone = phoneText.getText().toString().trim();
        if (!StringUtils.strIsEmpty(phone)) {
            clearPhoneView.setVisibility(View.VISIBLE);
        } else {
            clearPhoneView.setVisibility(View.INVISIBLE);
        }
    }

    @OnTextChanged(R.id.et_password)
    public void passwordTextChanged() {
        password = passwordText.getText().toString().trim();
        if (!StringUtils.strIsEmpty(password)) {
            clearPasswordView.setVisibility(View.VISIBLE);
        } else {
            clearPasswordView.setVisibility(View.INVISIBLE);
        }
    }

    @OnFocusChange(R.id.et_phone)
    public void phoneFocusChange(boolean isFocus) {
        // On focus change the icon shows only for a focused non-empty field, so leaving a field
        // hides its icon even when it has text.
        phone = phoneText.getText().toString().trim();
        if (isFocus && !StringUtils.strIsEmpty(phone)) {
            clearPhoneView.setVisibility(View.VISIBLE);
        } else {
            clearPhoneView.setVisibility(View.INVISIBLE);
        }
    }

    @OnFocusChange(R.id.et_password)
    public void passwordFocusChange(boolean isFocus) {
        password = passwordText.getText().toString().trim();
        if (isFocus && !StringUtils.strIsEmpty(password)) {
            clearPasswordView.setVisibility(View.VISIBLE);
        } else {
            clearPasswordView.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.iv_clear_phone)
    public void clearPhoneText() {
        // Setting empty text fires phoneTextChanged through the text listener, which hides the
        // icon; focus is requested so the user can type at once.
        phoneText.setText("");
        phoneText.requestFocus();
    }

    @OnClick(R.id.iv_clear_password)
    public void clearPasswordText() {
        passwordText.setText("");
        passwordText.requestFocus();
    }

    /**
     * Bound to btn_login; after validation the credentials, AppConfig.client_id, the app version
     * name and "android" go to AuthServiceImp.login, with onNextListener handed to
     * ProgressSubscriber for the response.
     */
    @OnClick(R.id.btn_login)
    public void login() {
        // Both values are re-read and trimmed here rather than relying on the copies kept by the
        // listeners.
        phone = phoneText.getText().toString().trim();
        password = passwordText.getText().toString().trim();
        //格式判断
        if (StringUtils.strIsEmpty(phone) || !StringUtils.strIsEmpty(phone) && !CommonUtils.isPhoneNumber(phone) && !CommonUtils.checkEmail(phone)) {
            T.showShort(this, "帐号格式不正确");
        } else if (StringUtils.strIsEmpty(password) || !StringUtils.strIsEmpty(password) && password.length() < 6) {
            T.showShort(this, "密码长度至少为6位");
        } else {
            //登录验证
            AuthServiceImp.getInstance().login(new ProgressSubscriber<LoginEntity>(onNextListener, LoginActivity.this), phone, password, AppConfig.client_id, PackageUtils.getVersionName(this), "android");
        }
    }

    @OnClick(R.id.btn_forget_password)
    public void forgetPassword() {
        startActivity(new Intent(this, FindPasswordActivity.class));

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The password field is emptied whenever the screen leaves the foreground, so typed
        // passwords do not survive a trip away; the cleared text also hides its clear icon.
        passwordText.setText("");
    }

}
