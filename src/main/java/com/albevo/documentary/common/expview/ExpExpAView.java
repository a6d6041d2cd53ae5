/*
 * A block with a label, an arrow, a list fed by a TAdapter and a total line under a sublabel.
 * initData stores the ViewBean and fills the label and sublabel; a tap on the arrow then reports
 * that bean, its field name and its required flag to the OnExpClickListener. setEnable and
 * setCanEdit both write isClickable, so whichever runs last decides whether taps are reported.
 */
package com.albevo.documentary.common.expview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.adapter.TAdapter;
import com.albevo.documentary.utils.StringUtils;

public class ExpExpAView extends RelativeLayout implements View.OnClickListener {
    @Bind(R.id.txt_lable)
    TextView txt_lable;
    @Bind(R.id.iv_arrow)
    ImageView iv_arrow;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.txt_sublable)
    TextView txt_sublable;
    @Bind(R.id.txt_total)
    TextView txt_total;
    private OnExpClickListener onExpClickListener;
    private ViewBean mViewBean;

    public void setOnExpClickListener(OnExpClickListener l) {
        this.onExpClickListener = l;
    }

    public ExpExpAView(Context context) {
        this(context, null);
    }

    public ExpExpAView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpExpAView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View rootView = LayoutInflater.from(context).inflate(R.layout.exp_exp_a_layout, this, true);
        ButterKnife.bind(this, rootView);
        iv_arrow.setOnClickListener(this);
    }

    /**
     * Gates onClick; it defaults to true, so the arrow reports taps until setEnable(false) or
     * setCanEdit(false).
     */
    private boolean isClickable = true;

    @Override
    public void onClick(View v) {
        // initData has to run before a tap reaches here with a listener set, since mViewBean is
        // read without a check.
        if (isClickable && onExpClickListener != null) {
            onExpClickListener.onExpClick(mViewBean, mViewBean.getFieldName(), mViewBean.isRequired());
        }
    }

    public void initData(ViewBean viewBean) {
        this.mViewBean = viewBean;
        txt_lable.setText(viewBean.getLableText());
        setExpIcon(viewBean.getLableIcon());
        // The sublabel text is picked by field name: "prodcut" gives a quantity-total caption,
        // "premium" a fee-total caption, and any other name keeps the layout's text.
        if (TextUtils.equals(viewBean.getFieldName(),"prodcut")){
            txt_sublable.setText("数量合计");
        }else if (TextUtils.equals(viewBean.getFieldName(),"premium")){
            txt_sublable.setText("费用合计");
        }
    }

    public void setLable(String lable) {
        if (!StringUtils.strIsEmpty(lable)) {
            txt_lable.setText(lable);
        }
    }

    public void setHintText(String hintText) {
        txt_total.setHint(hintText);
    }

    public void setExpIcon(String iconName) {
    }

    public void setEnable(boolean enable) {
        this.isClickable = enable;
        // GONE here frees the arrow's space, while setCanEdit uses INVISIBLE and keeps it.
        iv_arrow.setVisibility(enable ? VISIBLE : GONE);

    }

    private boolean isCanEdit = true;

    public void setCanEdit(boolean isEdit) {
        this.isCanEdit = isEdit;
        this.isClickable = isEdit;
        iv_arrow.setVisibility(isEdit ? VISIBLE : INVISIBLE);
    }

    public void setExpAdapter(TAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setTotal(String count) {
        txt_total.setText(count);
    }

    public boolean isListEmpty() {
        // True when no adapter is set as well as when the adapter has no items.
        return listView.getAdapter() == null || listView.getAdapter().isEmpty();
    }

}
