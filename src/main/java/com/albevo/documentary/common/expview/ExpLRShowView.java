/*
 * A tappable row with an optional left icon, main text, sub text and right arrow. The click
 * listener sits on the whole inflated row and, while isClickable is true, reports to
 * OnExpClickListener with a null bean, an empty field name and false, so the listener has to know
 * which row it was set on. setValue keeps a value apart from the shown text.
 */
package com.albevo.documentary.common.expview;

import android.content.Context;
import android.text.TextUtils;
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

public class ExpLRShowView extends RelativeLayout implements View.OnClickListener {
    @Bind(R.id.iv_icon)
    ImageView iv_icon;
    @Bind(R.id.txt_content)
    TextView txt_content;
    @Bind(R.id.txt_sub)
    TextView txt_sub;
    @Bind(R.id.iv_arrow)
    ImageView iv_arrow;
    @Bind(R.id.v_line)
    View v_line;

    private String mValue;

    public void setValue(String value) {
        // Null or empty input is stored as "", so after any setValue call getValue returns
        // non-null; before the first call it returns null.
        mValue = TextUtils.isEmpty(value) ? "" : value;
    }

    public String getValue() {
        return mValue;
    }

    private OnExpClickListener onExpClickListener;

    public void setOnExpClickListener(OnExpClickListener l) {
        this.onExpClickListener = l;
    }

    public ExpLRShowView(Context context) {
        this(context, null);
    }

    public ExpLRShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpLRShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View rootView = LayoutInflater.from(context).inflate(R.layout.exp_lr_show_layout, this, true);
        ButterKnife.bind(this, rootView);
        // rootView is this layout itself, because the inflate attached to it, so taps on the row
        // reach onClick.
        rootView.setOnClickListener(this);
    }

    private boolean isClickable = true;

    @Override
    public void onClick(View v) {
        if (isClickable && onExpClickListener != null) {
            onExpClickListener.onExpClick(null, "", false);
        }
    }

    public void setCanEdit(boolean canEdit) {
        this.isClickable = canEdit;
        // Disabling hides the arrow but re-enabling leaves it hidden; setEnable or setShowArrow
        // brings it back.
        if (!canEdit) {
            iv_arrow.setVisibility(View.INVISIBLE);
        }
    }

    public String getContent() {
        return txt_content.getText().toString().trim();
    }

    public void setContent(String content) {
        txt_content.setText(content);
    }

    public void setHintText(String hintText) {
        if (!StringUtils.strIsEmpty(hintText)) {
            txt_content.setHint(hintText);
        }
    }

    public void setIcon(int resId) {
        iv_icon.setVisibility(VISIBLE);
        iv_icon.setImageResource(resId);
    }

    public void setSubContent(String lable) {
        if (!StringUtils.strIsEmpty(lable)) {
            txt_sub.setText(lable);
        }
    }

    public void setShowArrow(boolean isShow) {
        // INVISIBLE keeps the arrow's space, while setEnable(false) uses GONE.
        iv_arrow.setVisibility(isShow ? VISIBLE : INVISIBLE);
        if (!isShow) {
            setHintText("");
        }
    }

    public void setArrowIcon(int resId) {
        // Forces the arrow visible even after setCanEdit(false) or setEnable(false), though clicks
        // stay blocked by isClickable.
        iv_arrow.setVisibility(VISIBLE);
        iv_arrow.setImageResource(resId);
    }

    public void setEnable(boolean enable) {
        this.isClickable = enable;
        if (enable) {
            txt_content.setTextColor(getResources().getColor(R.color.text_black_gray));
            iv_arrow.setVisibility(VISIBLE);
        } else {
            txt_content.setTextColor(getResources().getColor(R.color.text_gray));
            iv_arrow.setVisibility(GONE);
        }
    }
}
