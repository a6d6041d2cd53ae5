/*
 * Drives the forgot-password screen. The user enters a phone number or email, asks for a
 * verification code by text or, for phone numbers, by voice call, then submits the code from the
 * top bar's right button. Text and focus handlers keep account and verificationCode in step with
 * the inputs and show each clear icon only when its input has text. A successful send starts a
 * one-second countdown on a Handler that disables the send button until it ends. A successful
 * check opens UpdatePasswordActivity with the account and closes this screen, and onDestroy drops
 * any pending countdown tick.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.albevo.documentary.APIService.AuthServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.common.DialogUtils;
import com.albevo.documentary.common.T;
import com.albevo.documentary.entity.HttpResult;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.CommonUtils;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.TopBarView;

public class FindPasswordActivity extends BaseActivity {


    /**
     * These fields are package-private so the binder in the same package can assign them directly.
     */
    @Bind(R.id.tv_get_verification_code)
    TextView getVerificationCodeView;
    @Bind(R.id.tv_get_voice)
    TextView getVoiceView;
    @Bind(R.id.iv_clear_phone)
    ImageView clearPhoneView;
    @Bind(R.id.iv_clear_verification_code)
    ImageView clearVerificationCodeView;

    @Bind(R.id.et_phone)
    EditText phoneText;

    @Bind(R.id.et_verification_code)
    EditText verificationCodeText;

    @Bind(R.id.top_bar_view)
    TopBarView topBarView;

    /**
     * Holds the trimmed phone text, refreshed by edits, focus changes and both buttons; the
     * countdown and the voice request read it.
     */
    private String account;

    private String verificationCode;

    private SubscriberOnNextListener sendCodeListener, checkCodeListener;

    /**
     * Counts the seconds left in the resend countdown, despite its name, and is reset to 60 when
     * the countdown ends.
     */
    private int minute = 60;

    /**
     * Created on the first successful send; it stays null until then, which onDestroy checks.
     */
    private Handler handler;

    private Runnable runnable;


    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_find_password);
    }

    @Override
    public void init() {

        // Runs once checkVerificationCode delivers a result. It passes the trimmed account so the
        // next screen knows which account to update, and finishes so Back does not return here.
        checkCodeListener = new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                Intent intent = new Intent(FindPasswordActivity.this, UpdatePasswordActivity.class);
                intent.putExtra("account", account);
                startActivity(intent);
                finish();
            }
        };


        // After a code is sent, shows the server's message and schedules the first countdown tick.
        sendCodeListener = new SubscriberOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                T.showShort(FindPasswordActivity.this, httpResult.message);
                handler = new Handler();
                // Countdown before another code can be requested
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Worked timing: the first tick runs one second after the response with
                        // minute at 60 and shows 60. The tick at 60s shows 1 and leaves 0, and the
                        // tick at 61s takes the else branch, so the button is disabled from 1s to
                        // 61s.
                        if (minute > 0) {
                            getVoiceView.setVisibility(View.GONE);
                            getVerificationCodeView.setEnabled(false);
                            getVerificationCodeView.setText(minute + "s后可重发");
                            minute--;
                            handler.postDelayed(this, 1000);
                        } else {
                            // The voice option returns only when account passes the phone-number
                            // check; email accounts keep it hidden.
                            if (CommonUtils.isPhoneNumber(account)) {
                                getVoiceView.setVisibility(View.VISIBLE);
                            } else {
                                getVoiceView.setVisibility(View.GONE);
                            }

                            getVerificationCodeView.setText(getString(R.string.reget_verification_code));
                            // Resetting before re-enabling lets the next successful send run a
                            // full countdown again.
                            minute = 60;
                            getVerificationCodeView.setEnabled(true);
                        }
                    }
                };
                handler.postDelayed(runnable, 1000);
            }
        };

        // Submit path: reads both inputs fresh instead of trusting the cached fields. It rejects
        // an empty account or one that is neither a phone number nor an email, then an empty code,
        // and only then calls the server with a progress subscriber.
        topBarView.setRightCallback(new TopBarView.TopBarRightCallback() {
            @Override
            public void setRightOnClickListener() {
                account = phoneText.getText().toString().trim();
                verificationCode = verificationCodeText.getText().toString().trim();
                // For example, "abc" fails both format checks and stops here, and an empty account
                // stops on the first test.
                if (StringUtils.strIsEmpty(account) || (!StringUtils.strIsEmpty(account) && !CommonUtils.isPhoneNumber(account) && !CommonUtils.checkEmail(account))) {
                    T.showShort(FindPasswordActivity.this, "帐号格式不正确");
                } else if (StringUtils.strIsEmpty(verificationCode)) {
                    T.showShort(FindPasswordActivity.this, "验证码不正确");
                } else {
                    AuthServiceImp.getInstance().checkVerificationCode(new ProgressSubscriber(checkCodeListener,FindPasswordActivity.this), account, verificationCode);
                }
            }
        });


    }

    @OnTextChanged(R.id.et_phone)
    public void phoneTextChanged() {
        // Fires on every edit, including the clear icon's setText(""), so the icon hides itself
        // once the field is empty.
        account = phoneText.getText().toString().trim();
        if (!StringUtils.strIsEmpty(account)){
            clearPhoneView.setVisibility(View.VISIBLE);
        } else{
            // INVISIBLE keeps the icon's space in the layout, unlike the GONE used for the code
            // field's icon.
            clearPhoneView.setVisibility(View.INVISIBLE);
        }
    }

    @OnTextChanged(R.id.et_verification_code)
    public void verificationCodeTextChanged() {
        verificationCode = verificationCodeText.getText().toString().trim();
        if (!StringUtils.strIsEmpty(verificationCode)){
            clearVerificationCodeView.setVisibility(View.VISIBLE);
        } else{
            clearVerificationCodeView.setVisibility(View.GONE);
        }
    }

    @OnFocusChange(R.id.et_phone)
    public void phoneFocusChange(boolean isFocus) {
        account = phoneText.getText().toString().trim();
        // The icon shows only while the field has both focus and text, so leaving the field hides
        // it even when text remains.
        if (isFocus && !StringUtils.strIsEmpty(account)){
            clearPhoneView.setVisibility(View.VISIBLE);
        } else{
            clearPhoneView.setVisibility(View.INVISIBLE);
        }
    }

    @OnFocusChange(R.id.et_verification_code)
    public void verificationCodeFocusChange(boolean isFocus) {
        verificationCode = verificationCodeText.getText().toString().trim();
        if (isFocus && !StringUtils.strIsEmpty(verificationCode)){
            clearVerificationCodeView.setVisibility(View.VISIBLE);
        } else{
            clearVerificationCodeView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.iv_clear_phone)
    public void clearPhoneText() {
        // Setting empty text triggers phoneTextChanged, which then hides this icon.
        phoneText.setText("");
    }

    @OnClick(R.id.iv_clear_verification_code)
    public void clearVerificationCodeText(){
        verificationCodeText.setText("");
    }

    @OnClick(R.id.tv_get_verification_code)
    public void getVerificationCode() {
        account = phoneText.getText().toString().trim();
        // Uses the same account rules as the submit path; only an account that passes reaches the
        // send request, whose success starts the countdown.
        if (StringUtils.strIsEmpty(account) || (!StringUtils.strIsEmpty(account) && !CommonUtils.isPhoneNumber(account) && !CommonUtils.checkEmail(account))) {
            T.showShort(FindPasswordActivity.this, "帐号格式不正确");
        } else {
            AuthServiceImp.getInstance().getVerificationCode(new ProgressSubscriber(sendCodeListener, FindPasswordActivity.this), account);
        }
    }

    @OnClick(R.id.tv_get_voice)
    public void getVoice(){
        DialogUtils.showDialog(FindPasswordActivity.this, "点击确认，验证码将以电话的形式通知到你，请注意接听", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthServiceImp.getInstance().getVoice(new ProgressSubscriber(FindPasswordActivity.this), account);
            }
        }, "取消");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }


}
