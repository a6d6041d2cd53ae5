/*
 * Shows a label, a content text and an arrow as one tappable form row driven by a ViewBean.
 * initData copies the bean's label, hint and arrow flag into the row and keeps the bean. onClick
 * later passes that bean to the OnExpClickListener with its field name and required flag. Taps
 * reach that listener only while isClickable is true, and long presses go to a separate listener.
 * The shown text (getContent) is kept apart from the stored value (setValue/getValue).
 */
package com.albevo.documentary.common.expview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.utils.StringUtils;

/**
 * 信息编辑视图
 */
public class ExpSelectInfoView extends RelativeLayout implements View.OnClickListener,View.OnLongClickListener{


    @Bind(R.id.txt_lable)
    TextView txt_lable;
    @Bind(R.id.txt_content)
    TextView txt_content;
    @Bind(R.id.iv_arrow)
    ImageView iv_arrow;
    @Bind(R.id.v_line)
    View v_line;
    private OnExpClickListener onExpClickListener;
    private OnExpLongClickListener onExpLongClickListener;
    private ViewBean mViewBean;
    private String mValue;
    /**
     * Gate for onClick, written by both setCanEdit and setEnable, so whichever of them ran last
     * decides.
     */
    private boolean isClickable = true;

    public void setOnExpLongClickListener( OnExpLongClickListener l) {
        this.onExpLongClickListener = l;
    }


    @Override
    public boolean onLongClick(View v) {
        if(onExpLongClickListener!=null){
            onExpLongClickListener.onExpLongClick(v);
        }
        // Returns false, so the long press is reported as not consumed.
        return false;
    }

    public TextView getEditView(){
        return txt_content;
    }

    /**
     * 设置值
     * @param value
     */
    public void setValue(String value){
        // Null and empty input both become "", but mValue stays null until this is first called.
        mValue = TextUtils.isEmpty(value)?"":value;
    }

    /**
     * 获取值
     * @return
     */
    public String getValue(){
        return mValue;
    }

    public void setOnExpClickListener(OnExpClickListener l){
        this.onExpClickListener = l;
    }

    public ExpSelectInfoView(Context context) {
        this(context, null);
    }

    public ExpSelectInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpSelectInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this row, and binding must come before the listener calls
        // below, because they use the bound fields.
        View view = LayoutInflater.from(context).inflate(R.layout.exp_select_layout,this,true);
        ButterKnife.bind(this,view);
        txt_content.setOnClickListener(this);
        iv_arrow.setOnClickListener(this);
        this.setOnLongClickListener(this);
        txt_content.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Log.e("tag","onClick==111111111111111111111");
        if(this.isClickable&&onExpClickListener!=null){
            // With no bean set, the listener still fires, with an empty field name and false for
            // required.
            onExpClickListener.onExpClick(mViewBean,mViewBean==null?"":mViewBean.getFieldName(),mViewBean==null?false:mViewBean.isRequired());
        }
    }

    public void setCanEdit(boolean canEdit){
        this.isClickable = canEdit;
        // Disabling clears the hint and hides the arrow but keeps its space; passing true only
        // re-enables taps and restores neither.
        if(!canEdit){
            txt_content.setHint("");
            iv_arrow.setVisibility(INVISIBLE);
        }
    }


    public void initData(ViewBean viewBean){
        this.mViewBean = viewBean;
        setLable(viewBean.getLableText());
        String hint = viewBean.getHintText();
        if(viewBean.isRequired()){
            // For example, a hint "请选择" on a required bean becomes "请选择(必填)".
            hint+="(必填)";
        }
        setHintText(hint);
        setShowArrow(viewBean.isArrowIcom());
    }

    public ViewBean getViewBean() {
        return mViewBean;
    }

    public String getContent(){
        // Reads the displayed text, trimmed, not mValue.
        return txt_content.getText().toString().trim();
    }


    public void setContent(String content){
        txt_content.setText(content);
    }

    public void setHintText(String hintText){
        // Text that StringUtils.strIsEmpty reports as empty leaves the current hint unchanged.
        if(!StringUtils.strIsEmpty(hintText)){
            txt_content.setHint(hintText);
        }
    }

    public void setLable(String lable){
        if(!StringUtils.strIsEmpty(lable)){
            txt_lable.setText(lable);
        }
    }

    public void setShowArrow(boolean isShow){
        iv_arrow.setVisibility(isShow?VISIBLE:INVISIBLE);
        if(!isShow){
            setHintText("");
        }
    }

    public void setEnable(boolean enable){
        this.isClickable = enable;
        // Unlike setCanEdit, this also recolors the label, removes the arrow from the layout
        // (GONE) when disabled, and shows it again when enabled.
        if(enable){
            txt_lable.setTextColor(getResources().getColor(R.color.text_black_gray));
            iv_arrow.setVisibility(VISIBLE);
        }else{
            txt_lable.setTextColor(getResources().getColor(R.color.text_gray));
            iv_arrow.setVisibility(GONE);
        }

    }


}
