/*
 * Shows the installed version and lets the user rate the app in a market app or check for an
 * update. init hides the new-version markers and builds the callback for the version check, and
 * onResume calls init again each time the screen returns. The check compares the server's
 * app_version with the local version code. A newer one shows the markers and a dialog that starts
 * AppUpgradeService with the download URL.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.albevo.documentary.APIService.AuthServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.common.DialogUtils;
import com.albevo.documentary.common.T;
import com.albevo.documentary.entity.AppVersionEntity;
import com.albevo.documentary.service.AppUpgradeService;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.PackageUtils;
import com.albevo.documentary.utils.StringUtils;

public class AboutAppActivity extends BaseActivity {

    @Bind(R.id.text_version)
    TextView textVersion;
    @Bind(R.id.textview_newversion)
    TextView textviewNewversion;
    @Bind(R.id.image_new)
    ImageView imageNew;

    private SubscriberOnNextListener onNextListener;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_about);
    }

    @Override
    public void init() {
        // Markers stay hidden until a check finds a newer version.
        textviewNewversion.setVisibility(View.GONE);
        imageNew.setVisibility(View.GONE);
        textVersion.setText("版本号:    V" + PackageUtils.getVersionName(this));
        // An empty app_version does nothing. Otherwise both values are parsed as integers: server
        // "12" against local 11 shows the markers and the upgrade dialog, while 11 or lower shows
        // the no-new-version toast. A non-numeric app_version makes parseInt throw
        // NumberFormatException.
        onNextListener = new SubscriberOnNextListener<AppVersionEntity>() {
            @Override
            public void onNext(final AppVersionEntity updateInfpBean) {
                if (!StringUtils.strIsEmpty(updateInfpBean.app_version)) {
                    String version = String.valueOf(PackageUtils.getVersionCode(AboutAppActivity.this));
                    if (Integer.parseInt(updateInfpBean.app_version) > Integer.parseInt(version)) {
                        textviewNewversion.setVisibility(View.VISIBLE);
                        textviewNewversion.setText("V" + updateInfpBean.app_version);
                        imageNew.setVisibility(View.VISIBLE);
                        DialogUtils.showDialog(AboutAppActivity.this, "发现新版本:" + updateInfpBean.version_name, updateInfpBean.changelogs, "现在升级", "以后再说", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // AppUpgradeService receives the download URL and the server
                                // version under the "downloadUrl" and "versionCode" extras.
                                Intent intent = new Intent(AboutAppActivity.this, AppUpgradeService.class);
                                intent.putExtra("downloadUrl", updateInfpBean.download_url);
                                intent.putExtra("versionCode", updateInfpBean.app_version);
                                // From API 26, the service is started with startForegroundService;
                                // older releases use startService.
                                if (Build.VERSION.SDK_INT >= 26) {
                                    if (Build.VERSION.SDK_INT >= 26) {
                                        startForegroundService(intent);
                                    }

                                } else {
                                    startService(intent);
                                }
                            }
                        });
                        return;
                    } else {
                        T.showShort(AboutAppActivity.this,"暂无新版本");
                    }
                }
            }
        };
    }

    /**
     * Calling init here resets the markers to hidden and rebuilds onNextListener whenever the
     * screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        init();
    }

    @OnClick({R.id.relayout_score, R.id.rl_check_version})
    public void viewOnClickListener(View v) {
        switch (v.getId()) {
            case R.id.relayout_score:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(intent);
                } catch (Exception e) {
                    T.showShort(this, "未找到评分市场。");
                    e.printStackTrace();
                }
                break;
            case R.id.rl_check_version://检查更新
                updateAppVersion();
                break;
        }
    }

    /**
     * Relies on onNextListener having been built by init; the ProgressSubscriber passes the
     * server's version info to it.
     */
    public void updateAppVersion() {
        AuthServiceImp.getInstance().apkVersionInfo(new ProgressSubscriber<AppVersionEntity>(onNextListener, this));
    }

}
