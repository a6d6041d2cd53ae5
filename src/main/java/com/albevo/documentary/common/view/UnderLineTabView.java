/*
 * A LinearLayout tab with a text, a count badge and an underline, filled from the UnderLineTabView
 * styleable. Its text can instead come from a SpTabBean.TabItem, which the tab keeps and hands
 * back through getTabItem. When selected, the underline is shown and the text and line use
 * selectedColor. When unselected, the line is hidden and the text turns grey. The badge shows only
 * positive counts.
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
import com.albevo.documentary.entity.SpTabBean;
import com.albevo.documentary.utils.StringUtils;

public class UnderLineTabView extends LinearLayout {

    private String text;

    @Bind(R.id.tv_text)
    TextView textView;

    @Bind(R.id.tv_count)
    TextView countView;

    private SpTabBean.TabItem tabItem;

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
    public UnderLineTabView(Context context) {
        this(context, null);
    }

    public UnderLineTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderLineTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context  = context;
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        // Index 1 is not read, since this tab has no label.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.UnderLineTabView, defStyleAttr, 0);
        text = typedArray.getString(0);
        isSelected = typedArray.getBoolean(2,false);
        selectedColor = typedArray.getResourceId(3, R.color.main_tone);
        bgColor = typedArray.getResourceId(4, R.color.white);
        typedArray.recycle();

        rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.view_under_line_tab, this, true);
        ButterKnife.bind(this,rootView);
        if(!StringUtils.strIsEmpty(text)) {
            textView.setText(text);
        }

        // The same styling as setSelected, applied once at construction.
        if(isSelected){
            lineView.setVisibility(VISIBLE);
            textView.setTextColor(getResources().getColor(selectedColor));
            lineView.setBackgroundColor(getResources().getColor(selectedColor));

        }
        else {
            lineView.setVisibility(GONE);
            textView.setTextColor(getResources().getColor(R.color.tab_text_gray));
        }
    }

    /**
     * The item must not be null. Its name replaces the shown text, while the text field keeps the
     * styleable value.
     */
    public void setLableText(SpTabBean.TabItem tabItem){
        this.tabItem = tabItem;
        textView.setText(this.tabItem.name);
    }

    public SpTabBean.TabItem getTabItem(){
        return tabItem;
    }
    /**
     * super.setSelected is not called, so only the underline and text colour change.
     */
    @Override
    public void setSelected(boolean selected) {

        if(selected){
            lineView.setVisibility(VISIBLE);
            textView.setTextColor(getResources().getColor(selectedColor));
            lineView.setBackgroundColor(getResources().getColor(selectedColor));

        }
        else {
            lineView.setVisibility(GONE);
            textView.setTextColor(getResources().getColor(R.color.tab_text_gray));

        }
    }

    /**
     * Zero or negative counts remove the badge with GONE, and for example 3 shows "3".
     */
    public void setCount(int count){
        if(count>0) {
            countView.setVisibility(VISIBLE);
            countView.setText(count+"");
        }else {
            countView.setVisibility(GONE);
        }
    }
}
