/*
 * Adds or changes the signed-in user's email address after a code sent to that address is entered.
 * init picks the wording by whether AppConfig.userInfoEntity already holds an email and builds two
 * response listeners. The code-request listener starts a one-second countdown that locks the
 * resend control. The change-request listener stores the returned user, posts a UserInfoEvent and
 * closes the screen. getVerificationCode and the top bar's right button validate the fields before
 * calling UsersServiceImp, while the text and focus handlers only toggle the clear icons.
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

public class AddOrUpdateEmailActivity extends BaseActivity {
    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.et_email)
    EditText emailText;
    @Bind(R.id.iv_clear_email)
    ImageView clearEmailView;
    @Bind(R.id.et_verification_code)
    EditText verificationCodeText;
    @Bind(R.id.iv_clear_verification_code)
    ImageView clearVerificationCodeView;
    @Bind(R.id.tv_get_verification_code)
    TextView getVerificationCodeView;
    private String email;
    private String verificationCode;
    private SubscriberOnNextListener nextListener;
    private SubscriberOnNextListener nextListener1;
    /**
     * Holds the seconds left before a code can be re-sent. The runnable counts it down and resets
     * it to 60 when it reaches zero.
     */
    private int minute = 60;
    /**
     * Stays null until the first successful code response, which is why onDestroy checks it.
     */
    private Handler handler;
    private Runnable runnable;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_add_or_update_email);
    }

    @Override
    public void init() {
        // A non-empty stored email selects the change wording and an empty one the add wording.
        // AppConfig.userInfoEntity is dereferenced here, so it must be set before this screen
        // opens.
        if (!StringUtils.strIsEmpty(AppConfig.userInfoEntity.email)) {
            topBarView.setCenterTextView("修改邮箱");
            topBarView.setRightTextView("更改");
            emailText.setHint("新邮箱");
        } else {
            topBarView.setCenterTextView("添加邮箱");
            topBarView.setRightTextView("添加");
            emailText.setHint("邮箱");
        }

        nextListener = new SubscriberOnNextListener<UserInfoEntity>() {
            @Override
            public void onNext(UserInfoEntity entity) {
                // The shared entity is replaced before the event is posted, so receivers of the
                // event and readers of AppConfig both see the new email. finish then leaves the
                // screen.
                AppConfig.userInfoEntity = entity;
                EventBus.getDefault().post(new UserInfoEvent(AppConfig.userInfoEntity));
                T.showShort(AddOrUpdateEmailActivity.this, "邮箱已更新!");
                finish();
            }
        };

        nextListener1 = new SubscriberOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                // This runs only when the code request reports success, so the countdown starts
                // after a send.
                T.showShort(AddOrUpdateEmailActivity.this, httpResult.message);
                handler = new Handler();
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Each tick shows the count and then decrements it. From 60, ticks 1 to 60
                        // show 60s down to 1s, and tick 61 finds 0, restores the label and
                        // re-enables the view, about 61 seconds after the response.
                        if (minute > 0) {
                            getVerificationCodeView.setEnabled(false);
                            getVerificationCodeView.setText(minute + "s后可重发");
                            minute--;
                            handler.postDelayed(this, 1000);
                        } else {
                            getVerificationCodeView.setText(getString(R.string.reget_verification_code));
                            minute = 60;
                            getVerificationCodeView.setEnabled(true);
                        }
                    }
                };
                // The first tick is delayed by one second, so the view stays enabled and unchanged
                // during that second.
                handler.postDelayed(runnable, 1000);
            }
        };

        topBarView.setRightCallback(new TopBarView.TopBarRightCallback() {
            @Override
            public void setRightOnClickListener() {
                // Both fields are re-read and trimmed at click time.
                email = emailText.getText().toString().trim();
                verificationCode = verificationCodeText.getText().toString().trim();
                // An empty or malformed email stops here before the code is looked at. The code is
                // only checked for emptiness locally.
                if (StringUtils.strIsEmpty(email) || !CommonUtils.checkEmail(email)) {
                    T.showShort(AddOrUpdateEmailActivity.this, "邮箱格式不正确");
                } else {
                    if (StringUtils.strIsEmpty(verificationCode)) {
                        T.showShort(AddOrUpdateEmailActivity.this, "验证码不正确");
                    } else {
                        //更改邮箱
                        UsersServiceImp.getInstance().changeEmail(new ProgressSubscriber<UserInfoEntity>(nextListener, AddOrUpdateEmailActivity.this),
                                email, verificationCode);
                    }
                }
            }
        });

    }

    @OnTextChanged(R.id.et_email)
    public void emailTextChanged() {
        // The email clear icon uses INVISIBLE, which keeps its space, while the code clear icon
        // uses GONE, which gives its space up.
        email = emailText.getText().toString().trim();
        if (StringUtils.strIsEmpty(email)) {
            clearEmailView.setVisibility(View.INVISIBLE);
        } else {
            clearEmailView.setVisibility(View.VISIBLE);
        }
    }

    @OnTextChanged(R.id.et_verification_code)
    public void verificationCodeTextChanged() {
        verificationCode = verificationCodeText.getText().toString().trim();
        if (StringUtils.strIsEmpty(verificationCode)) {
            clearVerificationCodeView.setVisibility(View.GONE);
        } else {
            clearVerificationCodeView.setVisibility(View.VISIBLE);
        }
    }

    @OnFocusChange(R.id.et_email)
    public void emailFocusChange(boolean isFocus) {
        email = emailText.getText().toString().trim();
        // Losing focus hides the icon even when text is present. Regaining focus shows it only if
        // the trimmed text is non-empty, so a field holding "  " keeps it hidden.
        if (!isFocus || StringUtils.strIsEmpty(email)) {
            clearEmailView.setVisibility(View.INVISIBLE);
        } else {
            clearEmailView.setVisibility(View.VISIBLE);
        }
    }

    @OnFocusChange(R.id.et_verification_code)
    public void verificationCodeFocusChange(boolean isFocus) {
        verificationCode = verificationCodeText.getText().toString().trim();
        if (!isFocus || StringUtils.strIsEmpty(verificationCode)) {
            clearVerificationCodeView.setVisibility(View.GONE);
        } else {
            clearVerificationCodeView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.iv_clear_email)
    public void clearPhoneText() {
        // Setting empty text fires emailTextChanged, which then hides this icon.
        emailText.setText("");
    }

    @OnClick(R.id.iv_clear_verification_code)
    public void clearVerificationCodeText() {
        verificationCodeText.setText("");
    }

    @OnClick(R.id.tv_get_verification_code)
    public void getVerificationCode() {
        // Only the email is validated here. Repeat taps during a countdown are blocked by the
        // disabled view.
        email = emailText.getText().toString().trim();
        if (StringUtils.strIsEmpty(email) || !CommonUtils.checkEmail(email)) {
            T.showShort(this, "邮箱格式不正确");
        } else {
            //获取邮箱验证码
            UsersServiceImp.getInstance().getEmailVerifyCode(new ProgressSubscriber<HttpResult>(nextListener1, this), email);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tick stops the countdown from updating views of a destroyed
        // activity.
        if (handler != null)
            handler.removeCallbacks(runnable);
    }
}
