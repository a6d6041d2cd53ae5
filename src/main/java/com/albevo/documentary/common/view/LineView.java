package com.albevo.documentary.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.albevo.documentary.R;
import com.albevo.documentary.common.DensityUtils;

/**
 * 分割线：1px 高的浅灰线，左侧可留出白色缩进（setPaddingLeft）。
 */
public class LineView extends LinearLayout {

    public LineView(Context context) {
        this(context, null);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The inset part shows this white background, the rest shows the grey line.
        setBackgroundColor(getResources().getColor(R.color.white));
        View line = new View(context);
        line.setBackgroundColor(getResources().getColor(R.color.gray_1));
        // Height 1 is in pixels, not dp, so the line stays one physical pixel thick on every
        // screen.
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * 设置线条左侧缩进
     *
     * @param paddingLeft 单位 dp，0 表示通栏
     */
    public void setPaddingLeft(int paddingLeft) {
        // This replaces all padding. For example, 15dp at density 2 gives a 30px white inset
        // before the line.
        setPadding(DensityUtils.dp2px(getContext(), paddingLeft), 0, 0, 0);
    }
}
