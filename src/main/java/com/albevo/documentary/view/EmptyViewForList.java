/*
 * Compound view that inflates its own layout into itself and binds the two description TextViews
 * with ButterKnife; the icon is looked up directly. Callers set the text lines and the icon
 * through setters. A white background is applied only when none came from XML or a style.
 */
package com.albevo.documentary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.utils.StringUtils;

/**
 * 列表为空时显示的视图：an icon, a description and an optional second line.
 */
public class EmptyViewForList extends RelativeLayout {

    @Bind(R.id.tv_desc)
    TextView descView;
    @Bind(R.id.tv_desc1)
    TextView descView1;

    private ImageView mIv_icon;

    public EmptyViewForList(Context context) {
        // Chains to the three-argument constructor, so inflating and binding happen once whichever
        // constructor is called.
        this(context, null);
    }

    public EmptyViewForList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyViewForList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_empty_for_list, this);
        // Must follow inflate, since the bound views are children of the inflated layout.
        ButterKnife.bind(this);
        mIv_icon = (ImageView) findViewById(R.id.iv_empty_icon);
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * 设置描述文字
     */
    public void setContent(String content) {
        descView.setText(content);
    }

    /**
     * 设置第二行描述；an empty text hides the line.
     */
    public void setContent1(String content) {
        descView1.setText(content);
        descView1.setVisibility(StringUtils.strIsEmpty(content) ? GONE : VISIBLE);
    }

    /**
     * Same as {@link #setContent(String)}.
     */
    public void setTextDesc(String desc) {
        setContent(desc);
    }

    public void setmIv_iconId(int resId) {
        mIv_icon.setImageResource(resId);
    }
}
