/*
 * A RelativeLayout row with a title, a content text and a navigation arrow, filled from the
 * InfoView styleable when it is built. Callers can then replace the content or title, toggle the
 * arrow and recolour the title. All three constructors end in init, so the bound child fields are
 * set before any setter runs, and every setter depends on that. getValue returns the last content
 * stored in the field, not the text the TextView shows.
 */
package com.albevo.documentary.common.view;

import android.content.Context;
import android.content.res.TypedArray;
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

public class InformationSelectView extends RelativeLayout {

    private String title;
    private int titleColor;

    private String content;

    private String hint;

    private boolean showArrow;

    @Bind(R.id.tv_title)
    TextView titleView;

    @Bind(R.id.tv_content)
    TextView contentView;

    @Bind(R.id.iv_navigation)
    ImageView navigationView;

    private View rootView;

    private boolean isRequest;
    public InformationSelectView(Context context) {
        this(context, null);
    }

    public InformationSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InformationSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr){

        // Styleable entries are read by position (0, 1, 2, 3, 5 and 6), and index 4 is not read.
        // titleColor falls back to 0, which later means the layout's own title colour is kept.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.InfoView, defStyleAttr, 0);
        title = typedArray.getString(0);
        titleColor = typedArray.getResourceId(1,0);
        content = typedArray.getString(2);
        hint = typedArray.getString(3);
        isRequest = typedArray.getBoolean(5,false);
        showArrow = typedArray.getBoolean(6,true);
        typedArray.recycle();
        // A required row appends the fixed suffix to the hint, for example hint "Name" becomes
        // "Name(必填)". An empty hint stays empty, so the suffix never appears alone.
        if(isRequest){
            hint = TextUtils.isEmpty(hint) ? "" : hint+"(必填)";
        }
        rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.view_information_select, this, true);
        // Binding must come after inflation because the three fields are found inside rootView;
        // before this line they are null.
        ButterKnife.bind(this,rootView);
        if(!StringUtils.strIsEmpty(title)) {
            titleView.setText(title);
            if(titleColor!=0){
                titleView.setTextColor(getResources().getColor(titleColor));
            }

        }
        // With no content the content view keeps the visibility the layout gave it.
        if(!StringUtils.strIsEmpty(content)) {
            contentView.setVisibility(VISIBLE);
            contentView.setText(content);
        }

        if(showArrow){
            navigationView.setVisibility(VISIBLE);
        }else {
            navigationView.setVisibility(GONE);
        }
        // The hint is only seen while the content text is empty, which is how TextView shows
        // hints.
        if(!StringUtils.strIsEmpty(hint)){
            contentView.setHint(hint);
        }
    }

    public String getValue(){
        return content;
    }

    /**
     * Stores the value that getValue returns and makes the content view visible even for null or
     * empty text.
     */
    public void setContent(String content){
        this.content = content;
        contentView.setVisibility(VISIBLE);
        contentView.setText(content);
    }

    /**
     * Clickability and the arrow change together, and a row that cannot be edited removes the
     * arrow with GONE so it takes no space.
     */
    public void setCanEidt(boolean isEdit){
        setClickable(isEdit);
        navigationView.setVisibility(isEdit ? VISIBLE : GONE);
    }
    public void setTitle(String title){
        this.title = title;
        if(!StringUtils.strIsEmpty(title)) {
            titleView.setText(title);
        }

    }
    public void setArrowVisible(int visibility){
        navigationView.setVisibility(visibility);
    }

    /**
     * Unlike setCanEidt, this keeps the arrow's space with INVISIBLE and leaves clickability
     * unchanged; only the title colour and arrow change.
     */
    public void setEnable(boolean isEnable){
        if(isEnable) {
            titleView.setTextColor(getResources().getColor(R.color.main_tone));
            navigationView.setVisibility(VISIBLE);
        }else {
            titleView.setTextColor(getResources().getColor(R.color.text_gray));
            navigationView.setVisibility(INVISIBLE);
        }

    }
}
