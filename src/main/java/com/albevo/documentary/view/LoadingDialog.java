/*
 * Builds a translucent layer that fills its parent, with a centred dark box holding a spinner and
 * a label. The caller adds it to the content view, may call hideSoftInput() so the keyboard does
 * not cover the box, and calls dismiss() before removing it. The stored context serves only the
 * keyboard lookup.
 */
package com.albevo.documentary.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.common.DensityUtils;

/**
 * 加载中遮罩：铺满内容区域，中间显示进度圈和“加载中...”，加载期间拦截所有点击。
 * It is not a Dialog: the screen adds it to its content view and removes it again.
 */
public class LoadingDialog extends RelativeLayout {

    private final Context context;
    private final ProgressBar progressBar;

    public LoadingDialog(Context context) {
        super(context);
        // Kept because hideSoftInput() needs the input method service and, when the context is an
        // Activity, its focused view.
        this.context = context;
        // A background of its own, so a caller can fade it with getBackground().setAlpha().
        setBackground(new ColorDrawable(0x33000000));
        // Swallows touches so the screen underneath cannot be used while loading.
        setClickable(true);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dp2px(context, 16);
        box.setPadding(padding, padding, padding, padding);
        // The box draws its own, more opaque backdrop, so fading the outer background's alpha
        // leaves the box as it is.
        box.setBackgroundColor(Color.parseColor("#B3000000"));

        progressBar = new ProgressBar(context);
        box.addView(progressBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView textView = new TextView(context);
        textView.setText("加载中...");
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setTextSize(14);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = DensityUtils.dp2px(context, 8);
        box.addView(textView, textParams);

        RelativeLayout.LayoutParams boxParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The box keeps its wrapped size and sits in the middle, while the layer around it stays
        // full size and catches the touches.
        boxParams.addRule(CENTER_IN_PARENT);
        addView(box, boxParams);
    }

    /**
     * 收起软键盘，避免它挡住加载提示
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The service lookup can return null, and then there is no keyboard to hide.
        if (imm == null) {
            return;
        }
        // The window token of the Activity's focused view comes first, because that is where the
        // keyboard is attached. Otherwise this layer's own token is used. Before the layer is
        // attached both can be null, and then nothing is hidden.
        IBinder token = null;
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            if (focus != null) {
                token = focus.getWindowToken();
            }
        }
        if (token == null) {
            token = getWindowToken();
        }
        if (token != null) {
            imm.hideSoftInputFromWindow(token, 0);
        }
    }

    /**
     * 结束加载：隐藏遮罩，随后由调用方把它从界面上移除
     */
    public void dismiss() {
        // Only hides the layer: it stays in the hierarchy and keeps blocking nothing while gone,
        // until the caller removes it.
        progressBar.setVisibility(GONE);
        setVisibility(GONE);
    }
}
