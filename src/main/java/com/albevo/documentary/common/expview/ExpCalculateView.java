/*
 * Amount input row that ties the typed amount to a percentage of a total amount. initData loads a
 * ReceivableTypeEntity into the label, the stored value and the starting percent, and
 * setTotalAmount then fills the box with total times percent over 100. Each later edit runs
 * through the text watcher, which divides the amount by the total to get a new percent, shows it
 * in txt_percent and writes it back into the entity's collection_percent. isCanEdit gates that
 * recalculation, isClickable gates the click callback, and isHide masks the shown amount as
 * "****".
 */
package com.albevo.documentary.common.expview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.entity.ReceivableTypeEntity;
import com.albevo.documentary.utils.CommonUtils;
import com.albevo.documentary.utils.Logger;
import com.albevo.documentary.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * 按总金额计算比例的金额输入框
 */
public class ExpCalculateView extends RelativeLayout implements View.OnClickListener {
    @Bind(R.id.txt_lable)
    TextView txt_lable;
    @Bind(R.id.txt_content)
    EditText txt_content;
    @Bind(R.id.txt_percent)
    TextView txt_percent;
    @Bind(R.id.v_line)
    View v_line;
    /**
     * Receives clicks on the amount box; onClick skips the call while it is null.
     */
    private OnExpClickListener onExpClickListener;
    /**
     * Kept apart from the shown text; initData fills it from the entity's progress_task_id, and
     * null or empty input is stored as "".
     */
    private String mValue;
    private boolean isClickable = true;
    private boolean isCanEdit = true;
    /**
     * When true, setContent replaces the formatted amount with "****", which the text watcher
     * ignores.
     */
    private boolean isHide = false;
    /**
     * Set by initData; the text watcher writes the computed percent into it, so initData must run
     * before the amount is edited against a non-zero total.
     */
    private ReceivableTypeEntity mViewBean;
    /**
     * Zero means no total has been given; the watcher then skips the division and resets percent
     * to 100.
     */
    private double totalAmount = 0;
    /**
     * Share of the total, in percent, that setTotalAmount turns into an amount; 100 means the
     * whole total.
     */
    private double percent = 100;

    /**
     * 设置值
     */
    public void setValue(String value) {
        mValue = TextUtils.isEmpty(value) ? "" : value;
    }

    public String getValue() {
        return mValue;
    }

    /**
     * 设置于view点击的回调
     *
     * @param onExpClickListener
     */
    public void setOnExpClickListener(OnExpClickListener onExpClickListener) {
        this.onExpClickListener = onExpClickListener;
    }

    public ExpCalculateView(Context context) {
        this(context, null);
    }

    public ExpCalculateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ExpCalculateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true makes this view the parent, so ButterKnife finds the
        // bound views among its children.
        View view = LayoutInflater.from(context).inflate(R.layout.exp_calculate_layout, this, true);
        ButterKnife.bind(this, view);

        txt_content.setOnClickListener(this);
        txt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Masked text, and edits made while editing is off, leave the percent untouched.
                if(isCanEdit && !"****".equals(s.toString())){
                    String str = s.toString();
                    Logger.e("csh", totalAmount + "===>" + str);
                    if (!TextUtils.isEmpty(str) && !".".equals(str)) {
                        // The input type set below limits the keyboard to digits and a decimal
                        // point. A bare "." is not parsed; when installed, the filter turns a
                        // leading "." into "0.".
                        double num = Double.valueOf(str);
                        if(totalAmount != 0){
                            // Worked example: totalAmount 200 and input "50" give 50*100/200 = 25,
                            // shown as "25.00%" and stored as "25.00".
                            double result = (num*100)/totalAmount;
                            setPercent(result);
                            Logger.e("csh", "==result=>" + result);
                            String resFormat = String.format(Locale.getDefault(), "%.2f", result) + "%";
                            // Locale.US keeps a dot as the decimal separator in the stored value,
                            // while the shown text follows the device locale.
                            mViewBean.collection_percent = String.format(Locale.US, "%.2f", result);
                            txt_percent.setText(resFormat);
                        }else{
                            setPercent(100);
                        }

                    } else {
                        // An empty box or a lone "." shows 100.00% but leaves percent and the
                        // entity unchanged.
                        txt_percent.setText("100.00%");
                    }
                }
            }
        });
        txt_content.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The decimal-place limit applies only when a precision setting has been loaded; otherwise
        // any number of decimals can be typed.
        if (AppConfig.precisionEntity != null) {
            txt_content.setFilters(new InputFilter[]{
                    new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                            String mSource = null;
                            if (source.equals(".") && dest.toString().length() == 0) {
                                return "0.";
                            }
                            if (dest.toString().contains(".")) {
                                int index = dest.toString().indexOf(".");
                                // mlength counts the dot plus the digits after it; with money_set
                                // 2 and current text "12.34", ".34" has length 3, so further input
                                // is rejected.
                                int mlength = dest.toString().substring(index).length();
                                if (mlength == AppConfig.precisionEntity.money_set + 1) {
                                    return "";
                                }
                            }
                            return mSource;
                        }
                    }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the content box is wired to this handler, and the callback fires only while
        // setEnable has left the view clickable.
        if (isClickable && onExpClickListener != null) {
            onExpClickListener.onExpClick(null, "ReceivableType", false);
        }
    }

    /**
     * 设置是否可编辑
     *
     * @param canEdit
     */
    public void setCanEdit(boolean canEdit) {
        // Turning editing off clears the hint and stops the box taking focus or clicks; it also
        // stops the watcher from recomputing the percent.
        isCanEdit = canEdit;
        if (!canEdit) {
            txt_content.setHint("");
        }
        txt_content.setFocusable(canEdit);
        txt_content.setClickable(canEdit);
    }

    public void initData(ReceivableTypeEntity viewBean) {
        this.mViewBean = viewBean;
        setLable(viewBean.name);
        setValue(viewBean.progress_task_id);
        // Without a stored percent, the previous percent (100 by default) is kept and txt_percent
        // keeps its current text.
        if(!TextUtils.isEmpty(viewBean.collection_percent)){
            // collection_percent must be a plain number such as "25.00", otherwise Double.valueOf
            // throws.
            percent = Double.valueOf(viewBean.collection_percent);
            txt_percent.setText(viewBean.collection_percent + "%");
        }
    }

    private String formatAmount(double totalAmount) {
        // The number pattern comes from CommonUtils.getFormat, so decimal places and grouping
        // follow that shared format.
        DecimalFormat decimalFormat = CommonUtils.getFormat();
        return decimalFormat.format(totalAmount);
    }

    public ReceivableTypeEntity getViewBean() {
        return mViewBean;
    }

    /**
     * 获取内容
     *
     * @return
     */
    public String getContent() {
        return txt_content.getText().toString().trim();
    }

    public void setContent(String content) {
        // Null or empty content leaves the box unchanged. Setting the text fires the text watcher,
        // which recomputes the percent from the shown amount and the current total.
        if (!TextUtils.isEmpty(content)) {
            // The string is parsed and formatted again, so content must be readable by
            // Double.valueOf.
            txt_content.setText(formatAmount(Double.valueOf(content)));
            if (isHide) {
                txt_content.setText("****");
            }
        }
    }

    public void setHintText(String hintText) {
        if (!StringUtils.strIsEmpty(hintText)) {
            txt_content.setHint(hintText);
        }
    }

    /**
     * 设置lable文本
     *
     * @param lable
     */
    public void setLable(String lable) {
        if (!StringUtils.strIsEmpty(lable)) {
            txt_lable.setText(lable);
        }
    }

    /**
     * 设置总金额
     */
    public void setTotalAmount(double totalAmount) {
        Logger.e("csh", getContent() + "<<= setTotalAmount =>" + totalAmount);
        // The total is stored before setContent, because the watcher that setContent fires divides
        // by it.
        this.totalAmount = totalAmount;
        // Example: percent 25 and total 200 give an amount of 50, which is formatted and written
        // into the box; the watcher then derives the percent again from that amount.
        setContent(formatAmount(totalAmount * percent / 100));
    }

    /**
     * 设置是否可点击
     *
     * @param enable
     */
    public void setEnable(boolean enable) {
        // Gates onClick as well as focus and clicks on the box, and grays the label when off;
        // unlike setCanEdit it does not affect the watcher.
        isClickable = enable;
        if (enable) {
            txt_lable.setTextColor(getResources().getColor(R.color.text_black_gray));
        } else {
            txt_lable.setTextColor(getResources().getColor(R.color.text_gray));
        }
        txt_content.setFocusable(enable);
        txt_content.setClickable(enable);
    }

    /**
     * 设置是否隐藏
     *
     * @param hide
     */
    public void setHide(boolean hide) {
        // Takes effect on the next setContent call; the current text is neither masked nor
        // unmasked.
        isHide = hide;
    }

    /**
     * 设置比例
     * @param percent
     */
    public void setPercent(double percent) {
        // Changes only the stored share; the shown amount follows on the next setTotalAmount.
        this.percent = percent;
    }
}
