/*
 * A labeled text field that is switched between editable and locked. When locked, v_cover is shown
 * and the EditText loses focusability and its click listener, while long presses on the cover go
 * to OnExpLongClickListener. When editable, a click on the EditText goes to OnExpClickListener
 * with the ViewBean from initData. setValue/getValue keep a separate string that the displayed
 * text does not follow.
 */
package com.albevo.documentary.common.expview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.utils.StringUtils;

/**
 * 类描述:常用的输入框控件
 */
public class ExpInputView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {

    @Bind(R.id.txt_lable)
    TextView txt_lable;
    @Bind(R.id.txt_content)
    EditText txt_content;
    @Bind(R.id.v_line)
    View v_line;
    /**
     * Shown while editing is off; it alone carries the long-click listener set in the constructor.
     */
    @Bind(R.id.v_cover)
    View v_cover;

    private ViewBean mViewBean;
    private String mValue;

    public EditText getEditView() {
        return txt_content;
    }

    private OnExpLongClickListener onExpLongClickListener;

    public void setOnExpLongClickListener(OnExpLongClickListener l) {
        this.onExpLongClickListener = l;
    }

    public void setValue(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }

    private OnExpClickListener onExpClickListener;

    public void setOnExpClickListener(OnExpClickListener l) {
        this.onExpClickListener = l;
    }

    public ExpInputView(Context context) {
        this(context, null);
    }

    public ExpInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ExpInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View rootView = LayoutInflater.from(context).inflate(R.layout.exp_input_layout, this, true);
        ButterKnife.bind(this, rootView);
        txt_content.setOnClickListener(this);
        // Long clicks are taken on the cover, not the EditText, so they only arrive while the
        // cover is visible.
        v_cover.setOnLongClickListener(this);
        Log.e("tag","setOnClickListener=");
    }

    private boolean mEnable = true;
    @Override
    public void onClick(View v) {
        // initData must have run before a click reaches here with a listener set, since mViewBean
        // is read without a check.
        if (mEnable && onExpClickListener != null) {
            onExpClickListener.onExpClick(mViewBean, mViewBean.getFieldName(), mViewBean.isRequired());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (onExpLongClickListener != null) {
            onExpLongClickListener.onExpLongClick(v);
        }
        // Returning true consumes the long press even with no listener, so no default long-click
        // handling follows.
        return true;
    }

    public void initData(ViewBean viewBean) {
        this.mViewBean = viewBean;
        txt_lable.setText(viewBean.getLableText());
        String hint = viewBean.getHintText();
        // A required field gets the "(必填)" required marker appended: hint "A" becomes "A(必填)".
        if (viewBean.isRequired()) {
            hint += "(必填)";
        }
        setHintText(hint);
    }

    public void setInputType(int inputType) {
        txt_content.setInputType(inputType);
    }

    public void setCanEdit(boolean canEdit) {
        txt_content.setOnClickListener(canEdit ? this : null);
        v_cover.setVisibility(canEdit ? GONE : VISIBLE);
        txt_content.setFocusable(canEdit);
        txt_content.setFocusableInTouchMode(canEdit);
        // Locking clears the hint and unlocking does not restore it, so call setHintText or
        // initData again after re-enabling.
        if (!canEdit) {
            txt_content.setHint("");
        }
    }


    public String getContent() {
        return txt_content.getText().toString().trim();
    }

    public void setContent(String content) {
        txt_content.setText(content);
    }

    public void setHintText(String hintText) {
        txt_content.setHint(hintText);
    }

    public void setLable(String lable) {
        if (!StringUtils.strIsEmpty(lable)) {
            txt_lable.setText(lable);
        }
    }

    /**
     * Same lock switch as setCanEdit, but it recolors the label instead of clearing the hint.
     */
    public void setMEnable(boolean enable) {
        Log.e("tag","setMEnable="+enable);
        txt_content.setOnClickListener(enable ? this : null);
        v_cover.setVisibility(enable ? GONE : VISIBLE);
        txt_content.setFocusable(enable);
        txt_content.setFocusableInTouchMode(enable);
        if (enable) {
            txt_lable.setTextColor(getResources().getColor(R.color.text_black_gray));
        } else {
            txt_lable.setTextColor(getResources().getColor(R.color.text_gray));
        }
    }

    private boolean isHide = false;

    public void setHide(boolean hide) {
        this.isHide = hide;
    }

}
