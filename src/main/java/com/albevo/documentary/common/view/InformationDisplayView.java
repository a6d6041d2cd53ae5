/*
 * Shows a read-only labelled row made of a title, a content text, an optional arrow and a divider
 * line, inflated from one layout and filled from the title, content and arrow attributes. After
 * init, the public setters act directly on the bound child views. The title and content fields
 * only keep the attribute values read at construction.
 */
package com.albevo.documentary.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.utils.StringUtils;

public class InformationDisplayView extends RelativeLayout {

    @Bind(R.id.tv_title)
    TextView titleView;
    @Bind(R.id.tv_content)
    TextView contentView;
    @Bind(R.id.iv_navigation)
    ImageView navigationView;
    @Bind(R.id.line)
    LineView lineView;

    private String title, content;
    private boolean showArrow;//是否显示箭头


    public InformationDisplayView(Context context) {
        this(context, null);
    }

    public InformationDisplayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InformationDisplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private View rootView;

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Indexes read: 0 title, 2 content, 6 arrow flag, from the same InfoView set the other
        // rows use.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.InfoView, defStyleAttr, 0);
        title = typedArray.getString(0);
        content = typedArray.getString(2);
        showArrow = typedArray.getBoolean(6, false);
        typedArray.recycle();

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = layoutInflater.inflate(R.layout.view_information_display, this, true);
        ButterKnife.bind(this, rootView);

        if (!StringUtils.strIsEmpty(title))
            titleView.setText(title);
        if (!StringUtils.strIsEmpty(content))
            contentView.setText(content);

        // INVISIBLE keeps the arrow's layout space even when it is hidden.
        if (showArrow)
            navigationView.setVisibility(VISIBLE);
        else
            navigationView.setVisibility(INVISIBLE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setShowArrow(boolean showArrow) {
        if (showArrow)
            navigationView.setVisibility(VISIBLE);
        else
            navigationView.setVisibility(INVISIBLE);
    }

    public void setTitleSize(int size) {
        titleView.setTextSize(size);
    }

    public void setContentSize(int size) {
        contentView.setTextSize(size);
    }

    /**
     * Takes a color resource id, not a color value.
     */
    public void setContentColor(int resource) {
        contentView.setTextColor(getResources().getColor(resource));
    }

    /**
     * Swaps emphasis so the title becomes 16sp black and the content 12sp gray; no method here
     * reverses it.
     */
    public void exchangeTitleContent() {
        titleView.setTextSize(16F);
        titleView.setTextColor(getResources().getColor(R.color.black));
        contentView.setTextSize(12F);
        contentView.setTextColor(getResources().getColor(R.color.text_gray1));
    }

    public void setContentSelectable(boolean b) {
        contentView.setTextIsSelectable(b);
    }

    public void setContentMultipleLines(boolean flag) {
        if (flag)
            contentView.setSingleLine(false);
        else
            contentView.setSingleLine(true);
    }

    /**
     * Measures the content with no width or height limit, so the result is the width the current
     * text asks for, not the width it has on screen; the call re-measures the view.
     */
    public int getContentWidth() {
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = widthMeasureSpec;
        contentView.measure(widthMeasureSpec, heightMeasureSpec);
        return contentView.getMeasuredWidth();
    }

    /**
     * Shows the divider and passes the left inset to LineView.
     */
    public void showLine(int paddingLeft) {
        lineView.setVisibility(VISIBLE);
        lineView.setPaddingLeft(paddingLeft);
    }
}
