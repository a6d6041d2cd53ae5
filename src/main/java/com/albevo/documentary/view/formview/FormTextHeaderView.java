/*
 * Inflates form_text_header_view and keeps references to its label and top divider, so callers can
 * set the group name and resize or hide the divider line.
 */
package com.albevo.documentary.view.formview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.common.DensityUtils;

/**
 * 表单分组标题：上方一条分割线，下面是粗体的分组名称（例如“产品明细”）。
 * Sibling of FormTextArrView, added in code above a group of rows.
 */
public class FormTextHeaderView extends RelativeLayout {

    private TextView mTagTextView;
    private View mDividerView;

    public FormTextHeaderView(Context context) {
        this(context, null);
    }

    public FormTextHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.form_text_header_view, this, true);
        mTagTextView = (TextView) findViewById(R.id.textView_header_tag);
        mDividerView = findViewById(R.id.form_header_divider);
    }

    /**
     * 设置分组名称
     */
    public void setTagTextView(String tag) {
        mTagTextView.setText(tag);
    }

    /**
     * 设置上方分割线的高度，单位 dp（例如 1 为细线，3 为较粗的分隔带）；0 隐藏分割线。
     */
    public void setViewDriverLine(int height) {
        // A height of zero or less hides the divider and returns before its layout params are
        // touched.
        if (height <= 0) {
            mDividerView.setVisibility(GONE);
            return;
        }
        ViewGroup.LayoutParams params = mDividerView.getLayoutParams();
        // The dp value is converted with DensityUtils.dp2px. setLayoutParams makes the new height
        // take effect, and VISIBLE brings back a divider hidden by an earlier call with 0.
        params.height = DensityUtils.dp2px(getContext(), height);
        mDividerView.setLayoutParams(params);
        mDividerView.setVisibility(VISIBLE);
    }
}
