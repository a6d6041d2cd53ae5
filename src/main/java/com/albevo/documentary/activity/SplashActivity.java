/*
 * Full-screen launch screen that waits two seconds and then opens one next screen and finishes. It
 * reads the stored guide version and user token at once. The timed step compares the guide version
 * with the app's version code, then checks the token and the user's gesture-password row. It picks
 * the guide, the login screen, the gesture-login screen with "GoHome" set, or the main screen.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;

import com.albevo.documentary.R;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.common.SPUtils;
import com.albevo.documentary.db.PasswordTable;
import com.albevo.documentary.model.Password;
import com.albevo.documentary.utils.PackageUtils;
import com.albevo.documentary.utils.StringUtils;

public class SplashActivity extends BaseActivity {
    /**
     * 启动页停留时长（毫秒）
     */
    private static final long MILLIS = 2000;
    @Bind(R.id.imageView_splash)
    ImageView ivWelcome;

    @Override
    public void loadLayout() {
        //隐藏掉整个Activity的标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title request comes before setContentView, because Android rejects window
        // features once content is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void init() {
        final String guideVersion = (String) SPUtils.get(this, AppConfig.Guide_Version, "");
        final String userToken = (String) SPUtils.get(this, AppConfig.USER_TOKE, "");
        // Posting on the image view runs the step on the UI thread after MILLIS, which is 2000 ms.
        ivWelcome.postDelayed(new Runnable() {
            @Override
            public void run() {
                // For example, a first launch stores no guide version, so "" differs from a
                // current code such as "5" and the guide opens.
                if (!guideVersion.equals(PackageUtils.getVersionCode(SplashActivity.this)+"")) {
                    startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                } else {
                    if (StringUtils.strIsEmpty(userToken)) {
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    } else {
                        String userId = (String) SPUtils.get(SplashActivity.this, AppConfig.USER_ID, "");
                        Password password = PasswordTable.queryPassword(userId);
                        if (password != null && password.isOpen()) {
                            Intent intent = new Intent(SplashActivity.this, HomeLoginActivity.class);
                            intent.putExtra("GoHome", true);
                            startActivity(intent);
                        } else {
                            startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        }

                    }
                }
                // The splash closes after every branch, so it never stays under the next screen.
                SplashActivity.this.finish();
            }
        }, MILLIS);

    }

    /**
     * 按返回键时直接退出应用
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is the Android back key code. Back ends the whole process. Every key returns false.
        if (keyCode == 4) {
            finish();
            System.exit(0);
        }
        return false;
    }
}
