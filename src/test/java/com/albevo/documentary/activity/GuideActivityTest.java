/*
 * Checks that GuideActivity's next button appears only on the third page, where the page dots are
 * hidden, and that tapping it opens LoginActivity and finishes the guide.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.albevo.documentary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void lastPageOffersTheButtonThatGoesToLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        View next = guide.findViewById(R.id.btn_next);
        assertEquals(View.GONE, next.getVisibility());

        // Jumps to the third page without animation; idling the main looper runs the page-change
        // work that swaps the button and the dots.
        guide.viewPager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.ll_dot).getVisibility());

        next.performClick();
        // Idled again so any work the click posted runs before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
