/*
 * Sets, changes or turns off the user's gesture password, driven by three callbacks from
 * LocusPassWordView. init reads the stored Password for AppConfig.userId. With none stored, it
 * sets the view's second flag to take a new pattern; otherwise it sets the first flag to verify
 * the current one. onCompare checks the drawn pattern against the stored row, then either blanks
 * the password or moves on to a new pattern. onCheck takes the first drawing of the new pattern
 * and onComplete saves it when the second drawing matches. gridLists mirrors the drawn points in a
 * nine-cell preview grid.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.albevo.documentary.APIService.AuthServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.adapter.GridAdapter;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.common.DialogUtils;
import com.albevo.documentary.common.SPUtils;
import com.albevo.documentary.db.PasswordTable;
import com.albevo.documentary.entity.HttpResult;
import com.albevo.documentary.event.LogoutEvent;
import com.albevo.documentary.model.Password;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.LocusPassWordView;

import org.greenrobot.eventbus.EventBus;
import org.xutils.ex.DbException;

public class SetGesturePasswordActivity extends BaseActivity {

    @Bind(R.id.showGridView)
    GridView gridView;
    @Bind(R.id.showTextView)
    TextView showTextView;
    @Bind(R.id.mLocusPassWordView)
    LocusPassWordView lpwv;
    @Bind(R.id.tv_forget_password)
    TextView forgetPasswordView;

    private GridAdapter adapter;

    /**
     * 默认 - 未输入
     */
    private String[] gridLists = {"0", "0", "0", "0", "0", "0", "0", "0", "0"};
    /**
     * Empty when no password is stored; init uses this to choose between entering a new pattern
     * and verifying the old one.
     */
    private String deafaultPassword = ""; // 默认的手势密码
    /**
     * Set only in onComplete, to the confirmed pattern, just before it is saved.
     */
    private String resultPassword = ""; // 再次输入

    /**
     * False means a verified pattern turns the gesture password off instead of leading on to a new
     * pattern.
     */
    private boolean isOpenPassword = true;

    /**
     * Created again on each confirm tap in forgetPassword; it does the local logout once the
     * logout request's subscriber calls onNext.
     */
    private SubscriberOnNextListener<HttpResult> nextListener;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_set_gesture_password);
    }

    @Override
    public void init() {
        // Defaults to true when the extra is absent, so the screen changes the password unless a
        // caller passes false.
        isOpenPassword = getIntent().getBooleanExtra("password_type", true);
        // With no stored row, deafaultPassword stays empty, which selects the new-password branch
        // below.
        Password password = PasswordTable.queryPassword(AppConfig.userId);
        if (password != null) {
            deafaultPassword = password.getPassword();
        }

        lpwv.setFirst(true);

        lpwv.setOnCompareListener(lpwvOnCompareListener);
        lpwv.setOnCheckListener(lpwvOnCheckListener);
        lpwv.setOnCompleteListener(lpwvOnCompleteListener);

        if (StringUtils.strIsEmpty(deafaultPassword)) {
            // 未设置密码
            lpwv.setFirst(false);
            lpwv.setSecond(true);
            showTextView.setText(R.string.newPasswordInput);
            forgetPasswordView.setVisibility(View.GONE);
        } else {
            // 已设置密码
            lpwv.setFirst(true);
            showTextView.setText(R.string.setDefaultPassword);
            forgetPasswordView.setVisibility(View.VISIBLE);
        }

        adapter = new GridAdapter(this, gridLists);
        gridView.setAdapter(adapter);
    }

    /**
     * Asks for confirmation first. On confirm it calls the logout API, and its onNext deletes the
     * stored gesture password, clears the login state in memory and in shared preferences, posts
     * LogoutEvent and opens LoginActivity.
     */
    @OnClick(R.id.tv_forget_password)
    public void forgetPassword() {
        //忘记手势密码
        DialogUtils.showDialog(SetGesturePasswordActivity.this, "忘记手势密码需要重新登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重新登录- 清空密码
                nextListener = new SubscriberOnNextListener<HttpResult>() {
                    @Override
                    public void onNext(HttpResult httpResult) {

                        // The query skips the delete when no row exists; a DbException is only
                        // printed, so the logout still goes on.
                        Password password = PasswordTable.queryPassword(AppConfig.userId);
                        if (password != null) {
                            try {
                                PasswordTable.deleteUserPassword(AppConfig.userId);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }

                        // These are cleared after the delete because the delete is keyed by
                        // AppConfig.userId; clearing it first would target the empty id.
                        AppConfig.userInfoEntity = null;
                        AppConfig.userToken = "";
                        AppConfig.userId = "";
                        AppConfig.orgId = null;
                        SPUtils.put(SetGesturePasswordActivity.this, AppConfig.USER_ID, "");
                        SPUtils.put(SetGesturePasswordActivity.this, AppConfig.USER_TOKE, "");
                        SPUtils.put(SetGesturePasswordActivity.this, AppConfig.ORG_ID, "");

                        EventBus.getDefault().post(new LogoutEvent(true));

                        Intent intent = new Intent(SetGesturePasswordActivity.this, LoginActivity.class);
                        startActivity(intent);

                        finish();
                    }
                };
                AuthServiceImp.getInstance().logout(new ProgressSubscriber<HttpResult>(nextListener, SetGesturePasswordActivity.this), AppConfig.client_id);
            }
        }, "取消");
    }

    /**
     * Verifies the drawn pattern. The string holds comma-separated point indexes, e.g. "0,4,8":
     * all nine cells are reset to "0", then gridLists[0], [4] and [8] become "1". Each index must
     * be 0 to 8 or the array write throws.
     */
    private LocusPassWordView.OnCompareListener lpwvOnCompareListener = new LocusPassWordView.OnCompareListener() {
        @Override
        public void onCompare(String password) {
            if (lpwv.isShort()) {
                showTextView.setText(R.string.gesture_password_short);
            } else {
                // Input without a comma leaves the screen and the view's flags unchanged.
                if (password.contains(",")) {
                    refreshPassStr();
                    String[] passStr = password.split(",");
                    for (int i = 0; i < passStr.length; i++) {
                        gridLists[Integer.parseInt(passStr[i])] = "1";
                    }
                    adapter.notifyDataSetChanged();
                    gridView.postInvalidate();

                    // The check uses the stored row, not the deafaultPassword field.
                    Password getPassword = PasswordTable.queryPassword(AppConfig.userId);
                    if (getPassword != null && getPassword.getPassword().equals(password)) {
                        // Turning off: the row is written back with open=false and an empty
                        // password, then the screen closes.
                        if (!isOpenPassword) {
                            getPassword.setOpen(false);
                            getPassword.setPassword("");
                            getPassword.setUid(AppConfig.userId);

                            try {
                                PasswordTable.insertPassword(getPassword);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }

                            finish();
                        } else {
                            // Changing: the view moves to its second flag, so the next drawing is
                            // taken as the new pattern.
                            deafaultPassword = "";
                            showTextView.setText(R.string.newPasswordInput1);
                            lpwv.setFirst(false);
                            lpwv.setSecond(true);
                        }
                    } else {
                        // Also shown when no row is stored for the user.
                        showTextView.setText(R.string.originalPasswordInputError);
                    }
                }
            }
        }
    };

    /**
     * Takes the first drawing of the new pattern. It shows the pattern in the preview, asks for it
     * again and moves the view to its third flag. The pattern is not kept here; onComplete
     * receives both drawings as its arguments.
     */
    private LocusPassWordView.onCheckListener lpwvOnCheckListener = new LocusPassWordView.onCheckListener() {
        @Override
        public void onCheck(String password) {
            if (lpwv.isShort()) {
                showTextView.setText(R.string.gesture_password_short);
            } else {
                if (password.contains(",")) {
                    refreshPassStr();
                    String[] passStr = password.split(",");
                    for (int i = 0; i < passStr.length; i++) {
                        gridLists[Integer.parseInt(passStr[i])] = "1";
                    }
                    gridView.postInvalidate();
                    adapter.notifyDataSetChanged();

                    showTextView.setText(R.string.newPasswordInputAgain);
                    lpwv.setFirst(false);
                    lpwv.setSecond(false);
                    lpwv.setThird(true);
                }
            }
        }
    };

    private LocusPassWordView.OnCompleteListener lpwvOnCompleteListener = new LocusPassWordView.OnCompleteListener() {
        @Override
        public void onComplete(String firstPassword, String secondPassword) {
            if (lpwv.isShort()) {
                showTextView.setText(R.string.gesture_password_short);
            } else {
                // Saves only when both strings are equal, meaning the same points in the same
                // order; "0,1,2" and "2,1,0" do not match.
                if (firstPassword.equals(secondPassword)) {
                    resultPassword = secondPassword;

                    // A new row with open=true is written for AppConfig.userId. A DbException is
                    // only printed, and the screen still finishes.
                    Password getPassword = new Password();
                    getPassword.setUid(AppConfig.userId);
                    getPassword.setPassword(resultPassword);
                    getPassword.setOpen(true);

                    try {
                        PasswordTable.insertPassword(getPassword);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }

                    finish();
                } else {
                    // On a mismatch the view returns to its second flag, so the user redraws the
                    // new pattern from its first drawing.
                    showTextView.setText(R.string.newPasswordInputError);

                    lpwv.setFirst(false);
                    lpwv.setSecond(true);
                    lpwv.setThird(false);
                }
            }
        }
    };

    /**
     * Resets all nine cells so that points from an earlier drawing do not stay lit in the preview.
     */
    private void refreshPassStr() {
        for (int i = 0; i < 9; i++) {
            gridLists[i] = "0";
        }
    }

}
