/*
 * A RelativeLayout row for one receivable type, with a title, a percentage on the left and an
 * editable amount on the right. setEntity attaches a ReceivableTypeEntity and derives whichever of
 * percentage or amount it lacks from the other and the entity's total. setTotalAmcount and
 * reLoadView recompute the amount from the kept percentage, and the text watcher recomputes the
 * shown percentage from typed amounts. The entity is shared state that each path writes back into,
 * so setEntity must come before reLoadView or focused typing, both of which dereference it.
 */
package com.albevo.documentary.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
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
import com.albevo.documentary.entity.ReceivableTypeEntity;
import com.albevo.documentary.utils.CommonUtils;
import com.albevo.documentary.utils.StringUtils;

import java.text.DecimalFormat;

public class ReceivablesDisplayView extends RelativeLayout {

    private String title;
    /**
     * Only a copy; every calculation reads entity.totalAmcount instead.
     */
    private String totalAmcount;

    private String leftText;
    private String rightText;

    @Bind(R.id.tv_title)
    TextView titleView;

    @Bind(R.id.tv_left)
    TextView leftView;

    @Bind(R.id.tv_right)
    EditText rightView;



    private View rootView;

    private Context context;
    /**
     * This view overwrites value and collection_percent on this object in place.
     */
    private ReceivableTypeEntity entity;

    public ReceivablesDisplayView(Context context) {
        this(context, null);
    }

    public ReceivablesDisplayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReceivablesDisplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ReceivablesView, defStyleAttr, 0);
        title = typedArray.getString(0);
        leftText = typedArray.getString(1);
        rightText = typedArray.getString(2);
        typedArray.recycle();

        rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.view_receivables_display, this, true);
        ButterKnife.bind(this, rootView);
        if (!StringUtils.strIsEmpty(title)) {
            titleView.setText(title);

        }
        if (!StringUtils.strIsEmpty(leftText)) {
            leftView.setText(leftText);
        }

        if (!StringUtils.strIsEmpty(rightText)) {
            rightView.setText(rightText);
        }

        // The watcher is added after the initial setText, so the styleable text does not reach it.
        rightView.addTextChangedListener(new TextSwitche());

    }


    /**
     * With a null value the amount is derived: percent 20 and total 500 give 20*500/100 = 100.0,
     * which is passed through clearWrongChar1, formatted and stored in entity.value. Otherwise the
     * percentage is derived: value 100 of 500 gives "20.00". A non-numeric percent, value or total
     * makes Float.valueOf throw.
     */
    public void setEntity(ReceivableTypeEntity entity) {
        this.entity = entity;
        setTitle(entity.name);
        if (entity.value == null) {
            setLeftText(entity.collection_percent);
            String value = CommonUtils.clearWrongChar1(Float.valueOf(this.entity.collection_percent) * Float.valueOf(this.entity.totalAmcount) / 100.0 + "");
            value = formatOrderAmount(value);
            this.entity.value = value;
            setRightText(this.entity.value);
        } else {
            setRightText(formatOrderAmount(entity.value));
            float pre = (float) (Float.valueOf(entity.value) * 100.0 / Float.valueOf(entity.totalAmcount));
            this.entity.collection_percent = String.format("%.2f", pre);
            setLeftText(this.entity.collection_percent);
        }
    }
    /**
     * Always recomputes the amount from the percentage, so the percentage stays fixed when the
     * total changes; for example 20 with a new total of 800 gives 160. setEntity must come first.
     */
    public void reLoadView(){

        setTitle(entity.name);
        setLeftText(entity.collection_percent);
        String value = CommonUtils.clearWrongChar1(Float.valueOf(this.entity.collection_percent) * Float.valueOf(this.entity.totalAmcount) / 100.0 + "");
        value = formatOrderAmount(value);
        this.entity.value = value;
        setRightText(this.entity.value);
    }

    public ReceivableTypeEntity getEntity() {
        return entity;
    }
    /**
     * Before setEntity only this field is stored. After it, the entity's total is updated and the
     * whole row is recomputed.
     */
    public void setTotalAmcount(String totalAmcount) {
        this.totalAmcount = totalAmcount;

        if (entity != null){
            this.entity.totalAmcount = totalAmcount;
            reLoadView();

        }

    }

    public String getTitle() {

        return titleView.getText().toString();
    }

    /**
     * The getters read the displayed text, so this includes the trailing percent sign added by
     * setLeftText.
     */
    public String getLeftText() {
        return leftView.getText().toString();
    }

    public String getRightText() {
        return rightView.getText().toString();
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }

    /**
     * The percent sign is for display only; the field and the entity keep the bare number.
     */
    public void setLeftText(String leftText) {
        this.leftText = leftText;
        leftView.setText(leftText + "%");
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        rightView.setText(rightText);
    }

    /**
     * After each edit it cleans the amount, stores it in the entity and updates the percentage
     * label. It acts only while rightView has focus, so text set by setEntity or reLoadView does
     * not come back through here.
     */
    private class TextSwitche implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (rightView.hasFocus()) {
                String strInput = "";
                // An empty field is calculated as 0.
                if (TextUtils.isEmpty(editable.toString())) {
                    strInput = "0";
                } else {
                    strInput = editable.toString();
                }

                String str = CommonUtils.clearWrongChar1(strInput);

                //限制金额
                while (CommonUtils.isMoreThan_Money(str)) {
                    str = str.substring(0, str.length() - 1);
                }
                // The text is rewritten only when cleaning or trimming changed it. The setText
                // re-enters this watcher, which then finds no change and stops. The cursor is
                // moved to the end.
                if (!str.equals(strInput)) {
                    rightView.setText(str);
                    rightView.setSelection(str.length());
                }
                entity.value = str;
                //计算百分比
                if ((entity.totalAmcount.equals("") || entity.totalAmcount.equals("0"))) {
                    setLeftText("100.0");

                } else {
                    float pre = (float) (100.0 * Float.valueOf(str) / Float.valueOf(entity.totalAmcount));
                    setLeftText(String.format("%.2f", pre));
                }

            }

        }
    }

    /**
     * Parses with Double.valueOf, so non-numeric input throws NumberFormatException; the output
     * pattern comes from CommonUtils.getFormat.
     */
    private String formatOrderAmount(String str) {
        DecimalFormat format = CommonUtils.getFormat();
        return format.format(Double.valueOf(str));
    }
}
