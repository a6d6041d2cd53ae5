/*
 * Runs the home screen: a pager of three fragments switched by three bottom text tabs, plus an app
 * update check and a fetch of the user's details. The base activity's hooks split the work.
 * loadXml binds views, registers with EventBus and copies saved session values into AppConfig;
 * init builds the pager; setListener wires the tabs; setData starts both background requests. Each
 * request runs in an inner COMAsyncTask that writes its error text into the inherited exception
 * field. A failed user fetch shows that text as a toast, while a successful one is stored in
 * AppConfig and posted as a UserInfoEvent.
 */
package com.albevo.documentary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.albevo.documentary.R;
import com.albevo.documentary.adapter.ViewPagerFragmentAdapter;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.app.BaseActivity;
import com.albevo.documentary.event.LogoutEvent;
import com.albevo.documentary.event.UserInfoEvent;
import com.albevo.documentary.fragment.MessageFragment;
import com.albevo.documentary.fragment.SettingFragment;
import com.albevo.documentary.fragment.TrackingFragment;
import com.albevo.documentary.http.COMAsyncTask;
import com.albevo.documentary.http.basichttpclient.HttpRequestException;
import com.albevo.documentary.model.TabIndicator;
import com.albevo.documentary.model.UpdateInfpBean;
import com.albevo.documentary.model.UserInfoBean;
import com.albevo.documentary.service.AppUpgradeService;
import com.albevo.documentary.utils.AnalyticsYmeng;
import com.albevo.documentary.utils.CommonUtils;
import com.albevo.documentary.utils.IDialogButtonClickInterface;
import com.albevo.documentary.utils.PackageUtils;
import com.albevo.documentary.utils.PreferencesUtil;
import com.albevo.documentary.utils.ViewPagerUtils;
import com.albevo.documentary.view.NotSlideViewPager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 1,用来放标签，三个fragment 的显示,相关操作
 * 2,每次进入检测更新
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Must be injected before init() runs, because init() configures this pager right after
     * ButterKnife.bind in loadXml.
     */
    @Bind(R.id.viewPager)
    NotSlideViewPager mViewPager;
    /**
     * The list keeps the order tracking, notification, setting, which matches the pager positions
     * 0 to 2 that onClick passes to ViewPagerUtils.setHomeBottomBar together with this list.
     */
    @Bind({R.id.tv_tracking, R.id.tv_notification, R.id.tv_setting})
    List<TextView> textViews;

    private ViewPagerFragmentAdapter viewPagerFragmentAdapter;
    private List<TabIndicator> tabIndicatorList;
    private List<Fragment> fragmentList;

    /**
     * Index of the selected tab, 0 to 2, matching the fragment order in fragmentList.
     */
    private int fragmentPosition = 0;
    //退出时间
    private long mExitTime = 0;
    /**
     * Both task fields are kept so that a repeated call can cancel a task still held from an
     * earlier call before replacing it.
     */
    private UserInfoAsyncTask userInfoAsyncTask;
    private AppUpdateAsyncTask appUpdateAsyncTask;

    /**
     * Restores the saved session fields into AppConfig before any fragment or request reads them.
     * A missing value falls back to "".
     */
    @Override
    public void loadXml() {
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        //统计
        AnalyticsYmeng.createYmeng(this);
        //注册eventBus
        EventBus.getDefault().register(this);
        //初始化用户ID
        AppConfig.userId = PreferencesUtil.getPrefString(myContext, AppConfig.USER_ID, "");
        //初始化Token
        AppConfig.userToken = PreferencesUtil.getPrefString(myContext, AppConfig.USER_TOKE, "");
        //初始化用户账号
        AppConfig.userAccount = PreferencesUtil.getPrefString(myContext, AppConfig.PHONE, "");
        AppConfig.client_id = PreferencesUtil.getPrefString(myContext, AppConfig.CLIENT_ID, "");
        //初始化组织id
        AppConfig.orgId = PreferencesUtil.getPrefString(myContext, AppConfig.ORG_ID, "");
    }

    @Override
    public void getIntentData(Bundle savedInstanceState) {

    }

    @Override
    public void init() {
        // With only three pages, a limit of 3 keeps every fragment attached, so switching tabs
        // does not recreate one.
        mViewPager.setOffscreenPageLimit(3);
        tabIndicatorList = ViewPagerUtils.getTabIndicator(3);

        // The order of these adds defines page indices 0, 1 and 2, which the tab ids in onClick
        // map to.
        fragmentList = new ArrayList<>();
        fragmentList.add(new TrackingFragment());
        fragmentList.add(new MessageFragment());
        fragmentList.add(new SettingFragment());

        // The adapter gets the indicator list and the fragment list, and both were built with a
        // count of 3.
        viewPagerFragmentAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), tabIndicatorList, fragmentList);

        mViewPager.setAdapter(viewPagerFragmentAdapter);

    }

    @Override
    public void setListener() {
        // Every tab shares this activity as its listener, and onClick tells them apart by view id.
        for (TextView textView : textViews) {
            textView.setOnClickListener(this);
        }
    }

    @Override
    public void setData() {
        // Both requests are started here and run independently; neither waits for the other's
        // result.
        checkUpdate();
        requestUserInfo();
    }

    /**
     * 去请求用户详细信息
     */
    private void requestUserInfo() {
        // A task left from an earlier call is cancelled before a new one takes its place in the
        // field.
        if (userInfoAsyncTask != null) {
            userInfoAsyncTask.cancel(true);
        }
        userInfoAsyncTask = new UserInfoAsyncTask(this, true, false);
        userInfoAsyncTask.execute();
    }

    @Override
    public void onClick(View view) {
        // Each branch switches the page without the scroll animation (false) and then restyles the
        // bottom bar for the same position; for example, tapping tv_setting shows page 2.
        switch (view.getId()) {
            case R.id.tv_tracking:
                fragmentPosition = 0;
                mViewPager.setCurrentItem(fragmentPosition, false);
                ViewPagerUtils.setHomeBottomBar(this, fragmentPosition, textViews);
                break;
            case R.id.tv_notification:
                fragmentPosition = 1;
                mViewPager.setCurrentItem(fragmentPosition, false);
                ViewPagerUtils.setHomeBottomBar(this, fragmentPosition, textViews);
                break;
            case R.id.tv_setting:
                fragmentPosition = 2;
                mViewPager.setCurrentItem(fragmentPosition, false);
                ViewPagerUtils.setHomeBottomBar(this, fragmentPosition, textViews);
                break;
        }
    }

    /**
     * EventBus calls this for each posted LogoutEvent while the activity is registered, which is
     * from loadXml until onDestroy; it closes the home screen only when isLogout is true.
     */
    public void onEvent(LogoutEvent logoutEvent) {
        if (logoutEvent.isLogout) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isDown = false;
        // Back uses a two-press exit. A press at 10000 ms with mExitTime 0 gives 10000 > 2000, so
        // it shows the hint and records 10000; a second press at 11500 gives 1500, which is not
        // over 2000, so the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                mExitTime = System.currentTimeMillis();
                showLongText("再按一次退出程序");
            } else {
                finish();
            }
            // Back always returns true, so the default back action never runs; other keys return
            // false without calling super.
            isDown = true;
        }
        return isDown;
    }

    /**
     * 进行软件的升级检测，先请求升级信息，再判断升级
     */
    private void checkUpdate(){
        // Same pattern as requestUserInfo: a held update task is cancelled before a new one is
        // created and started.
        if(appUpdateAsyncTask != null){
            appUpdateAsyncTask.cancel(true);
        }
        appUpdateAsyncTask = new AppUpdateAsyncTask(true);
        appUpdateAsyncTask.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics page timer started here is ended in onStop, and MobclickAgent also logs a
        // HomeActivity event on every resume.
        AnalyticsYmeng.startYmeng("HomeActivity");
        MobclickAgent.onEvent(this, "HomeActivity");
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsYmeng.endYmeng("HomeActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the register call in loadXml, so EventBus stops delivering LogoutEvents to
        // a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private class UserInfoAsyncTask extends COMAsyncTask<String, String, UserInfoBean> {

        public UserInfoAsyncTask(Activity activity, boolean canTry, boolean showDialog) {
            super(canTry);

        }

        @Override
        protected UserInfoBean doInBackground(String... strings) {
            // The error text is chosen in order. A null response means no network; a nonzero code
            // uses the server message when it is non-empty, otherwise the data error text; any
            // thrown exception also means no network. The response is returned unchanged in every
            // case.
            UserInfoBean userInfoBean = null;
            try {
                userInfoBean = netLib.requestUserinfo();
                if (userInfoBean == null) {
                    exception = getResources().getString(R.string.no_network);
                } else if (userInfoBean != null && userInfoBean.getCode().intValue() != 0 && !TextUtils.isEmpty(userInfoBean.getMessage())) {
                    exception = userInfoBean.getMessage();
                } else if (userInfoBean.getCode().intValue() != 0) {
                    exception = getResources().getString(R.string.data_error);
                }
            } catch (Exception e) {
                exception = getResources().getString(R.string.no_network);
                e.printStackTrace();
            }
            return userInfoBean;
        }

        @Override
        protected void onPostExecute(UserInfoBean userInfoBean) {
            super.onPostExecute(userInfoBean);
            // A non-null exception marks failure, so the bean is neither stored nor posted. On
            // success, AppConfig keeps it and UserInfoEvent subscribers receive it.
            if (exception != null) {
                showLongText(exception);

            } else {
                AppConfig.userInfoBean = userInfoBean;
                EventBus.getDefault().post(new UserInfoEvent(userInfoBean));
            }
        }
    }

    /**
     * 进行软件的升级检测，先请求升级信息，再判断升级
     */
    private class AppUpdateAsyncTask extends COMAsyncTask<String, String, UpdateInfpBean> {

        public AppUpdateAsyncTask(boolean canTry) {
            super(canTry);
        }

        @Override
        protected UpdateInfpBean doInBackground(String ...params) {
            UpdateInfpBean updateInfpBean = null;
            try {
                // HttpRequestException is split into no-network, timeout and no-response messages,
                // and any other exception maps to the data error text.
                updateInfpBean = netLib.requestUpdateInfo();
            } catch (HttpRequestException e) {
                if (e.noNetwordException()) {
                    exception = getResources().getString(R.string.no_network);
                } else if (e.isTimeOutException()) {
                    exception = getResources().getString(R.string.connect_timeout);
                } else {
                    exception = getResources().getString(R.string.no_respone);
                }
                e.printStackTrace();

            } catch (Exception e) {
                exception = getResources().getString(R.string.data_error);
                e.printStackTrace();
            }
            return updateInfpBean;
        }

        @Override
        protected void onPostExecute(final UpdateInfpBean updateInfpBean) {
            super.onPostExecute(updateInfpBean);
            // The dialog is considered only when there is no error, a body came back and its code
            // is 0. The version codes are compared as integers: a server app_version of "12"
            // against an installed code of 11 opens the dialog, while 11 against 11 does nothing.
            if (exception == null && updateInfpBean != null && updateInfpBean.getCode().intValue() == 0) {
                //当前版本的版本号
                String versionCode = String.valueOf(PackageUtils.getVersionCode(HomeActivity.this));
                //网络上的apk文件版本号
                int serviceVersionCode = Integer.parseInt(updateInfpBean.getApp_version());
                //如果网络上的apk文件版本号>当前的版本号，就弹出升级
                if (serviceVersionCode > Integer.parseInt(versionCode)) {
                    // Only the positive button is handled. It starts AppUpgradeService with the
                    // server's download URL in the downloadUrl extra.
                    CommonUtils.showCustomDialog3(HomeActivity.this, "现在升级", "以后再说", "发现新版本:" + updateInfpBean.getVersion_name(), updateInfpBean.getChangelogs(), new IDialogButtonClickInterface() {
                        @Override
                        public void onPositiveButtonClick(String editText) {
                            Intent intent = new Intent(HomeActivity.this, AppUpgradeService.class);
                            intent.putExtra("downloadUrl", updateInfpBean.getDownload_url());
                            startService(intent);
                        }
                    });
                }
            }
        }
    }


}
