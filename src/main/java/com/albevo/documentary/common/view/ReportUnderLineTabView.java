/*
 * A LinearLayout tab with a main text, a secondary label and an underline, filled from the
 * UnderLineTabView styleable. Selection is shown by making the underline visible and painting the
 * text, label and line in selectedColor. When unselected, the line is hidden and the text and
 * label use fixed grey resources. init applies the initial selected flag once, and the overridden
 * setSelected applies the same styling later.
 */
package com.albevo.documentary.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.utils.StringUtils;

public class ReportUnderLineTabView extends LinearLayout {

    private String text;

    private String label;

    @Bind(R.id.tv_text)
    TextView textView;

    @Bind(R.id.tv_label)
    TextView labelView;

    @Bind(R.id.line)
    View lineView;
    /*
    *是否已经选中
    * */
    private boolean isSelected;

    /**
     * 选中部分颜色
     *
     */

    private int selectedColor;
    /**
     * 未选中背景色
     *
     */

    private int bgColor;

    private View rootView;

    private Context context;
    public ReportUnderLineTabView(Context context) {
        this(context, null);
    }

    public ReportUnderLineTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportUnderLineTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context  = context;
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.UnderLineTabView, defStyleAttr, 0);
        text = typedArray.getString(0);
        label = typedArray.getString(1);
        isSelected = typedArray.getBoolean(2,false);
        // Colour attributes hold resource ids, resolved with getColor each time they are used; the
        // defaults are the main_tone and white colour resources.
        selectedColor = typedArray.getResourceId(3, R.color.main_tone);
        bgColor = typedArray.getResourceId(4, R.color.white);
        typedArray.recycle();

        rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.view_report_under_line_tab, this, true);
        ButterKnife.bind(this,rootView);
        if(!StringUtils.strIsEmpty(text)) {
            textView.setText(text);
        }
        if(!StringUtils.strIsEmpty(label)) {
            labelView.setText(label);
        }
        // This styling repeats setSelected, so a change to one branch needs the same change in the
        // other.
        if(isSelected){
            lineView.setVisibility(VISIBLE);
            textView.setTextColor(getResources().getColor(selectedColor));
            labelView.setTextColor(getResources().getColor(selectedColor));
            lineView.setBackgroundColor(getResources().getColor(selectedColor));

        }
        else {
            // The text and the label use two different grey resources.
            lineView.setVisibility(GONE);
            textView.setTextColor(getResources().getColor(R.color.tab_text_gray));
            labelView.setTextColor(getResources().getColor(R.color.text_gray));
        }

    }


    /**
     * Changes styling only: super.setSelected is not called, so the View's own selected state and
     * the isSelected field stay as they were.
     */
    @Override
    public void setSelected(boolean selected) {

        if(selected){
            lineView.setVisibility(VISIBLE);
            textView.setTextColor(getResources().getColor(selectedColor));
            labelView.setTextColor(getResources().getColor(selectedColor));
            lineView.setBackgroundColor(getResources().getColor(selectedColor));

        }
        else {
            lineView.setVisibility(GONE);
            textView.setTextColor(getResources().getColor(R.color.tab_text_gray));
            labelView.setTextColor(getResources().getColor(R.color.text_gray));
        }
    }
    /**
     * Null or empty text updates the field but leaves the previous text on screen.
     */
    public void setText(String text){
        this.text = text;
        if(!StringUtils.strIsEmpty(text)) {
            textView.setText(text);
        }

    }
    /**
     * Null or empty labels likewise leave the shown label unchanged.
     */
    public void setLabel(String label){
        this.label = label;
        if(!StringUtils.strIsEmpty(label)) {
            labelView.setText(label);
        }

    }
}
