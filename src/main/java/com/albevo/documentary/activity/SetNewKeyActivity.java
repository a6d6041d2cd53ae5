/*
 * Lets a user set a new password for the phone number passed in the intent, then logs in with it.
 * The two password fields drive the reset button through the TextWatcher callbacks. A click
 * validates the input and starts NewKeyAsyncTask, and a zero code from that request chains into
 * UserLoginAsyncTask with the same phone and password fields. The login result picks the next
 * screen from the number and state of the user's organizations. A global layout listener scrolls
 * the root up while the soft keyboard covers the reset button.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.albevo.documentary.R;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.app.BaseActivity;
import com.albevo.documentary.http.COMAsyncTask;
import com.albevo.documentary.http.basichttpclient.HttpRequestException;
import com.albevo.documentary.model.OrganizationBean;
import com.albevo.documentary.model.ResponseBean;
import com.albevo.documentary.model.UserLoginBean;
import com.albevo.documentary.utils.AnalyticsYmeng;
import com.albevo.documentary.utils.PreferencesUtil;
import com.albevo.documentary.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

public class SetNewKeyActivity extends BaseActivity implements TextWatcher {
    /**
     * Kept so reSetKey and onDestroy can cancel a running reset request.
     */
    private NewKeyAsyncTask newKeyAsyncTask;
    @Bind(R.id.edit_password)
    EditText edtPassword;
    @Bind(R.id.edit_repassword)
    EditText edtrePassword;
    @Bind(R.id.button_reSet)
    Button button_reSet;
    @Bind(R.id.button_loinAction)
    Button button_loinAction;
    @Bind(R.id.relayout_rootView)
    RelativeLayout linearLayoutRootView;

    /**
     * Both reSetKey and afterTextChanged write this field, and the tasks read it in the
     * background. The request therefore sends the trimmed text from the last edit or click.
     */
    private String password;
    private String repassword;
    /**
     * Taken from the "phone" extra. It may be null, which reSetKey reports instead of sending a
     * request.
     */
    private String phone;
    /**
     * Started only after a successful reset, and cancelled in onDestroy.
     */
    private UserLoginAsyncTask userLoginAsyncTask;

    @Override
    public void loadXml() {
        // Panning mode works together with controlKeyboardLayout, which scrolls the root so the
        // reset button stays visible above the keyboard.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_setnewkey);
        ButterKnife.bind(this);
        AnalyticsYmeng.createYmeng(this);
        //输入法遮挡
        controlKeyboardLayout(linearLayoutRootView, button_reSet);
    }

    @Override
    public void getIntentData(Bundle savedInstanceState) {
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    public void init() {
        edtPassword.requestFocus();
        // The button starts disabled and dimmed. afterTextChanged enables it once both fields hold
        // non-empty trimmed text.
        button_reSet.setEnabled(false);
        button_reSet.setAlpha(0.4f);
        button_reSet.setTextColor(getResources().getColor(R.color.dc_login_text_disabled));
    }

    @Override
    public void setListener() {
        // Both fields share this activity as their watcher, so an edit in either one re-checks
        // both.
        edtPassword.addTextChangedListener(this);
        edtrePassword.addTextChangedListener(this);
        button_loinAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to LoginActivity and finishes this screen, so back does not return
                // here.
                startActivity(new Intent(SetNewKeyActivity.this, LoginActivity.class));
                finish();
            }
        });
        button_reSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetKey();
            }
        });
    }

    @Override
    public void setData() {

    }

    /**
     * 重置密码
     */
    private void reSetKey() {
        password = edtPassword.getText().toString().trim();
        repassword = edtrePassword.getText().toString().trim();

        // Checks run in this order, and the first failing one shows its message. "abc" in both
        // fields fails only the length check, while "abcdef" and "abcdeg" fail the match check.
        if (StringUtils.strIsEmpty(password)) {
            showShortText("请输入新密码");
        } else if (StringUtils.strIsEmpty(repassword)) {
            showShortText("请重复输入新密码");
        } else if (StringUtils.strIsEmpty(phone)) {
            showShortText("手机为空");
        } else if (!password.equals(repassword)) {
            showShortText("密码不一致");
        } else if (password.equals(repassword) && password.length() < 6) {
            showShortText("密码长度至少为6位");
        } else {
            // A pending reset is cancelled before a new one starts, so a double click sends one
            // live request.
            if (newKeyAsyncTask != null) {
                newKeyAsyncTask.cancel(true);
            }
            newKeyAsyncTask = new NewKeyAsyncTask(true, true);
            newKeyAsyncTask.execute();
        }
    }

    private class NewKeyAsyncTask extends COMAsyncTask<String, String, ResponseBean> {

        public NewKeyAsyncTask(boolean cancelable, boolean isShow) {
            super(cancelable);
            if (isShow)
                startLoadingProgress();
        }

        @Override
        protected ResponseBean doInBackground(String... params) {
            ResponseBean result = null;
            try {
                // Sends the phone and the new password captured by reSetKey.
                result = netLib.requestReSetKey(phone, password);
                if (result != null) {
                    // Only a non-zero code that comes with a message becomes an error. A non-zero
                    // code with an empty message leaves exception null.
                    if (result.getCode() != 0 && !TextUtils.isEmpty(result.getMessage())) {
                        exception = result.getMessage();
                    }
                }
            } catch (HttpRequestException httpException) {
                if (httpException.noNetwordException()) {
                    exception = getResources().getString(R.string.no_network);
                } else if (httpException.isTimeOutException()) {
                    exception = getResources().getString(R.string.connect_timeout);
                } else {
                    exception = getResources().getString(R.string.no_respone);
                }
                httpException.printStackTrace();
            } catch (Exception e) {
                exception = getResources().getString(R.string.data_error);
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(ResponseBean result) {
            super.onPostExecute(result);
            dismissLoadingprogress();
            if (exception != null) {
                showLongText(exception);
            } else {
                // The login is chained only on code zero. Any earlier login task is cancelled
                // first.
                if (result != null && result.getCode() == 0) {
                    if (userLoginAsyncTask != null) {
                        userLoginAsyncTask.cancel(true);
                    }
                    // isShow false opens no second progress indicator, because the reset task has
                    // just dismissed its own.
                    userLoginAsyncTask = new UserLoginAsyncTask(true, false);
                    userLoginAsyncTask.execute();
                }

            }

        }
    }

    /**
     * Registers a layout listener on root that runs on every layout pass. It scrolls root up while
     * the keyboard hides scrollToView, and back to zero when the keyboard is gone.
     */
    private void controlKeyboardLayout(final View root, final View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                // 获取root在窗体的可视区域
                root.getWindowVisibleDisplayFrame(rect);
                // 获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                int rootInvisibleHeight = root.getRootView()
                        .getHeight() - rect.bottom;
                // Worked example: a root view of height 1920 with a visible bottom of 1100 gives
                // 820, so the keyboard counts as shown. A button at y 1000 with height 120 then
                // scrolls root by 1120 − 1100 = 20.
                if (rootInvisibleHeight > 100) { // 若不可视区域高度大于100，则键盘显示
                    int[] location = new int[2];

                    // 获取scrollToView在窗体的坐标
                    scrollToView.getLocationInWindow(location);
                    // 计算root滚动高度，使scrollToView在可见区域
                    int srollHeight = (location[1] + scrollToView.getHeight())
                            - rect.bottom;
                    // If the button is already above the visible bottom, the difference is
                    // negative and root scrolls downward by that amount.
                    root.scrollTo(0, srollHeight);
                } else {
                    // 键盘隐藏
                    root.scrollTo(0, 0);
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable arg0) {
        // Recomputed on every edit, so the fields always match the current trimmed text.
        password = edtPassword.getText().toString().trim();
        repassword = edtrePassword.getText().toString().trim();

        // Trimming first means whitespace-only input keeps the button disabled.
        if (StringUtils.strIsEmpty(password) || StringUtils.strIsEmpty(repassword)) {
            button_reSet.setEnabled(false);          //不可用
            button_reSet.setAlpha(0.4f);
            button_reSet.setTextColor(getResources().getColor(R.color.dc_login_text_disabled));
        } else {
            button_reSet.setEnabled(true);
            button_reSet.setAlpha(1f);
            button_reSet.setTextColor(getResources().getColor(R.color.dc_login_text));
        }

    }

    //登录判断
    private class UserLoginAsyncTask extends
            COMAsyncTask<String, String, UserLoginBean> {

        public UserLoginAsyncTask(boolean cancelable, boolean isShow) {
            super(cancelable);
            if (isShow)
                startLoadingProgress();
        }

        @Override
        protected UserLoginBean doInBackground(String... params) {
            UserLoginBean result = null;
            try {
                // Logs in with the password that was just set, so the user skips the login screen.
                result = netLib.requestUserLogin(phone, password);

                if (result != null) {
                    if (result.getCode() != 0 && !TextUtils.isEmpty(result.getMessage())) {
                        exception = result.getMessage();
                    } else if (result.getCode() != 0) {
                        exception = getResources().getString(R.string.data_error);
                    }
                }
            } catch (HttpRequestException httpException) {
                if (httpException.noNetwordException()) {
                    exception = getResources().getString(R.string.no_network);
                } else if (httpException.isTimeOutException()) {
                    exception = getResources().getString(R.string.connect_timeout);
                } else {
                    exception = getResources().getString(R.string.no_respone);
                }
                httpException.printStackTrace();
            } catch (Exception e) {
                exception = getResources().getString(R.string.data_error);
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(UserLoginBean result) {
            super.onPostExecute(result);
            dismissLoadingprogress();
            if (exception != null) {
                showLongText(exception);
            } else if (result == null) {
                showLongText(getResources().getString(R.string.data_error));
            } else {
                Intent intent;
                // More than one organization caches the list under "orgs" and opens
                // ChooseOrgActivity with the user id as a string extra.
                if (result.getOrgs() != null && result.getOrgs().size() > 1) {
                    aCache.put("orgs", (Serializable) result.getOrgs());
                    intent = new Intent(myContext, ChooseOrgActivity.class);
                    intent.putExtra("userId", String.valueOf(result.getId()));
                } else if (result.getOrgs() != null
                        && result.getOrgs().size() == 1) {
                    aCache.put("orgs", (Serializable) result.getOrgs());
                    OrganizationBean organizationBean = result.getOrgs().get(0);
                    // With exactly one organization, the expiry check comes before the freeze
                    // check. Expired type "1" opens OverDueActivity and returns without storing
                    // credentials or finishing.
                    if (organizationBean.getOrg_expires_type().equals("1")) {
                        startActivity(new Intent(SetNewKeyActivity.this, OverDueActivity.class));
                        return;
                    } else if (organizationBean.getMember_status().equals("freeze")) {
                        showShortText("账号被冻结，不能登录");
                        return;
                    } else {
                        intent = new Intent(myContext, HomeActivity.class);
                    }
                } else {
                    // A null or empty organization list shows a message and stores nothing.
                    showShortText("该帐号不属于任何公司，不能登录，请登录PC端查看");
                    return;
                }
                // The token is stored bare, as the newer login stores it (HttpMethods builds the
                // "Token token=<token>, user_id=<id>" header from it), before the next activity starts.
                preferencesUtil.setPrefString(myContext, AppConfig.USER_ID, String.valueOf(result.getId()));
                preferencesUtil.setPrefString(myContext, AppConfig.USER_TOKE, result.getUser_token());
                preferencesUtil.setPrefString(myContext, AppConfig.PHONE, phone);
                // Reached only in the choose-organization and home cases. This screen finishes, so
                // back does not return to it.
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with endYmeng in onStop, so analytics time spans cover each visible period.
        AnalyticsYmeng.startYmeng(getClass().getSimpleName());
        MobclickAgent.onEvent(this, "SetNewKeyActivity");
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsYmeng.endYmeng(getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy clears myContext, which the tasks' callbacks use.
        if (newKeyAsyncTask != null) {
            newKeyAsyncTask.cancel(true);
        }
        if (userLoginAsyncTask != null) {
            userLoginAsyncTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to FindKeyActivity with the phone under "Account" and finishes this screen,
        // consuming the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, FindKeyActivity.class);
            intent.putExtra("Account", phone);
            startActivity(intent);
            finish();
            return true;
        }
        // Every other key reports false, meaning it is left unhandled here.
        return false;
    }
}
