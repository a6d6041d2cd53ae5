/*
 * Builds a reusable top bar. Each constructor routes to init, which reads the FormView XML
 * attributes, inflates activity_topbar into this layout, binds the four views and applies the left
 * icon and tip text. onFinishInflate then wires the clicks. A bar click either finishes the
 * hosting Activity or calls the animation callback, and a tip click calls the button callback. The
 * title and tip color are set later through the public setters.
 */
package com.albevo.documentary.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.albevo.documentary.R;

/**
 * 顶部通用控件
 *
 */

public class ActivityTopBarView extends RelativeLayout {

    @Bind(R.id.relayout_bar)
    RelativeLayout relativeLayoutBar;

    @Bind(R.id.image_left)
    ImageView imageViewLeft;

    @Bind(R.id.text_title)
    TextView textViewTitle;

    @Bind(R.id.text_tips)
    TextView textViewTips;

    private Context mContext;

    private View parentView;

    private String textTips;

    /**
     * Read from textTipsIsShow, default false; chooses between VISIBLE and GONE for the tip text.
     */
    private Boolean mTextTextViewShow;


    /**
     * Read from isClickTipsFinish, default false; true routes bar clicks to topButtonCallbAnimack
     * instead of finishing the Activity.
     */
    private Boolean isClick;

    private int mLeftIconResource;

    private TopButtonCallback topButtonCallback;

    private TopButtonCallbAnimack topButtonCallbAnimack;

    public void setOnClickTopButton(TopButtonCallback topButtonCallback) {
        this.topButtonCallback = topButtonCallback;
    }

    public void setOnClickTopButtonAnim(TopButtonCallbAnimack topButtonCallbAnimack) {
        this.topButtonCallbAnimack = topButtonCallbAnimack;
    }

    public interface TopButtonCallback {
        void topButtonClick();
    }

    public interface TopButtonCallbAnimack {
        void topButtonClickAnim();
    }

    public ActivityTopBarView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ActivityTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ActivityTopBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * attrs is null when called from the one-argument constructor, and then every attribute takes
     * its default. The TypedArray is recycled only after all four reads, and ButterKnife must bind
     * before the bound views are touched.
     */
    public void init(Context context, AttributeSet attrs, int defStyle) {

        mContext = context;
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.FormView, defStyle, 0);
        textTips = a.getString(R.styleable.FormView_textTips);
        mTextTextViewShow = a.getBoolean(R.styleable.FormView_textTipsIsShow, false);
        isClick = a.getBoolean(R.styleable.FormView_isClickTipsFinish, false);
        // Falls back to R.mipmap.back when no icon attribute is given.
        mLeftIconResource = a.getResourceId(R.styleable.FormView_leftIconResource, R.mipmap.back);
        a.recycle();
        LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the layout is added as a child of this bar, and the returned
        // parentView is the bar itself.
        parentView = vi.inflate(R.layout.activity_topbar, this, true);
        ButterKnife.bind(this, parentView);
        imageViewLeft.setBackgroundResource(mLeftIconResource);
        textViewTips.setVisibility(mTextTextViewShow ? VISIBLE : GONE);
        textViewTips.setText(textTips);

    }

    /**
     * Android calls this after inflating the bar from XML, so listeners are attached only then; a
     * bar created with new in code gets no click handling.
     */
    @Override
    protected void onFinishInflate() {
        relativeLayoutBar.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Without isClick the bar finishes mContext, which must then be an Activity or the
                // cast throws. With isClick but no callback set, the click does nothing.
                if (isClick) {
                    if (topButtonCallbAnimack != null) {
                        topButtonCallbAnimack.topButtonClickAnim();
                    }
                } else {
                    ((Activity) mContext).finish();
                }

            }
        });
        textViewTips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (topButtonCallback != null) {
                    topButtonCallback.topButtonClick();
                }

            }
        });
    }

    /**
     * 动态设置标题
     *
     * @param title
     */
    public void setMiddleTitle(String title) {
        textViewTitle.setText(title);
    }

    /**
     * 设置右侧文字的颜色
     *
     * @param color 颜色资源id
     */
    public void setRightTextColor(int color) {
        // color is a resource id resolved through getResources().getColor, not a packed color
        // value.
        textViewTips.setTextColor(getResources().getColor(color));
    }



}
