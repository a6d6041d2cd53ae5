package com.albevo.documentary.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.albevo.documentary.APIService.AuthServiceImp;
import com.albevo.documentary.APIService.NotificationsServiceImp;
import com.albevo.documentary.APIService.OrdersServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.adapter.ViewPagerFragmentAdapter;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.common.DialogUtils;
import com.albevo.documentary.common.SPUtils;
import com.albevo.documentary.common.T;
import com.albevo.documentary.entity.AppVersionEntity;
import com.albevo.documentary.entity.NoticeEntity;
import com.albevo.documentary.entity.SystemPopedomEntity;
import com.albevo.documentary.event.LogoutEvent;
import com.albevo.documentary.event.RefreshMainPointEvent;
import com.albevo.documentary.fragment.ChartFragment;
import com.albevo.documentary.fragment.GDWFragment;
import com.albevo.documentary.fragment.HomeFragment;
import com.albevo.documentary.fragment.UCenterFragment;
import com.albevo.documentary.model.TabIndicator;
import com.albevo.documentary.service.AppUpgradeService;
import com.albevo.documentary.service.OrmIntentService;
import com.albevo.documentary.service.PushvcService;
import com.albevo.documentary.subscribers.NoProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.PackageUtils;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.utils.ViewPagerUtils;
import com.albevo.documentary.view.NotSlideViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {
    @Bind({R.id.tv_home, R.id.tv_documentary, R.id.tv_message, R.id.tv_chart})
    TextView[] tabViews;
    @Bind(R.id.tv_point)
    TextView pointView;
    @Bind(R.id.ll_header)
    RelativeLayout headerLayout;


    @Bind(R.id.view_pager)
    NotSlideViewPager viewPager;

    private ViewPagerFragmentAdapter viewPagerFragmentAdapter;
    private List<Fragment> fragmentList;
    private List<TabIndicator> tabIndicatorList;
    private int fragmentPosition = 0;
    private SubscriberOnNextListener<NoticeEntity> nextListener;
    private SubscriberOnNextListener<SystemPopedomEntity> nextListener1;
    private SubscriberOnNextListener nextListener2;
    private long mExitTime = 0;


    //个推
    private final static int REQUEST_PERMISSION = 0;
    private Class userPushService = PushvcService.class;


    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_main);
        // Registration happens with the layout and is undone in onDestroy, so this activity
        // receives events for its whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void init() {
        AppConfig.userId = (String) SPUtils.get(this, AppConfig.USER_ID, "");
        AppConfig.userToken = (String) SPUtils.get(this, AppConfig.USER_TOKE, "");
        AppConfig.orgId = (String) SPUtils.get(this, AppConfig.ORG_ID, "");
        AppConfig.orgName = (String) SPUtils.get(this, AppConfig.ORG_NAME, "");
        AppConfig.orgSerialNumber = (String) SPUtils.get(this, AppConfig.ORG_SERIAL_NUBER, "");
        AppConfig.isChioceOrg = (String) SPUtils.get(this, AppConfig.IS_CHIOCE_ORG, "");
        AppConfig.isAdmin = (String) SPUtils.get(this, AppConfig.IS_ADMIN, "");
        // The notice choices of SetNotificationActivity; on until the member turns them off.
        AppConfig.noticeSetting = (Boolean) SPUtils.get(this, AppConfig.NOTICE_SETTING, true);
        AppConfig.noticeSound = (Boolean) SPUtils.get(this, AppConfig.NOTICE_SETTING_SOUND, true);
        AppConfig.noticeVibrate = (Boolean) SPUtils.get(this, AppConfig.NOTICE_SETTING_VIBRATE, true);

        // A limit of 4 keeps all four fragments alive, so switching tabs never recreates them.
        viewPager.setOffscreenPageLimit(4);
        tabIndicatorList = ViewPagerUtils.getTabIndicator(4);
        fragmentList = new ArrayList<>();
        // List order must match the tab positions 0 to 3 used by onClickTab and changeBottomTab,
        // and the order of tabViews.
        fragmentList.add(new ChartFragment());
        fragmentList.add(new GDWFragment());
        fragmentList.add(new HomeFragment());
        fragmentList.add(new UCenterFragment());
        viewPagerFragmentAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), tabIndicatorList, fragmentList);
        viewPager.setAdapter(viewPagerFragmentAdapter);
        PackageManager pkgManager = getPackageManager();
        // 读写 sd card 权限
        boolean sdCardWritePermission =
                pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

        // read phone state 权限
        boolean phoneSatePermission =
                pkgManager.checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

        // Operator precedence makes this (SDK >= 23 && storage not granted) || phone-state not
        // granted, so a missing phone-state permission triggers the request on every API level,
        // while storage alone only does so from API 23 up.
        if (Build.VERSION.SDK_INT >= 23 && !sdCardWritePermission || !phoneSatePermission) {
            this.requestPermission();
        } else {
            // Push initialization happens either here or in onRequestPermissionsResult, never both
            // in one pass, so each launch initializes once after the permission question is
            // settled.
            PushManager.getInstance().initialize(this, userPushService);
        }
        // 注册接收推送数据的 IntentService
        PushManager.getInstance().registerPushIntentService(this, OrmIntentService.class);

        initSystemPopedom();
        checkUpdate();
        requestHistoryNotify();

        // The stored tab index defaults to 1; any value above 3 falls back to tab 1, so a saved 7
        // opens tab 1 and a saved 2 opens tab 2. Negative values pass through unchecked.
        AppConfig.first_page = (Integer) SPUtils.get(this, "first_page", new Integer(1));

        if (AppConfig.first_page > 3) {
            fragmentPosition = 1;
        } else {
            fragmentPosition = AppConfig.first_page;
        }
        viewPager.setCurrentItem(fragmentPosition, false);
        ViewPagerUtils.changeBottomTab(this, fragmentPosition, tabViews);
    }


    /*
     * 请求权限
     *
     */
    private void requestPermission() {
        ActivityCompat
                .requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                        REQUEST_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION) {
            // Both branches initialize push identically, so push starts whether or not the user
            // grants the two permissions; only the request code decides whether this activity
            // handles the result.
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                PushManager.getInstance().initialize(this, userPushService);
            } else {
                PushManager.getInstance().initialize(this, userPushService);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void initSystemPopedom() {
        nextListener1 = new SubscriberOnNextListener<SystemPopedomEntity>() {
            @Override
            public void onNext(SystemPopedomEntity entity) {
                AppConfig.createOrderPopedom = entity.popedom_create;
                AppConfig.createCustomerPopedom = entity.create_customer_popedom;
                // A null precision keeps the previous value instead of clearing it.
                if (entity.precision != null) {
                    AppConfig.precisionEntity = entity.precision;
                }
            }
        };

        OrdersServiceImp.getInstance().getSystemPopedom(new NoProgressSubscriber<SystemPopedomEntity>(nextListener1, this));
    }


    private void checkUpdate() {
        nextListener2 = new SubscriberOnNextListener<AppVersionEntity>() {
            @Override
            public void onNext(final AppVersionEntity versionEntity) {
                if (!StringUtils.strIsEmpty(versionEntity.app_version)) {
                    String appVersion = String.valueOf(PackageUtils.getVersionCode(MainActivity.this));
                    // Both versions are compared as integer version codes; a non-numeric
                    // app_version from the server throws NumberFormatException here. Example:
                    // server 15 against installed 14 shows the dialog, 14 against 14 does not.
                    if (Integer.parseInt(versionEntity.app_version) > Integer.parseInt(appVersion)) {
                        DialogUtils.showDialog(MainActivity.this, "发现新版本:" + versionEntity.version_name, versionEntity.changelogs, "现在升级", "以后再说", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MainActivity.this, AppUpgradeService.class);
                                intent.putExtra("downloadUrl", versionEntity.download_url);
                                intent.putExtra("versionCode", versionEntity.app_version);
                                // From API 26 a service started from the background must be a
                                // foreground service, hence startForegroundService.
                                if (Build.VERSION.SDK_INT >= 26) {
                                    if (Build.VERSION.SDK_INT >= 26) startForegroundService(intent);
                                } else startService(intent);
                            }
                        });
                    }

                }
            }
        };

        AuthServiceImp.getInstance().apkVersionInfo(new NoProgressSubscriber<AppVersionEntity>(nextListener2, this));
    }

    private void requestHistoryNotify() {
        nextListener = new SubscriberOnNextListener<NoticeEntity>() {
            @Override
            public void onNext(NoticeEntity noticeEntity) {
                AppConfig.is_all_read = noticeEntity.is_all_read;
                // The red dot is requested only when is_all_read equals "0"; any other value,
                // including null, posts false.
                EventBus.getDefault().post(new RefreshMainPointEvent(TextUtils.equals(noticeEntity.is_all_read, "0")));
            }
        };

        NotificationsServiceImp.getInstance().historyNotify(new NoProgressSubscriber<NoticeEntity>(nextListener, this));
    }

    @OnClick({R.id.ll_home, R.id.ll_documentary, R.id.ll_message, R.id.ll_chart})
    public void onClickTab(View v) {
        switch (v.getId()) {
            case R.id.ll_home:
                // Positions here must line up with fragmentList order in init.
                fragmentPosition = 0;
                break;
            case R.id.ll_documentary:
                fragmentPosition = 1;
                break;
            case R.id.ll_message:
                fragmentPosition = 2;
                break;
            case R.id.ll_chart:
                fragmentPosition = 3;
                break;
        }
        viewPager.setCurrentItem(fragmentPosition, false);
        ViewPagerUtils.changeBottomTab(this, fragmentPosition, tabViews);
    }

    @OnClick(R.id.iv_message)
    public void onMessageClick(View v) {
        Intent intent = new Intent(this, SmsCenterActivity.class);
        startActivity(intent);
    }

    ////连续点击两次退出程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second back press within 2000 ms finishes the activity; otherwise the timestamp
            // resets and the hint toast shows. Returning true consumes the key either way.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                mExitTime = System.currentTimeMillis();
                T.showShort(this, "再按一次退出程序");
            } else {
                finish();
            }
            return true;
        }
        // Keys other than back are reported as unhandled.
        return false;
    }


    @Subscribe
    public void onEvent(RefreshMainPointEvent event) {
        if (event.isRefresh) {
            // Visibility also depends on the global AppConfig.is_all_read, set by the last
            // history_notify or notice list reply, so an event with isRefresh true still hides
            // the dot unless that value is "0".
            if (AppConfig.is_all_read.equals("0")) {
                pointView.setVisibility(View.VISIBLE);
            } else {
                pointView.setVisibility(View.GONE);
            }
        } else {
            pointView.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEvent(LogoutEvent event) {
        if (event.isLogout) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register call in loadLayout; without it the bus keeps this
        // activity reachable after destruction.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
