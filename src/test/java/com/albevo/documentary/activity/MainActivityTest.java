/*
 * Opens MainActivity with the intent returned by ServerTest's signIn, after the organisation is
 * marked as paid, and checks what it does at start and on input. At start it loads the unread dot,
 * the member's rights into AppConfig, the first page chosen in SetFirstPageActivity, a newer
 * release offer, a permission request and the push service. On input it switches tabs and exits on
 * the second Back press. The server's work is asynchronous, so tests poll with waitFor before
 * asserting on it. findText searches a view tree for a text and is how the tests reach the buttons
 * of the upgrade dialog.
 */
package com.albevo.documentary.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.ServerTest;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.service.AppUpgradeService;
import com.albevo.documentary.service.PushvcService;
import com.albevo.documentary.view.NotSlideViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen with its four tabs, the calls it makes at start, the permission request and
 * the Back-twice exit; the first page it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTest {

    /**
     * markPaid keeps the sign-in from being routed to the overdue screen; the intent from signIn
     * becomes MainActivity's starting intent.
     */
    private static MainActivity openMain() throws Exception {
        SERVER.store().markPaid("1");
        return Robolectric.buildActivity(MainActivity.class, signIn("13800000001", "secret123")).setup().get();
    }

    /**
     * Index of the page the non-swiping pager shows, which is how the tests name tabs.
     */
    private static int shownTab(MainActivity main) {
        return ((NotSlideViewPager) main.findViewById(R.id.view_pager)).getCurrentItem();
    }

    @Test
    public void mainScreenShowsItsTabsTheMembersRightsAndTheUnreadDot() throws Exception {
        final MainActivity main = openMain();
        // The system notices of the server are unread.
        waitFor(() -> main.findViewById(R.id.tv_point).getVisibility() == View.VISIBLE);
        // The rights arrive from the server separately from the dot, so both the entity and the
        // customer right are waited for before the other values are read.
        waitFor(() -> AppConfig.precisionEntity != null && "1".equals(AppConfig.createCustomerPopedom));
        assertEquals("1", AppConfig.createOrderPopedom);
        assertEquals(4, AppConfig.precisionEntity.cost_set);
        // With no first page chosen, the pager starts on index 1, the documentary tab.
        assertEquals(1, shownTab(main));
        assertTrue(main.findViewById(R.id.tv_documentary).isSelected());

        // Tapping the chart tab moves to index 3 and moves the selected state from the documentary
        // label to the chart label.
        main.findViewById(R.id.ll_chart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, shownTab(main));
        assertTrue(main.findViewById(R.id.tv_chart).isSelected());
        assertFalse(main.findViewById(R.id.tv_documentary).isSelected());
    }

    @Test
    public void documentaryTabOpensTheOrderList() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.txt_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DocumentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(DocumentActivity.DOCU_TYPE.ORDER, intent.getSerializableExtra("docu_type"));
    }

    @Test
    public void theChosenFirstPageOpensFirst() throws Exception {
        // One session intent serves both launches below; the settings screen stays open so a
        // second radio button can change the stored choice.
        Intent session = signIn("13800000001", "secret123");
        SERVER.store().markPaid("1");
        SetFirstPageActivity setFirstPage = Robolectric.buildActivity(SetFirstPageActivity.class).setup().get();
        // Choosing orders makes MainActivity open on tab 1 and also start the order list right
        // away.
        setFirstPage.findViewById(R.id.rb_order).performClick();
        assertEquals("首屏设置成功", ShadowToast.getTextOfLatestToast());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, session).setup().get();
        assertEquals(1, shownTab(main));
        Intent orders = shadowOf(main).getNextStartedActivity();
        assertEquals(DocumentActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(DocumentActivity.DOCU_TYPE.ORDER, orders.getSerializableExtra("docu_type"));

        // Choosing tasks makes it open on tab 2 with the message label selected.
        setFirstPage.findViewById(R.id.rb_task).performClick();
        main = Robolectric.buildActivity(MainActivity.class, session).setup().get();
        assertEquals(2, shownTab(main));
        assertTrue(main.findViewById(R.id.tv_message).isSelected());
    }

    @Test
    public void aNewerPublishedVersionOffersTheUpgrade() throws Exception {
        // Publishes version code 2, name 1.1, with notes and a download link; the dialog texts and
        // the service extras below are checked against these values.
        SERVER.store().publishRelease("2", "1.1", "新增消息中心", "https://download.orderdesk.example/documentary-1.1.apk");
        openMain();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(findText(dialog, "发现新版本:1.1"));
        assertNotNull(findText(dialog, "新增消息中心"));
        findText(dialog, "现在升级").performClick();

        Application app = RuntimeEnvironment.getApplication();
        Intent upgrade = shadowOf(app).getNextStartedService();
        // Other services may be started at launch as well, so started services are taken off the
        // queue until the upgrade one is found.
        while (upgrade != null && !upgrade.getComponent().getClassName().equals(AppUpgradeService.class.getName())) {
            upgrade = shadowOf(app).getNextStartedService();
        }
        assertNotNull(upgrade);
        assertEquals("https://download.orderdesk.example/documentary-1.1.apk", upgrade.getStringExtra("downloadUrl"));
        assertEquals("2", upgrade.getStringExtra("versionCode"));
    }

    @Test
    public void permissionsAreAskedAndPushStartsWhateverTheAnswer() throws Exception {
        // Not yet granted, as on a first start under Android 6+: Robolectric answers every
        // permission the installed app lists as granted, so the two leave that list.
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Only INTERNET is left listed as granted, so the storage and phone-state permissions
        // count as not granted.
        installed.requestedPermissions = new String[]{Manifest.permission.INTERNET};
        installed.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        MainActivity main = openMain();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The request uses code 0 and asks for exactly these two permissions, in this order.
        assertEquals(0, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(request.requestedPermissions));

        // Clears the services started during launch, so the next one read is started by the result
        // handler alone.
        shadowOf(app).clearStartedServices();
        // Both permissions are refused, yet the push service still starts.
        main.onRequestPermissionsResult(0, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(PushvcService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void backTwiceLeaves() throws Exception {
        MainActivity main = openMain();
        // The first Back press is consumed: it shows the hint toast and leaves the screen open.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press right after the first finishes the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /**
     * The view under root that shows exactly this text.
     */
    static TextView findText(View root, String text) {
        // Depth-first in child order: the root itself first, then each child's subtree, returning
        // the first exact match or null if none is found.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
