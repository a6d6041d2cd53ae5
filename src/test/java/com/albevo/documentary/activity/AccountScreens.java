package com.albevo.documentary.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.albevo.documentary.R;
import com.albevo.documentary.view.LocusPassWordView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a user does on the account screens, done as Android delivers it: typing, taps (with the
 * main looper run after them), a dialog's buttons and drawing a gesture pattern.
 */
public final class AccountScreens {

    private AccountScreens() {
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void tap(View view) {
        view.performClick();
        // Runs what the click posted to the main looper before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The right-hand button of a screen's top bar.
     */
    static void tapRight(Activity screen) {
        tap(screen.findViewById(R.id.tv_right));
    }

    /**
     * Presses the button with this text on the dialog shown last.
     */
    public static void pressDialogButton(String text) {
        // Gets the latest dialog shown, even if it has been dismissed since; null when there was
        // none.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button button = dialog == null ? null : find(dialog.getWindow().getDecorView(), text);
        if (button == null) {
            fail("no dialog button " + text);
        }
        tap(button);
    }

    private static Button find(View view, String text) {
        // Needs an exact text match; the first button in depth-first order wins.
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button button = find(((ViewGroup) view).getChildAt(i), text);
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    /**
     * Draws a pattern with one finger: down on the first point, through the others, up on the
     * last. Points are numbered 0 to 8 row by row over the square grid centred in the view.
     */
    static void draw(LocusPassWordView view, int... points) {
        float width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        float height = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        if (width <= 0 || height <= 0) {
            fail("the pattern view has not been laid out");
        }
        // The grid is a square of side min(width, height), centred in the padded area. E.g. 600 ×
        // 900 with no padding gives cell 200, left 0, top 150, so point 4 lands at (300, 450).
        float cell = Math.min(width, height) / 3;
        float left = view.getPaddingLeft() + (width - cell * 3) / 2;
        float top = view.getPaddingTop() + (height - cell * 3) / 2;
        // All events of one gesture share this down time.
        long downTime = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            touch(view, downTime, action, left + cell * (points[i] % 3 + 0.5f), top + cell * (points[i] / 3 + 0.5f));
        }
        // Needs at least one point. With only one, the gesture is a DOWN and an UP at the same
        // place.
        int last = points[points.length - 1];
        touch(view, downTime, MotionEvent.ACTION_UP, left + cell * (last % 3 + 0.5f), top + cell * (last / 3 + 0.5f));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to the pool; it is not used after dispatch.
        event.recycle();
    }
}
