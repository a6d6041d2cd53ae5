/*
 * Adds a long-press "复制" bubble to a view. init builds one focusable PopupWindow holding a
 * tappable label, setContectView picks the TextView whose text is copied, and showPopupWindow
 * hooks the anchor's long press. The long press calls show, which places the bubble by the anchor.
 * Tapping the label copies the content view's current text to the clipboard, shows a toast and
 * dismisses the bubble. init must run before any long press fires, since show and the click
 * handler use the popup and activity it sets.
 */
package com.albevo.documentary.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albevo.documentary.common.DensityUtils;
import com.albevo.documentary.common.T;
import com.albevo.documentary.common.expview.ExpDateView;
import com.albevo.documentary.common.expview.ExpInputView;
import com.albevo.documentary.common.expview.ExpMuliInputView;
import com.albevo.documentary.common.expview.ExpSelectInfoView;
import com.albevo.documentary.common.expview.OnExpLongClickListener;

/**
 * 长按复制：长按某个控件时在它上方弹出“复制”，点击后把内容控件的文字放到剪贴板。
 * <p>
 * Usage: {@code new CopyPopupWindow().init(activity).setContectView(textView).showPopupWindow(anchor)};
 * setContectView and showPopupWindow may come in either order, the text is read when "复制" is
 * tapped.
 */
public class CopyPopupWindow {

    /**
     * Used for the clipboard and the toast. show also checks it, so a missing or finishing
     * activity gets no popup.
     */
    private Activity activity;
    private PopupWindow popupWindow;
    private TextView contentView;

    public CopyPopupWindow init(Activity activity) {
        this.activity = activity;
        TextView copyView = new TextView(activity);
        copyView.setText("复制");
        copyView.setTextColor(Color.WHITE);
        copyView.setTextSize(14);
        // Padding is converted from dp: 14dp at the sides and 6dp top and bottom.
        int h = DensityUtils.dp2px(activity, 14);
        int v = DensityUtils.dp2px(activity, 6);
        copyView.setPadding(h, v, h, v);
        // ARGB #CC000000 is black at alpha 0xCC, about 80% opaque.
        copyView.setBackgroundColor(Color.parseColor("#CC000000"));
        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copy();
                // Dismissed after the copy; copy reads contentView at tap time.
                popupWindow.dismiss();
            }
        });
        // Being focusable, the popup takes focus, so back and outside touches close it instead of
        // reaching the screen below.
        popupWindow = new PopupWindow(copyView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is needed for a touch outside to dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        return this;
    }

    /**
     * 设置要复制文字的控件
     */
    public CopyPopupWindow setContectView(TextView contentView) {
        this.contentView = contentView;
        return this;
    }

    /**
     * 长按 anchor 时弹出“复制”。表单行控件（ExpInputView 等）通过它们自己的长按回调接入，
     * 其他控件直接设置长按监听。
     */
    public CopyPopupWindow showPopupWindow(final View anchor) {
        // One listener shared by the form-row types. Each type handles its own long press and
        // reports it here.
        OnExpLongClickListener expListener = new OnExpLongClickListener() {
            @Override
            public void onExpLongClick(View view) {
                show(anchor);
            }
        };
        if (anchor instanceof ExpInputView) {
            ((ExpInputView) anchor).setOnExpLongClickListener(expListener);
        } else if (anchor instanceof ExpSelectInfoView) {
            ((ExpSelectInfoView) anchor).setOnExpLongClickListener(expListener);
        } else if (anchor instanceof ExpMuliInputView) {
            ((ExpMuliInputView) anchor).setOnExpLongClickListener(expListener);
        } else if (anchor instanceof ExpDateView) {
            ((ExpDateView) anchor).setOnExpLongClickListener(expListener);
        } else {
            anchor.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    show(anchor);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }
        return this;
    }

    /**
     * Shows the popup centred above the anchor, or below it when there is no room above.
     */
    private void show(View anchor) {
        // activity == null is checked first, which also keeps popupWindow.isShowing from running
        // when init was never called. Empty text shows nothing to copy, and an already open popup
        // is left as it is.
        if (activity == null || activity.isFinishing() || contentView == null
                || TextUtils.isEmpty(contentView.getText()) || popupWindow.isShowing()) {
            return;
        }
        View popupView = popupWindow.getContentView();
        // The popup is not laid out yet, so its width and height would read 0. Measuring with
        // UNSPECIFIED gives its natural size.
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = popupView.getMeasuredWidth();
        int popupHeight = popupView.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Centred on the anchor: with the anchor at x=100 and width 300 and a popup width of 120,
        // x = 100 + (300 - 120) / 2 = 190.
        int x = location[0] + (anchor.getWidth() - popupWidth) / 2;
        int y = location[1] - popupHeight;
        // Above would run off the top, for example with the anchor at y=40 and popup height 60
        // giving -20. The popup then goes just below the anchor's bottom edge.
        if (y < 0) {
            y = location[1] + anchor.getHeight();
        }
        // Screen coordinates with NO_GRAVITY, matching getLocationOnScreen.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    private void copy() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label. The toast confirms the copy.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", contentView.getText()));
        T.showShort(activity, "已复制");
    }
}
