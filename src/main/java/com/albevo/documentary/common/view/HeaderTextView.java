/*
 * A vertical LinearLayout that inflates its layout into itself, binds its one TextView, and
 * exposes setText for callers.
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
 * 分组标题：浅灰底色上的一行灰色小字，用在列表和表单的分组之间。
 */
public class HeaderTextView extends LinearLayout {

    /**
     * Package-private so the binder in this package can set it.
     */
    @Bind(R.id.tv_text)
    TextView textView;

    public HeaderTextView(Context context) {
        this(context, null);
    }

    public HeaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout is attached to this view before bind, so tv_text can be found among its
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_header_text, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Relies on the binding done in the constructor; the text replaces any earlier text.
     */
    public void setText(String text) {
        textView.setText(text);
    }
}
