package com.albevo.documentary.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Opening and closing the soft keyboard.
 */
public class KeyboardUtils {

    /**
     * Shows the keyboard for the given field, which gets the focus first.
     */
    public static void openKeybord(Context context, EditText editText) {
        // Focus is taken first because showSoftInput has no effect for a view that is not focused.
        editText.requestFocus();
        InputMethodManager imm = getManager(context);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Shows the keyboard for whatever view has the focus; used right before an input dialog
     * appears, whose field takes the keyboard once it is shown.
     */
    public static void openKeybord(Context context) {
        InputMethodManager imm = getManager(context);
        if (imm != null) {
            // Being a toggle, this may hide a keyboard that is already shown instead of showing
            // it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * Hides the keyboard opened for the given field.
     */
    public static void closeSoftInput(Context context, EditText editText) {
        InputMethodManager imm = getManager(context);
        if (imm != null) {
            // Flags 0 hides the keyboard however it was shown.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard whatever field opened it. With an activity its focused view is used.
     * Any other context has no window to close it for, so the keyboard is toggled off, and only
     * while an editor is taking input (otherwise the toggle would open it).
     */
    public static void hideSoftInput(Context context) {
        InputMethodManager imm = getManager(context);
        if (imm == null) {
            return;
        }
        if (context instanceof Activity) {
            // An activity without a focused view falls through to the toggle below.
            View focus = ((Activity) context).getCurrentFocus();
            if (focus != null) {
                IBinder token = focus.getWindowToken();
                imm.hideSoftInputFromWindow(token, 0);
                return;
            }
        }
        if (imm.isActive() && imm.isAcceptingText()) {
            imm.toggleSoftInput(0, 0);
        }
    }

    /**
     * May return null; every caller checks.
     */
    private static InputMethodManager getManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
