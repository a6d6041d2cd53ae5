/*
 * Gesture-pattern lock shown ahead of the main screen: init loads the saved user id and token into
 * AppConfig, shows the cached user's name and avatar or requests them, then attaches the
 * listeners. A correct pattern moves on according to goHome, CommonUtils.isRunning and the token,
 * while each wrong one counts toward a limit of five that deletes the saved user's pattern and
 * sends the user to account login. Back hides the app rather than closing this screen.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.albevo.documentary.APIService.UsersServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.common.DialogUtils;
import com.albevo.documentary.common.SPUtils;
import com.albevo.documentary.common.T;
import com.albevo.documentary.db.PasswordTable;
import com.albevo.documentary.entity.UserInfoEntity;
import com.albevo.documentary.event.UserInfoEvent;
import com.albevo.documentary.subscribers.NoProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.CommonUtils;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.LocusPassWordView;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.xutils.ex.DbException;

public class HomeLoginActivity extends BaseActivity {
    @Bind(R.id.mLocusPassWordView)
    LocusPassWordView lpwv;
    @Bind(R.id.image_user_photo)
    ImageView mImageViewUser;
    @Bind(R.id.textView_username)
    TextView mTextViewUser;
    @Bind(R.id.tv_forget_password)
    TextView forgetPasswordTextView;

    /**
     * From the GoHome extra; when true a correct pattern opens MainActivity directly, skipping the
     * running and token checks.
     */
    private boolean goHome;
    /**
     * Counts every submitted pattern in this instance and is never reset; 5 minus it is the number
     * of tries reported as left.
     */
    private int errroNumber = 0;
    private SubscriberOnNextListener userInfoListener;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_home_login);
    }

    @Override
    public void init() {
        goHome = getIntent().getBooleanExtra("GoHome", false);
        lpwv.setFirst(true);

        // On a successful fetch the result is stored in AppConfig.userInfoEntity before initDate
        // runs, which matters because initDate takes the avatar URL from that shared field; the
        // event is posted last.
        userInfoListener = new SubscriberOnNextListener<UserInfoEntity>() {
            @Override
            public void onNext(UserInfoEntity updateInfpBean) {
                AppConfig.userInfoEntity = updateInfpBean;
                initDate(updateInfpBean);
                EventBus.getDefault().post(new UserInfoEvent(updateInfpBean));
            }
        };

        // This screen comes before MainActivity at a fresh start, so the session is read here.
        AppConfig.userId = (String) SPUtils.get(this, AppConfig.USER_ID, "");
        AppConfig.userToken = (String) SPUtils.get(this, AppConfig.USER_TOKE, "");
        // Cached user info is shown at once; otherwise it is fetched, shown, stored in AppConfig
        // and posted as a UserInfoEvent.
        if (AppConfig.userInfoEntity != null) {
            initDate(AppConfig.userInfoEntity);
        } else {
            //进入此界面拉取用户信息。
            UsersServiceImp.getInstance().getUserInfo(new NoProgressSubscriber<UserInfoEntity>(userInfoListener, this));
        }
        setListener();
    }

    public void setListener() {
        //忘记手势密码
        forgetPasswordTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming deletes the saved user's pattern, printing any DbException and
                // carrying on, then opens LoginActivity with NEW_TASK and CLEAR_TASK so the old
                // task, this screen included, is replaced.
                DialogUtils.showDialog(HomeLoginActivity.this, "忘记手势密码需要重新登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //删除该用户手势密码
                        String userId = (String) SPUtils.get(HomeLoginActivity.this, AppConfig.USER_ID, "");
                        try {
                            PasswordTable.deleteUserPassword(userId);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        //跳转到账号密码登陆界面
                        Intent intent = new Intent(HomeLoginActivity.this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        AppConfig.isHome = false;
                        finish();
                    }
                }, "取消");
            }
        });
        lpwv.setOnCompareListener(new LocusPassWordView.OnCompareListener() {
            @Override
            public void onCompare(String password) {
                // Incremented before verification, so on the fifth wrong pattern errroNumber is 5
                // and 5 - 5 = 0 selects the lockout branch below.
                errroNumber++;
                if (lpwv.verifyPassword(password)) {
                    if (goHome) {
                        AppConfig.isShowPassed = true;
                        Intent intent = new Intent(HomeLoginActivity.this, MainActivity.class);
                        startActivity(intent);
                    } else {
                        // With goHome false a screen is opened only when CommonUtils.isRunning
                        // returns false: MainActivity if a saved token exists, otherwise
                        // LoginActivity; when it returns true only finish runs.
                        if (!CommonUtils.isRunning(HomeLoginActivity.this)) {
                            Intent intent;
                            if (!StringUtils.strIsEmpty(AppConfig.userToken)) {
                                intent = new Intent(HomeLoginActivity.this, MainActivity.class);
                            } else {
                                intent = new Intent(HomeLoginActivity.this, LoginActivity.class);
                            }
                            AppConfig.isShowPassed = true;
                            startActivity(intent);
                        }
                    }
                    finish();
                } else {
                    // Lockout: the saved user's pattern is deleted (a DbException is only printed)
                    // and a dialog is shown whose button sets AppConfig.forgetPassword and opens
                    // LoginActivity in a cleared task.
                    if (5 - Integer.valueOf(errroNumber) <= 0) {
                        //删除该用户手势密码
                        String userId = (String) SPUtils.get(HomeLoginActivity.this, AppConfig.USER_ID, "");
                        try {
                            PasswordTable.deleteUserPassword(userId);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        DialogUtils.showDialog(HomeLoginActivity.this, "温馨提示", "你输入手势密码错误超过5次，系统已将手势密码删除，请重新登录", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转到账号密码登陆界面
                                AppConfig.forgetPassword = true;
                                Intent intent = new Intent(HomeLoginActivity.this, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                        });

                    } else {
                        // Example: after the second wrong pattern errroNumber is 2, so the
                        // passwordInputError text followed by 3 is passed to T.showShort, and the
                        // drawn pattern is cleared for the next try.
                        T.showShort(HomeLoginActivity.this, getResources().getString(R.string.passwordInputError) + String.valueOf(5 - Integer.valueOf(errroNumber)) + "次");
                        lpwv.clearPassword();
                    }
                }
            }
        });
    }

    /**
     * Sets the name and, only when avatar_url_new is non-empty, loads the avatar; a null argument
     * changes nothing. The URL is read from AppConfig.userInfoEntity, so that field must already
     * hold this entity.
     */
    public void initDate(UserInfoEntity mUserJson) {
        if (mUserJson != null) {
            // While loading Glide shows default_photo, on failure default_no_picture, and the
            // loaded bitmap is cropped to a circle before it fills mImageViewUser.
            if (!TextUtils.isEmpty(mUserJson.avatar_url_new)) {
                //初始化圆形裁剪功能并实现加载图片
                Glide.with(this)
                        .load(AppConfig.userInfoEntity.avatar_url_new).placeholder(R.mipmap.default_photo)
                        .error(R.mipmap.default_no_picture)
                        .bitmapTransform(new CropCircleTransformation(Glide.get(this).getBitmapPool()))
                        .into(mImageViewUser);
            }
            mTextViewUser.setText(mUserJson.name);
        }
    }

    //系统按键监听事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back launches the home screen with NEW_TASK instead of passing the key on and returns
        // true, so this activity is not finished and the lock cannot be dismissed with Back; other
        // keys get the default handling.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回键：使Activity始终保持在后台运行
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

}
