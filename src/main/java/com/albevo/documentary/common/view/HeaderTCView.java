/*
 * A vertical LinearLayout that inflates its own layout into itself and then binds the title and
 * content TextViews through ButterKnife.
 */
package com.albevo.documentary.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albevo.documentary.R;

/**
 * 分组标题（标题 + 右侧内容）：浅灰底色，左边标题，右边内容。
 */
public class HeaderTCView extends LinearLayout {

    /**
     * Left package-private so the binder in the same package can assign it.
     */
    @Bind(R.id.tv_title)
    TextView titleView;
    @Bind(R.id.tv_content)
    TextView contentView;

    public HeaderTCView(Context context) {
        // Code-created instances go through the same constructor path as those inflated from XML.
        this(context, null);
    }

    public HeaderTCView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Passing this with attachToRoot true places the layout's children inside this view, so
        // the fields bound next can be found there.
        LayoutInflater.from(context).inflate(R.layout.view_header_tc, this, true);
        // Binding must follow inflation; before it the ids do not exist and the required lookup
        // fails.
        ButterKnife.bind(this);
    }
}
