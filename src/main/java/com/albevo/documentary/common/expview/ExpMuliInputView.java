/*
 * Multi-line input row made of a label beside an EditText, with a cover view laid over the text
 * that blocks editing while it is visible. The constructor inflates exp_muli_input_layout, binds
 * the fields and routes long presses on the cover to the long-click listener. initData stores the
 * ViewBean that later click callbacks report, so it must run before a click is handled. setCanEdit
 * and setEnable both toggle the cover, and mEnable alone decides whether clicks are reported.
 */
package com.albevo.documentary.common.expview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.utils.StringUtils;

public class ExpMuliInputView extends RelativeLayout implements View.OnClickListener,
		View.OnLongClickListener {

	@Bind(R.id.txt_lable)
	TextView					txt_lable;
	@Bind(R.id.txt_content)
	EditText					txt_content;
	@Bind(R.id.v_line)
	View						v_line;
    @Bind(R.id.v_cover)
    View v_cover;

	private ViewBean			mViewBean;
	/**
	 * Kept apart from the visible text: getContent reads the edit text, while getValue only
	 * returns what setValue stored.
	 */
	private String				mValue;
	private OnExpClickListener	onExpClickListener;
	private OnExpLongClickListener onExpLongClickListener;
	private boolean				mEnable		= true;

	/**
	 * [设置长按监听]
	 */
	public void setOnExpLongClickListener(OnExpLongClickListener onExpLongClickListener)
	{
		this.onExpLongClickListener = onExpLongClickListener;
	}

	@Override
	public boolean onLongClick(View v)
	{
		if (onExpLongClickListener!=null){
			onExpLongClickListener.onExpLongClick(v);
		}
		// Returns true in every case, so the long press is consumed even when no listener is set.
		return true;
	}

	public ExpMuliInputView(Context context) {
        this(context, null);
    }

    public ExpMuliInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpMuliInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View v = LayoutInflater.from(context).inflate(com.albevo.documentary.R.layout.exp_muli_input_layout, this,
                true);
        ButterKnife.bind(this, v);
        v_cover.setOnLongClickListener(this);
    }

	public EditText getEditView() {
		return txt_content;
	}

	public void setValue(String value) {
		mValue = value;
	}

	public String getValue() {
		return mValue;
	}

	public void setOnExpClickListener(OnExpClickListener onExpClickListener) {
		this.onExpClickListener = onExpClickListener;
	}

    @Override
    public void onClick(View v) {
		// mViewBean must already be set by initData, because its field name and required flag are
		// read here.
		if (mEnable && onExpClickListener != null) {
			onExpClickListener.onExpClick(mViewBean, mViewBean.getFieldName(),
					mViewBean.isRequired());
		}
    }

    public void initData(ViewBean viewBean) {
        mViewBean = viewBean;
        txt_lable.setText(viewBean.getLableText());
        String hint = viewBean.getHintText();
        // Required fields get a fixed suffix appended to the hint taken from the bean.
        if (viewBean.isRequired()) {
            hint += "(必填)";
        }
        setHintText(hint);

    }

    public void setCanEdit(boolean canEdit) {
        v_cover.setVisibility(canEdit?GONE:VISIBLE);
        // Only the false case touches the edit text, clearing its hint and disabling it.
        if (!canEdit) {
            txt_content.setHint("");
            txt_content.setEnabled(canEdit);
        }
    }

    public void setInputType(int inputType){
        txt_content.setInputType(inputType);
    }

    public String getContent() {
        // The text is trimmed, so text made only of spaces reads as empty in a required-field
        // check.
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
	 * Unlike setCanEdit, this leaves the edit text's enabled state alone and changes the label
	 * color instead. mEnable also decides whether onClick reports.
	 */
	public void setEnable(boolean enable) {
        v_cover.setVisibility(enable?GONE:VISIBLE);
		mEnable = enable;
		if (enable) {
			txt_lable.setTextColor(getResources().getColor(
					R.color.text_black_gray));
		}
		else {
			txt_lable.setTextColor(getResources().getColor(
					R.color.text_gray));
		}
	}
}
