/*
 * Lets the user add a phone number to the account, or replace the one AppConfig.userInfoEntity
 * already holds. The user asks for a code through getValidateCode, or by voice call after a
 * confirm dialog. After a successful code request, a Handler countdown ticking once a second locks
 * the request button. The top bar's right button checks the number and code and then calls
 * changePhone. On success the returned user info replaces the global copy, is posted as a
 * UserInfoEvent, and the screen closes.
 */
package com.albevo.documentary.activity;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.albevo.documentary.APIService.UsersServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.common.DialogUtils;
import com.albevo.documentary.common.T;
import com.albevo.documentary.entity.HttpResult;
import com.albevo.documentary.entity.UserInfoEntity;
import com.albevo.documentary.event.UserInfoEvent;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.CommonUtils;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.TopBarView;

import org.greenrobot.eventbus.EventBus;

public class AddOrUpdatePhoneActivity extends BaseActivity {
    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.et_phone)
    EditText phoneText;
    @Bind(R.id.iv_clear_phone)
    ImageView clearPhoneView;
    @Bind(R.id.et_verification_code)
    EditText verificationCodeText;
    @Bind(R.id.iv_clear_verification_code)
    ImageView clearVerificationCodeView;
    @Bind(R.id.tv_get_voice)
    TextView getVoiceView;
    @Bind(R.id.tv_get_verification_code)
    TextView getVerificationCodeView;

    private String phone;//当前的手机号
    private String verificationCode;//验证码
    /**
     * Success callback for changePhone. It is a raw type, so onNext gets the UserInfoEntity that
     * the typed subscriber delivers.
     */
    private SubscriberOnNextListener nextListener;
    /**
     * Success callback for getValidateCode; it shows the result's message and starts the
     * countdown.
     */
    private SubscriberOnNextListener nextListener1;
    /**
     * The label shows minute before decrementing, so it reads 60s down to 1s. On the 61st tick the
     * else branch re-enables the button and refills minute to 60.
     */
    private int minute = 60;//倒计时60秒
    /**
     * Created again on each successful code request; onDestroy removes the pending runnable from
     * it.
     */
    private Handler handler;
    private Runnable runnable;


    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_add_or_update_phone);
    }

    @Override
    public void init() {
        // A stored non-empty phone means an existing number will be replaced, so the title, button
        // and hint use change wording.
        if (!StringUtils.strIsEmpty(AppConfig.userInfoEntity.phone)) {
            topBarView.setCenterTextView("修改手机号");
            topBarView.setRightTextView("更改");
            phoneText.setHint("新手机号");
        } else {
            topBarView.setCenterTextView("添加手机号");
            topBarView.setRightTextView("添加");
            phoneText.setHint("手机号");
        }
        nextListener = new SubscriberOnNextListener<UserInfoEntity>() {
            @Override
            public void onNext(UserInfoEntity o) {
                AppConfig.userInfoEntity = o;
                EventBus.getDefault().post(new UserInfoEvent(AppConfig.userInfoEntity));
                T.showShort(AddOrUpdatePhoneActivity.this, "手机号已更新!");
                finish();
            }
        };
        nextListener1 = new SubscriberOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult o) {
                T.showShort(AddOrUpdatePhoneActivity.this, o.message);
                handler = new Handler();
                // The runnable reposts itself every 1000 ms while minute is positive, so one
                // runnable drives the whole countdown.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (minute > 0) {
                            // The voice option is hidden while the countdown runs, so no voice
                            // call can be requested during the wait either.
                            getVoiceView.setVisibility(View.GONE);
                            getVerificationCodeView.setEnabled(false);
                            getVerificationCodeView.setText(minute + "s后可重发");
                            minute--;
                            handler.postDelayed(this, 1000);
                        } else {
                            // minute is refilled before the button is enabled again, so the next
                            // successful request counts down from 60.
                            getVoiceView.setVisibility(View.VISIBLE);
                            getVerificationCodeView.setText(getString(R.string.reget_verification_code));
                            minute = 60;
                            getVerificationCodeView.setEnabled(true);
                        }
                    }
                };
                handler.postDelayed(runnable, 1000);
            }
        };
        topBarView.setRightCallback(new TopBarView.TopBarRightCallback() {
            @Override
            public void setRightOnClickListener() {
                // Both fields are read again at click time rather than trusting phone and
                // verificationCode, which the handlers also overwrite.
                phone = phoneText.getText().toString().trim();
                verificationCode = verificationCodeText.getText().toString().trim();
                // The number is checked first, and an empty code is reported only once the number
                // passes; nothing beyond emptiness is checked for the code here.
                if (StringUtils.strIsEmpty(phone) || !CommonUtils.isPhoneNumber(phone)) {
                    T.showShort(AddOrUpdatePhoneActivity.this, "手机号格式不正确");
                } else if (StringUtils.strIsEmpty(verificationCode)) {
                    T.showShort(AddOrUpdatePhoneActivity.this, "验证码不正确");
                } else {
                    // On success nextListener receives the updated UserInfoEntity.
                    UsersServiceImp.getInstance().changePhone(new ProgressSubscriber<UserInfoEntity>(nextListener, AddOrUpdatePhoneActivity.this),
                            phone, verificationCode);
                }
            }
        });

    }

    /**
     * Runs on every edit, including the empty setText from clearPhoneText, which therefore hides
     * the icon. INVISIBLE keeps the icon's space, unlike GONE in the code field's handlers.
     */
    @OnTextChanged(R.id.et_phone)
    public void phoneTextChanged() {
        phone = phoneText.getText().toString().trim();
        if (!StringUtils.strIsEmpty(phone)) {
            clearPhoneView.setVisibility(View.VISIBLE);
        } else {
            clearPhoneView.setVisibility(View.INVISIBLE);
        }
    }

    @OnTextChanged(R.id.et_verification_code)
    public void verificationCodeTextChanged() {
        verificationCode = verificationCodeText.getText().toString().trim();
        if (!StringUtils.strIsEmpty(verificationCode)) {
            clearVerificationCodeView.setVisibility(View.VISIBLE);
        } else {
            clearVerificationCodeView.setVisibility(View.GONE);
        }
    }

    /**
     * The icon shows only when the field is focused and non-empty, so losing focus hides it even
     * when text remains.
     */
    @OnFocusChange(R.id.et_phone)
    public void phoneFocusChange(boolean hasFocus) {
        phone = phoneText.getText().toString().trim();
        if (hasFocus && !StringUtils.strIsEmpty(phone)) {
            clearPhoneView.setVisibility(View.VISIBLE);
        } else {
            clearPhoneView.setVisibility(View.INVISIBLE);
        }
    }

    @OnFocusChange(R.id.et_verification_code)
    public void verificationCodeFocusChange(boolean hasFocus) {
        verificationCode = verificationCodeText.getText().toString().trim();
        if (hasFocus && !StringUtils.strIsEmpty(verificationCode)) {
            clearVerificationCodeView.setVisibility(View.VISIBLE);
        } else {
            clearVerificationCodeView.setVisibility(View.GONE);
        }
    }

    /**
     * Emptying the text triggers phoneTextChanged, which hides this icon.
     */
    @OnClick(R.id.iv_clear_phone)
    public void clearPhoneText() {
        phoneText.setText("");
    }

    @OnClick(R.id.iv_clear_verification_code)
    public void clearVerificationCodeText() {
        verificationCodeText.setText("");
    }

    /**
     * Uses the same number check as the submit button; only a passing number reaches
     * getValidateCode.
     */
    @OnClick(R.id.tv_get_verification_code)
    public void getVerificationCode() {
        phone = phoneText.getText().toString().trim();
        if (StringUtils.strIsEmpty(phone) || !CommonUtils.isPhoneNumber(phone)) {
            T.showShort(this, "手机号格式不正确");
        } else {
            UsersServiceImp.getInstance().getValidateCode(new ProgressSubscriber<HttpResult>(nextListener1, this), phone);
        }
    }

    /**
     * The request runs only after the user confirms the dialog. It sends the value last stored in
     * phone, which the text and focus handlers keep current. Its subscriber has no success
     * listener, so it does not start the countdown.
     */
    @OnClick(R.id.tv_get_voice)
    public void getVoice() {
        DialogUtils.showDialog(this, "点击确认，验证码将以电话的形式通知到你，请注意接听",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UsersServiceImp.getInstance().getVoiceValidateCode(new ProgressSubscriber<HttpResult>(AddOrUpdatePhoneActivity.this), phone);
                    }
                }, "取消");
    }

    /**
     * Removes the pending tick so the runnable does not touch views after destruction; handler is
     * still null if no code was ever requested.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }
}
