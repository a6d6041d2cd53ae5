/*
 * Signs in through the test server, opens the main screen's last tab, and checks the member
 * details it loads and where each entry leads. opens() clears the queue of started activities
 * before each click, so it returns only the screen that click started, or null. The second test
 * answers the support-chat entry's storage request twice. A denial gives a toast. A grant starts
 * the chat screen with the member's client details.
 */
package com.albevo.documentary.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.ServerTest;
import com.albevo.documentary.activity.AboutAppActivity;
import com.albevo.documentary.activity.MainActivity;
import com.albevo.documentary.activity.PersonalInformationActivity;
import com.albevo.documentary.activity.SetFirstPageActivity;
import com.albevo.documentary.activity.SettingActivity;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "mine" tab: the member's name and department from the server, and its entries to profile,
 * settings, first page, about and the support chat.
 */
@RunWith(RobolectricTestRunner.class)
public class UCenterFragmentTest extends ServerTest {
    private MainActivity main;

    /**
     * Signs in and shows the main screen's last tab.
     */
    private void openUserCentre() throws Exception {
        // The store is changed before the screen is built, so the first load already sees it.
        SERVER.store().markPaid("1");
        // signIn here gives the Intent that MainActivity is built with, and setup() runs it
        // through to resumed.
        main = Robolectric.buildActivity(MainActivity.class, signIn("13800000001", "secret123")).setup().get();
        main.findViewById(R.id.ll_chart).performClick();
        // Idling the main looper runs the work the tab switch posted before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private String opens(int entry) {
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        // null when the click started nothing, so an entry that opens no screen fails the
        // assertEquals with a null.
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void showsTheMemberAndItsEntriesOpenTheirScreens() throws Exception {
        openUserCentre();
        // The name comes from the server, so it is awaited; the department is asserted right after
        // it.
        waitFor(() -> "李娜".equals(text(R.id.txt_user_name)));
        assertEquals("销售部", text(R.id.txt_user_department));
        assertEquals(PersonalInformationActivity.class.getName(), opens(R.id.rlay_user_info));
        assertEquals(SettingActivity.class.getName(), opens(R.id.txt_setting));
        assertEquals(SetFirstPageActivity.class.getName(), opens(R.id.txt_page));
        assertEquals(AboutAppActivity.class.getName(), opens(R.id.txt_about));
    }

    @Test
    public void supportChatAsksForStorageThenOpensWithTheMembersDetails() throws Exception {
        // Denied before the screen is built, so the chat entry has to request the permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openUserCentre();
        waitFor(() -> "李娜".equals(text(R.id.txt_user_name)));

        main.findViewById(R.id.txt_server).performClick();
        // The shadow records the request instead of asking anyone; the test answers it by calling
        // onRequestPermissionsResult itself, as the system would.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denied result gives this toast and starts no chat.
        assertTrue(ShadowToast.showedToast("没有存储权限，无法使用客服"));

        // The permission is granted on the application before the same request code is answered
        // again, this time granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(MQConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The client details travel as one serializable Map extra and are compared key by key.
        Map<?, ?> client = (Map<?, ?>) chat.getSerializableExtra(MQConversationActivity.EXTRA_CLIENT_INFO);
        assertEquals("李娜", client.get("name"));
        assertEquals("13800000001", client.get("tel"));
        assertEquals("华东贸易有限公司", client.get("公司名称"));
        assertEquals("ORG-0001", client.get("公司ID"));
    }

}
