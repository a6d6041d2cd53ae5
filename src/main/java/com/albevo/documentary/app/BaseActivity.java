/*
 * Base for one generation of screens: onCreate sets up the shared helpers, then calls the five
 * abstract hooks in a fixed order. Loading overlays are added to and removed from the content root
 * through posted runnables, which stop working once onDestroy clears myContext. Two static helpers
 * show a blocking dialog, one for a disabled or deleted account and one for an online exception,
 * and log out through whichever base class the given activity extends.
 */
package com.albevo.documentary.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.Toast;

import com.albevo.documentary.asynctask.RequestLogoutAsyncTask;
import com.albevo.documentary.cache.ACache;
import com.albevo.documentary.event.OnlineExceptionEvent;
import com.albevo.documentary.http.COMNetLib;
import com.albevo.documentary.utils.CommonUtils;
import com.albevo.documentary.utils.DensityUtil;
import com.albevo.documentary.utils.IDialogButtonClickInterface;
import com.albevo.documentary.utils.PreferencesUtil;
import com.albevo.documentary.view.LoadingDialog;

/**
 * 基类
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * 网络库连接
     */
    public COMNetLib netLib;

    /**
     * 加载中
     */
    private LoadingDialog mLoadingBar;

    /**
     * 保存工具类
     */
    protected PreferencesUtil preferencesUtil;

    /**
     * 线程Handler
     */
    private Handler mHandler = new Handler();

    /**
     * 当前上下文
     */
    protected Activity myContext;
    protected DensityUtil densityUtil;
    protected ACache aCache;


    /**
     * 载入XML
     */
    public abstract void loadXml();

    /**
     * 获取Intent中的值
     *
     * @param savedInstanceState
     */
    public abstract void getIntentData(Bundle savedInstanceState);

    /**
     * 初始化
     */
    public abstract void init();

    /**
     * 设置监听事件
     */
    public abstract void setListener();

    /**
     * 设置数据
     */
    public abstract void setData();

    protected IApplication app;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object must be an IApplication, or this cast throws.
        app = (IApplication) this.getApplication();
        myContext = this;
        netLib = COMNetLib.getInstance(myContext);
        preferencesUtil = PreferencesUtil.getInstance();
        densityUtil = new DensityUtil(myContext);
        aCache = ACache.get(myContext);
        // Subclasses can rely on this order: loadXml, getIntentData, init, setListener, setData,
        // all running after the helpers above are set.
        loadXml();
        getIntentData(savedInstanceState);
        init();
        setListener();
        setData();
    }

    public void showLongText(String str) {
        Toast toast = Toast.makeText(this, str, Toast.LENGTH_LONG);
        toast.show();
    }

    public void showShortText(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * 初始化加载框
     */
    public void startLoadingProgress() {
        if (myContext != null && myContext instanceof Activity) {
            // Posting to mHandler runs the view work on the thread that constructed the activity,
            // so background callers can use it.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // myContext is null once onDestroy has run, and a runnable still queued at
                    // that point does nothing.
                    if (myContext == null) {
                        return;
                    }
                    ViewGroup rootView = (ViewGroup) myContext.getWindow().getDecorView().findViewById(android.R.id.content);
                    // The overlay is added only when the topmost child is not already one, so
                    // repeated calls do not stack overlays.
                    if (!(rootView.getChildAt(rootView.getChildCount() - 1) instanceof LoadingDialog)) {
                        mLoadingBar = new LoadingDialog(myContext);
                        // A zero alpha makes the overlay's background fully transparent.
                        mLoadingBar.getBackground().setAlpha(0);
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        rootView.addView(mLoadingBar, layoutParams);
                        mLoadingBar.hideSoftInput();
                    }
                }
            });
        }
    }

    /**
     * 删除加载框
     */
    public void dismissLoadingprogress() {
        if (myContext != null && myContext instanceof Activity) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Stays null when no overlay was ever created, so dismissing first is a no-op.
                    if (myContext == null || mLoadingBar == null) {
                        return;
                    }
                    ViewGroup rootView = (ViewGroup) myContext.getWindow().getDecorView().findViewById(android.R.id.content);
                    mLoadingBar.dismiss();
                    rootView.removeView(mLoadingBar);
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each return to the screen checks the account flag again.
        showDisabled(this);
    }

    /**
     * The check of onRestart, for a screen of either generation (common.BaseActivity calls it too).
     */
    public static void showDisabled(final Activity activity) {
        if (AppConfig.isDisabled) {
            String msg = "";
            // A type of "1" means disabled and "2" means deleted; any other type shows an empty
            // message.
            if (AppConfig.disabledType.equals("1")) {
                msg = "你的账号已被禁用,请联系公司管理员。";
            } else if (AppConfig.disabledType.equals("2")) {
                msg = "你的账号已被删除,请联系公司管理员。";
            }
            CommonUtils.showCustomDialogSignle2(activity, "", msg, new IDialogButtonClickInterface() {
                @Override
                public void onPositiveButtonClick(String msg) {
                    logout(activity);
                    // The flags are cleared so the dialog does not come back on the next restart.
                    AppConfig.isDisabled = false;
                    AppConfig.disabledType = "";
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the context is what makes runnables already posted to mHandler return early.
        myContext = null;
    }


    /**
     * 会话未验证异常: shown by the screen in front, of either generation (FrontScreen hands it on).
     */
    public static void showOnlineException(final Activity activity, OnlineExceptionEvent onlineexceptionevent) {
        // When the flag is false, no dialog appears and no logout happens.
        if (onlineexceptionevent.isFlag()) {
            CommonUtils.showCustomDialogSignle2(activity, "", onlineexceptionevent.getMessage(), new IDialogButtonClickInterface() {
                @Override
                public void onPositiveButtonClick(String aString) {
                    //注销登录
                    logout(activity);
                }
            });
        }

    }

    /**
     * The older screens log out through RequestLogoutAsyncTask, the newer ones through their own
     * base's logout().
     */
    private static void logout(Activity activity) {
        // Any activity that is not this base is cast to the common base, so callers must pass one
        // of the two.
        if (activity instanceof BaseActivity) {
            new RequestLogoutAsyncTask((BaseActivity) activity, true, true).execute();
        } else {
            ((com.albevo.documentary.common.BaseActivity) activity).logout();
        }
    }
}
