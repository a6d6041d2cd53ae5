/*
 * Opens the organisation chooser for a user in two organisations, taps one by name and checks
 * where the tap leads: a paid organisation has its id, name and member id stored and opens the
 * main screen, while an expired one opens the overdue screen and stores nothing.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.ServerTest;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.common.SPUtils;
import com.albevo.documentary.entity.OrganizationEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A member of several organisations picks the one to work in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseOrgFlowTest extends ServerTest {

    /**
     * The screen as LoginActivity opens it for wang.wei (user 2), a member of organisations 1 and 2,
     * with the list loaded.
     */
    private ChooseOrgActivity chooseOrg() throws Exception {
        ChooseOrgActivity screen = Robolectric.buildActivity(ChooseOrgActivity.class,
                new Intent().putExtra("userId", "2")).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.list_view);
        // The list is only tapped once both organisations have loaded from the server.
        waitFor(() -> list.getAdapter().getCount() == 2);
        return screen;
    }

    /**
     * Clicks each row whose organisation has this name, then takes the screen that the click
     * started.
     */
    private Intent tapOrg(final ChooseOrgActivity screen, String orgName) throws Exception {
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (orgName.equals(((OrganizationEntity) list.getAdapter().getItem(i)).org_name)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent it returns, unlike the peek used while
        // waiting.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void paidOrganisationIsStoredAndOpensMain() throws Exception {
        // Only organisation 2 is paid, so organisation 1 stays expired.
        SERVER.store().markPaid("2");
        ChooseOrgActivity screen = chooseOrg();
        Intent intent = tapOrg(screen, "南方制造有限公司");
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", SPUtils.get(screen, AppConfig.ORG_ID, ""));
        assertEquals("南方制造有限公司", SPUtils.get(screen, AppConfig.ORG_NAME, ""));
        // 22 is the user's member id within organisation 2.
        assertEquals("22", SPUtils.get(screen, AppConfig.MEMBER_ID, ""));
    }

    @Test
    public void expiredOrganisationShowsItsDescriptionAndIsNotEntered() throws Exception {
        SERVER.store().markPaid("2");
        ChooseOrgActivity screen = chooseOrg();
        Intent intent = tapOrg(screen, "华东贸易有限公司");
        assertEquals(OverDueActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("", SPUtils.get(screen, AppConfig.ORG_ID, ""));
        // The chooser stays open so another organisation can be picked.
        assertFalse(screen.isFinishing());

        // The overdue screen is built from the intent the chooser started, to check the text it
        // shows.
        OverDueActivity overDue = Robolectric.buildActivity(OverDueActivity.class, intent).setup().get();
        assertEquals("你所在企业的使用期限已到期，请联系管理员续费后再使用。",
                ((TextView) overDue.findViewById(R.id.tv_description)).getText().toString());
    }
}
