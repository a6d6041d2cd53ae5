/*
 * Drives the settings screens in Robolectric against the stub server that ServerTest provides,
 * always signing in through openMain first so that a session and stored preferences exist. The
 * helpers let a test act the way a user would. follow catches the intent that a tap starts and
 * builds that screen, and tapText finds shown text and taps its nearest clickable ancestor. The
 * tests check three things: the notice toggles and what they do to posted notifications and the
 * push service; clearing the cache and deleting chosen downloads; and the about screen's version
 * check, upgrade service and market link.
 */
package com.albevo.documentary.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.albevo.documentary.R;
import com.albevo.documentary.ServerTest;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.service.AppUpgradeService;
import com.albevo.documentary.service.PushvcService;
import com.albevo.documentary.utils.CommonUtils;
import com.albevo.documentary.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.albevo.documentary.activity.AccountScreens.pressDialogButton;
import static com.albevo.documentary.activity.AccountScreens.tap;
import static com.albevo.documentary.activity.AccountScreens.tapRight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen and what it opens: notices, cache and downloaded files; and the
 * about screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest extends ServerTest {

    /**
     * Signs in as 李娜 and opens the main screen, which loads the session and the preferences.
     */
    static MainActivity openMain() throws Exception {
        // The store is changed before the sign-in intent is built and the main screen is set up,
        // so that screen sees the paid state on its first load.
        SERVER.store().markPaid("1");
        return Robolectric.buildActivity(MainActivity.class, signIn("13800000001", "secret123")).setup().get();
    }

    /**
     * Taps the view and opens the screen that the tap starts.
     */
    static Activity follow(Activity from, int id) {
        // Clears starts left by earlier taps so that the next line returns the start caused by
        // this tap; the first test relies on this when it follows the same settings row twice.
        shadowOf(from).clearNextStartedActivities();
        tap(from.findViewById(id));
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The target is resolved from the class name in the intent's component, and asSubclass
            // types it for buildActivity; a name that cannot be loaded becomes an AssertionError
            // and fails the test.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The screen is built with the captured intent itself, so it sees every extra the
            // tapping screen put there, and setup runs it through create, start and resume.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static String text(Activity screen, int id) {
        // Starts the search from the decor view so any view in the window can be found, not only
        // the content layout.
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        // The cast throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Taps the shown text as a finger would: the nearest clickable view around it takes the tap.
     */
    static void tapText(Activity screen, String text) {
        tapText(screen.getWindow().getDecorView(), text);
    }

    static void tapText(View root, String text) {
        // When no shown TextView carries the text, find returns null, the loop is skipped, and the
        // AssertionError names the missing text.
        View view = find(root, text);
        // Walks up the parent chain because a text label usually sits inside a clickable row
        // rather than being clickable itself.
        while (view != null && !view.isClickable()) {
            view = (View) view.getParent();
        }
        if (view == null) {
            throw new AssertionError("nothing to tap shows " + text);
        }
        tap(view);
    }

    private static View find(View view, String text) {
        // Checks depth-first in pre-order, so the first match in child order wins; contentEquals
        // compares characters only, and isShown skips views that are hidden themselves or under a
        // hidden ancestor.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        // For a view that is not a ViewGroup the loop condition is false at once, so leaves end
        // the recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static File write(File file, long modified) throws IOException {
        // Creates missing parent folders so the download folder exists before the first file is
        // written into it.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes 2048 zero bytes; the content does not matter, only that the file exists with
            // a known size.
            out.write(new byte[2048]);
        }
        // The modification time is set after the stream is closed, because closing a written file
        // would otherwise change it; the two downloads get 1000000 and 2000000 ms.
        file.setLastModified(modified);
        return file;
    }

    private static boolean checked(Activity screen, int id) {
        return ((ToggleButton) screen.findViewById(id)).isChecked();
    }

    @Test
    public void noticeChoicesShapeTheNoticeStopOrStartPushAndAreWhatTheNextStartReads() throws Exception {
        openMain();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Activity notices = follow(settings, R.id.isv_notification);
        // Both toggles start checked on a fresh run, before any choice is stored.
        assertTrue(checked(notices, R.id.tb_receive_new_message));
        assertTrue(checked(notices, R.id.tb_sound));

        // Without sound, a notice only vibrates.
        Application app = RuntimeEnvironment.getApplication();
        // Switches sound off before any notice is posted, so the notification below is built from
        // the changed choice.
        tap(notices.findViewById(R.id.tb_sound));
        CommonUtils.NotificationManager(app, HomeActivity.class, "Order 42", "Please confirm", new Bundle(), 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first notification the manager holds; this test posts only the one above.
        Notification notice = shadowOf(manager).getAllNotifications().get(0);
        // Only the vibrate bit is in the defaults; with the sound choice off, DEFAULT_SOUND is not
        // added.
        assertEquals(Notification.DEFAULT_VIBRATE, notice.defaults);
        assertNull(manager.getNotificationChannel(notice.getChannelId()).getSound());
        assertTrue(manager.getNotificationChannel(notice.getChannelId()).shouldVibrate());

        // With notices on, the screen shows the stored choices again.
        tap(notices.findViewById(R.id.tb_shock));
        // Reopens the notice screen from the same settings screen, so the toggles are read back
        // from what was stored, not from the old screen's views.
        notices = follow(settings, R.id.isv_notification);
        assertTrue(checked(notices, R.id.tb_receive_new_message));
        assertFalse(checked(notices, R.id.tb_sound));
        assertFalse(checked(notices, R.id.tb_shock));

        tap(notices.findViewById(R.id.tb_receive_new_message));
        // Turning notices off stops the push service; the sound and vibrate toggles stay off after
        // that.
        assertEquals(PushvcService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(checked(notices, R.id.tb_sound));
        assertFalse(checked(notices, R.id.tb_shock));

        // A new start of the app reads the choices back.
        AppConfig.noticeSetting = true;
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(AppConfig.noticeSetting);
        notices = follow(settings, R.id.isv_notification);
        assertFalse(checked(notices, R.id.tb_receive_new_message));
        // Clears services started during setup so that the next started service is the one started
        // by switching notices back on.
        shadowOf(app).clearStartedServices();
        tap(notices.findViewById(R.id.tb_receive_new_message));
        assertEquals(PushvcService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void cacheIsClearedAndChosenDownloadsAreDeleted() throws Exception {
        openMain();
        File quote = write(new File(FileUtils.getmDownLoadFile(), "报价_1.pdf"), 1000000L);
        File photo = write(new File(FileUtils.getmDownLoadFile(), "样品_2.jpg"), 2000000L);
        File cached = write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "image.cache"), 1000000L);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The count covers only the two files in the download folder; the file in the cache folder
        // is not counted.
        assertEquals("2个文件", text(settings, R.id.textview_download_file));

        tap(settings.findViewById(R.id.rl_cache_file));
        // Clearing the cache asks for confirmation first; the cache file goes only after the
        // dialog's confirm button is pressed.
        pressDialogButton("确定");
        assertFalse(cached.exists());
        assertEquals("缓存清理完毕！", ShadowToast.getTextOfLatestToast());

        Activity downloads = follow(settings, R.id.rl_download_file);
        assertEquals("共2个文件", text(downloads, R.id.tv_text));
        tapRight(downloads);
        tap(downloads.findViewById(R.id.tv_delete));
        // With nothing selected, delete only shows a toast and removes no file.
        assertEquals("请选择想要删除的文件", ShadowToast.getTextOfLatestToast());
        // Selects one download by its shown name; after the confirmed delete only that file is
        // gone, and the count drops from 2 to 1.
        tapText(downloads, "样品_2.jpg");
        tap(downloads.findViewById(R.id.tv_delete));
        pressDialogButton("删除");
        assertFalse(photo.exists());
        assertTrue(quote.exists());
        assertEquals("共1个文件", text(downloads, R.id.tv_text));
        tap(downloads.findViewById(R.id.tv_check_all));
        // After select-all the label switches to the cancel wording, so the same button toggles.
        assertEquals("取消全选", text(downloads, R.id.tv_check_all));
    }

    @Test
    public void aboutShowsTheVersionChecksForANewerOneAndOpensTheMarket() throws Exception {
        openMain();
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        // The label shows the app's version name after a fixed prefix.
        assertEquals("版本号:    V1.0", text(about, R.id.text_version));
        tap(about.findViewById(R.id.rl_check_version));
        // The version check answers asynchronously, so the test waits for the toast; with no
        // release published there is nothing newer.
        waitFor(() -> "暂无新版本".equals(ShadowToast.getTextOfLatestToast()));

        // A release is published only after the first check, so the same screen reports no update
        // first and then an update.
        SERVER.store().publishRelease("2", "1.1", "新增消息中心", "https://download.orderdesk.example/documentary-1.1.apk");
        tap(about.findViewById(R.id.rl_check_version));
        waitFor(() -> about.findViewById(R.id.textview_newversion).isShown());
        // The label shows the first argument of publishRelease after a V, not the "1.1" version
        // name.
        assertEquals("V2", text(about, R.id.textview_newversion));
        Application app = RuntimeEnvironment.getApplication();
        // Clears earlier service starts so the next one read is the start caused by the upgrade
        // button.
        shadowOf(app).clearStartedServices();
        pressDialogButton("现在升级");
        Intent upgrade = shadowOf(app).getNextStartedService();
        assertEquals(AppUpgradeService.class.getName(), upgrade.getComponent().getClassName());
        // The upgrade service receives the published download address unchanged in its downloadUrl
        // extra.
        assertEquals("https://download.orderdesk.example/documentary-1.1.apk", upgrade.getStringExtra("downloadUrl"));

        tap(about.findViewById(R.id.relayout_score));
        // By default Robolectric lets any intent start, so the first tap records a market intent
        // for this package.
        assertEquals("market://details?id=com.albevo.documentary", shadowOf(about).getNextStartedActivity().getDataString());
        // checkActivities(true) makes startActivity throw when no activity can handle the intent,
        // so the second tap reaches the branch that shows the not-found toast.
        shadowOf(app).checkActivities(true);
        tap(about.findViewById(R.id.relayout_score));
        assertEquals("未找到评分市场。", ShadowToast.getTextOfLatestToast());
    }
}
