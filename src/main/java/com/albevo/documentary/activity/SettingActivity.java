/*
 * Settings screen that shows the gesture-password state, the downloaded-file count, the cache size
 * and an optional organisation switch. It routes taps to the notification, download and
 * organisation screens, to cache clearing and to logout. init reads the password table and the
 * download directory and runs again on every onResume, so returning from a child screen refreshes
 * the values shown. The activity listens on the default EventBus from loadLayout until onDestroy
 * and closes itself when a LogoutEvent reports a logout.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.albevo.documentary.R;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.common.DialogUtils;
import com.albevo.documentary.common.T;
import com.albevo.documentary.common.view.InformationSelectView;
import com.albevo.documentary.common.view.LineView;
import com.albevo.documentary.db.PasswordTable;
import com.albevo.documentary.event.LogoutEvent;
import com.albevo.documentary.model.Password;
import com.albevo.documentary.progress.ProgressDialogHandler;
import com.albevo.documentary.utils.DataCleanManager;
import com.albevo.documentary.utils.FileUtils;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.TopBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {
    @Bind(R.id.top_bar_view)
    TopBarView topBarView;

    @Bind(R.id.tb_gesture_password)
    ToggleButton tbGesturePassword;

    @Bind(R.id.textview_download_file)
    TextView textviewDownloadFile;

    @Bind(R.id.textview_cache_file)
    TextView textviewCacheFile;

    @Bind(R.id.isv_change_org)
    InformationSelectView changeOrgView;

    @Bind(R.id.line)
    LineView lineView;

    /**
     * Tracks the toggle's checked state and changes only through the listener set in init. It is
     * passed on when the toggle is tapped.
     */
    private boolean isOpen;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_setting);

        // Registration is required for onEvent to receive LogoutEvent. The matching unregister is
        // in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void init() {
        // The toggle is checked only when a password row exists for the current user and that row
        // is open. A missing row counts as off.
        Password password = PasswordTable.queryPassword(AppConfig.userId);
        if (password != null && password.isOpen()) {
            tbGesturePassword.setChecked(true);
        } else {
            tbGesturePassword.setChecked(false);
        }
        // A failure in either lookup skips the remaining updates and leaves the earlier text in
        // place.
        try {
            // For example, a directory holding three entries shows "3个文件".
            textviewDownloadFile.setText(getDownLoadFileNumber() + "个文件");
            textviewCacheFile.setText(DataCleanManager.getCacheSize(new File(FileUtils.getmDownLoadFile())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The organisation switch and its divider are made visible only when the flag is exactly
        // "1". Otherwise they keep their visibility from the layout.
        if (!StringUtils.strIsEmpty(AppConfig.isChioceOrg) && AppConfig.isChioceOrg.equals("1")) {
            changeOrgView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        }

        //监听ToggleButton
        tbGesturePassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    isOpen = true;
                } else {
                    isOpen = false;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        init();//刷新页面
    }

    /**
     * 获得当前已下载文件个数
     */
    private int getDownLoadFileNumber() {
        List<File> earlierFiles = new ArrayList<>();
        File destDir = new File(FileUtils.getmDownLoadFile());
        // A missing path, a plain file or an empty directory gives 0.
        if (destDir.exists() && destDir.isDirectory() && destDir.listFiles().length > 0) {
            // Every direct entry is counted, subdirectories included. Nothing is counted
            // recursively.
            for (File files : destDir.listFiles()) {
                earlierFiles.add(files);
            }
        }
        return earlierFiles.size();
    }

    @OnClick({R.id.tb_gesture_password, R.id.isv_notification, R.id.rl_download_file, R.id.rl_cache_file, R.id.isv_change_org, R.id.isv_logout})
    public void viewOnClick(View view) {
        switch (view.getId()) {
            //开关手势密码
            case R.id.tb_gesture_password: {
                Intent intent = new Intent(SettingActivity.this, SetGesturePasswordActivity.class);
                // The toggle's tracked state travels under the key "password_type".
                intent.putExtra("password_type", isOpen);
                startActivity(intent);
                break;
            }
            case R.id.isv_notification:
                Intent intent = new Intent(SettingActivity.this, SetNotificationActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_download_file:
                Intent intent2 = new Intent(SettingActivity.this, DownloadFileActivity.class);
                startActivity(intent2);
                break;
            case R.id.rl_cache_file:
                // The listener passed here runs only on confirmation. "取消" is the label of the
                // other button.
                DialogUtils.showDialog(SettingActivity.this, "温馨提示:", "确定清理缓存？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The handler shows its dialog on message 1 and closes it on message 2.
                        final ProgressDialogHandler mProgressDialogHandler = new ProgressDialogHandler(SettingActivity.this, null, true);
                        // 1：显示进度框
                        mProgressDialogHandler.obtainMessage(1).sendToTarget();
                        // Cleaning runs on the UI thread before the dismiss message is scheduled.
                        DataCleanManager.cleanApplicationData(SettingActivity.this);
                        T.showShort(SettingActivity.this, "缓存清理完毕！");
                        try {
                            // After cleaning, the label shows getTotalSize for the whole app. init
                            // instead measures only the download directory.
                            textviewCacheFile.setText(DataCleanManager.getTotalSize(SettingActivity.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The thread only waits 100 ms and then posts message 2. sendToTarget
                        // delivers that message on the handler's own thread.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(100);
                                    // 2：关闭进度框
                                    mProgressDialogHandler.obtainMessage(2).sendToTarget();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        thread.start();
                    }
                }, "取消");
                break;
            case R.id.isv_change_org:
                Intent intent1 = new Intent(SettingActivity.this, ChooseOrgActivity.class);
                // The organisation screen receives the current user id and a true isChangeOrg
                // flag.
                intent1.putExtra("userId", AppConfig.userId);
                intent1.putExtra("isChangeOrg", true);
                startActivity(intent1);
                break;
            case R.id.isv_logout:
                DialogUtils.showDialog(SettingActivity.this, "温馨提示", "你确定要退出当前应用？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // logout is not defined in this class.
                        logout();
                    }
                }, "取消");
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEvent(LogoutEvent event) {
        // An event whose isLogout is false is ignored.
        if (event.isLogout) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
