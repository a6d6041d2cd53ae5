package com.albevo.documentary.common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘显示/隐藏监听
 */
public class SoftKeyboardUtils {

    private SoftKeyboardUtils() {
    }

    /**
     * 软键盘状态变化回调
     */
    public interface OnSoftKeyboardChangeListener {
        /**
         * @param keyboardHeight 软键盘高度（px），隐藏时为 0
         * @param visible        软键盘是否显示
         */
        void onSoftKeyBoardChange(int keyboardHeight, boolean visible);
    }

    /**
     * Watches the activity's window layout: when the visible part of the window shrinks by more
     * than a quarter of the screen the keyboard is taken as shown. The listener is called only
     * when that state or the keyboard height changes.
     */
    public static void observeSoftKeyboard(Activity activity, final OnSoftKeyboardChangeListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // -1 matches no real height, so the first layout always reports.
            private int previousKeyboardHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int displayHeight = rect.bottom - rect.top;
                int height = decorView.getHeight();
                // This reduces to height - rect.bottom. Example: height 1920, top 72, bottom 1100
                // gives 1028 visible and 820 for the keyboard.
                int keyboardHeight = height - displayHeight - rect.top;
                if (keyboardHeight < 0) {
                    keyboardHeight = 0;
                }
                if (previousKeyboardHeight != keyboardHeight) {
                    // With height 1920, more than 480px counts as shown. A smaller gap, such as a
                    // 126px navigation bar, is reported as hidden with height 0, though each
                    // change of it still calls the listener.
                    boolean visible = keyboardHeight > height / 4;
                    previousKeyboardHeight = keyboardHeight;
                    listener.onSoftKeyBoardChange(visible ? keyboardHeight : 0, visible);
                }
            }
        });
    }
}
