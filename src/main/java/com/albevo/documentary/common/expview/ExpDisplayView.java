/*
 * A label-and-value row for display. The constructor inflates its layout into itself, binds the
 * children and hides the arrow, and the setters then change text, colors and visibility. The shown
 * text and the value held by setValue/getValue are separate, so callers keep them in step
 * themselves.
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

public class ExpDisplayView extends RelativeLayout {
    @Bind(R.id.txt_lable)
    TextView txt_lable;
    @Bind(R.id.txt_single)
    TextView txt_single;
    @Bind(R.id.txt_content)
    TextView txt_content;
    @Bind(R.id.iv_arrow)
    ImageView iv_arrow;
    @Bind(R.id.v_line)
    View v_line;
    /**
     * Kept apart from txt_content; getValue returns whatever setValue stored, and null before the
     * first call.
     */
    private String mValue;

    public void setValue(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }

    public ExpDisplayView(Context context) {
        this(context, null);
    }

    public ExpDisplayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpDisplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true the returned view is this layout, so binding against it finds the
        // inflated children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.exp_select_layout, this, true);
        ButterKnife.bind(this, rootView);
        iv_arrow.setVisibility(GONE);
    }


    public String getContent() {
        return txt_content.getText().toString().trim();
    }

    public void setContent(String content) {
        txt_content.setText(content);
    }

    /**
     * colorId is a color resource id that is resolved here, not a color value.
     */
    public void setContentColor(int colorId) {
        txt_content.setTextColor(getResources().getColor(colorId));
    }

    public void setHintText(String hintText) {
        // An empty hint is ignored, so the previous hint stays in place.
        if (!StringUtils.strIsEmpty(hintText)) {
            txt_content.setHint(hintText);
        }
    }

    public void setLable(String lable) {
        if (!StringUtils.strIsEmpty(lable)) {
            txt_lable.setText(lable);
        }
    }

    /**
     * Empty or null text hides txt_single with GONE, so it takes no space; any text shows it
     * again.
     */
    public void setSingleText(String str) {
        if (!TextUtils.isEmpty(str)) {
            txt_single.setText(str);
            txt_single.setVisibility(VISIBLE);
        } else {
            txt_single.setVisibility(GONE);
        }
    }

    public void setShowArrow(boolean isShow) {
        iv_arrow.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Besides recoloring the label, this sets the arrow's visibility, overriding an earlier
     * setShowArrow call; it changes no click handling.
     */
    public void setEnable(boolean enable) {
        if (enable) {
            txt_lable.setTextColor(getResources().getColor(R.color.text_black_gray));
            iv_arrow.setVisibility(VISIBLE);
        } else {
            txt_lable.setTextColor(getResources().getColor(R.color.text_gray));
            iv_arrow.setVisibility(GONE);
        }
    }

    public void setShowLine(boolean showLine) {
        v_line.setVisibility(showLine ? VISIBLE : GONE);
    }

}
