package com.albevo.documentary.common;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.albevo.documentary.APIService.AuthServiceImp;
import com.albevo.documentary.activity.LoginActivity;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.entity.HttpResult;
import com.albevo.documentary.event.LogoutEvent;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.view.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the new screens: the subclass sets its layout in loadLayout(), its views are bound, then
 * init() runs.
 */
public abstract class BaseActivity extends FragmentActivity {
    protected WindowManager windowManager;
    private LoadingDialog loadingDialog;

    public abstract void loadLayout();

    public abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The layout must exist before ButterKnife binds, and init() runs after binding so the
        // bound fields are ready in it. Reordering these calls leaves binding with no views to
        // find.
        loadLayout();
        ButterKnife.bind(this);
        init();
    }

    /**
     * Coming back to the foreground, a disabled or deleted account is handled as on the older
     * screens.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        com.albevo.documentary.app.BaseActivity.showDisabled(this);
    }

    /**
     * Layout of a view laid over the whole screen through windowManager.
     */
    public WindowManager.LayoutParams getWindowParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The view is added through this activity's windowManager, so it sits in the application's
        // own window layer, not a system overlay.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.TRANSLUCENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        return params;
    }

    /**
     * Lays a loading overlay over the content; a second call while it shows adds none.
     */
    public void startLoadingProgress() {
        // May be called from any thread; the work is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked on the UI thread, so calls from several threads still add only one
                // overlay.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(BaseActivity.this);
                    ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
                    rootView.addView(loadingDialog, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        });
    }

    public void dismissLoadingprogress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    ((ViewGroup) findViewById(android.R.id.content)).removeView(loadingDialog);
                    // Cleared so the next startLoadingProgress() adds a fresh overlay; a dismiss
                    // with none showing does nothing.
                    loadingDialog = null;
                }
            }
        });
    }

    /**
     * Signs the device out at the server, forgets the session and goes back to the login screen.
     */
    public void logout() {
        // client_id is passed as it stands, null if the push service has not registered yet.
        AuthServiceImp.getInstance().logout(new ProgressSubscriber<HttpResult>(new SubscriberOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                // Nothing is cleared unless onNext runs, so when the server call does not succeed
                // the user stays signed in.
                AppConfig.userInfoEntity = null;
                AppConfig.userToken = "";
                AppConfig.userId = "";
                AppConfig.orgId = null;
                SPUtils.put(BaseActivity.this, AppConfig.USER_ID, "");
                SPUtils.put(BaseActivity.this, AppConfig.USER_TOKE, "");
                SPUtils.put(BaseActivity.this, AppConfig.ORG_ID, "");
                // Posted on EventBus 3 before the screen finishes, so its subscribers hear of the
                // logout while it still exists.
                EventBus.getDefault().post(new LogoutEvent(true));
                startActivity(new Intent(BaseActivity.this, LoginActivity.class));
                finish();
            }
        }, this), AppConfig.client_id);
    }
}
