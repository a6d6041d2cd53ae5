/*
 * Settings for new-message notifications, with sound and vibration sub-switches. init shows the
 * values held in AppConfig, then setListener attaches listeners that write each change to both
 * AppConfig and shared preferences. Turning notifications off also unchecks sound and vibration
 * and stops the push service; turning them on starts the push SDK again with PushvcService.
 */
package com.albevo.documentary.activity;

import android.content.Context;
import android.os.Vibrator;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;

import com.igexin.sdk.PushManager;
import com.albevo.documentary.R;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.common.SPUtils;
import com.albevo.documentary.service.PushvcService;

public class SetNotificationActivity extends BaseActivity {

    @Bind(R.id.tb_receive_new_message)
    ToggleButton receiveNewMessageToggleButton;
    @Bind(R.id.tb_sound)
    ToggleButton soundToggleButton;
    @Bind(R.id.tb_shock)
    ToggleButton shockToggleButton;
    @Bind(R.id.tv_describe)
    TextView describeTextView;

    private Vibrator vibrator;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_set_notification);
    }

    @Override
    public void init() {
        receiveNewMessageToggleButton.setChecked(AppConfig.noticeSetting);
        soundToggleButton.setChecked(AppConfig.noticeSound);
        shockToggleButton.setChecked(AppConfig.noticeVibrate);

        // With notices off, both switches show off. It runs before setListener, so the stored
        // values are not changed here.
        if (AppConfig.noticeSetting) {
            describeTextView.setText("接收新消息通知功能已开启");
        } else {
            describeTextView.setText("接收新消息通知功能已关闭");
            soundToggleButton.setChecked(false);
            shockToggleButton.setChecked(false);
        }

        setListener();
    }

    public void setListener() {
        receiveNewMessageToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppConfig.noticeSetting = isChecked;
                SPUtils.put(SetNotificationActivity.this, AppConfig.NOTICE_SETTING, isChecked);
                if (isChecked) {
                    describeTextView.setText("接收新消息通知功能已开启");
                    PushManager.getInstance().initialize(SetNotificationActivity.this, PushvcService.class);
                } else {
                    describeTextView.setText("接收新消息通知功能已关闭");
                    // These setChecked calls fire the sound and vibration listeners when the state
                    // changes, so false is saved for both. Turning notifications back on does not
                    // restore them.
                    soundToggleButton.setChecked(false);
                    shockToggleButton.setChecked(false);
                    PushManager.getInstance().stopService(SetNotificationActivity.this);
                }
            }
        });

        soundToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppConfig.noticeSound = isChecked;
                SPUtils.put(SetNotificationActivity.this, AppConfig.NOTICE_SETTING_SOUND, isChecked);
            }
        });

        shockToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppConfig.noticeVibrate = isChecked;
                SPUtils.put(SetNotificationActivity.this, AppConfig.NOTICE_SETTING_VIBRATE, isChecked);
                if (isChecked) {
                    // Kept in a field so that onStop can cancel a pattern that is still playing.
                    vibrator = ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE));
                    // Values are milliseconds: wait 100, vibrate 400, wait 100, vibrate 400. A
                    // repeat index of -1 plays the pattern once.
                    long[] pattern = {100, 400, 100, 400};   // 停止 开启 停止 开启
                    vibrator.vibrate(pattern, -1);
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // vibrator stays null unless vibration was switched on while this screen was open.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.cancel();
        }
    }

}
