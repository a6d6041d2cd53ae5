/*
 * Builds a form row from the form_text_arrview layout, with a label, a value text, an arrow image
 * and a divider. Every constructor runs init, which reads the styled attributes, inflates the
 * layout into this view and applies text and visibility. The public setters then change the
 * inflated children directly.
 */
package com.albevo.documentary.view.formview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albevo.documentary.R;

public class FormTextArrView extends RelativeLayout {


    private String mTagString;
    private String mTextString;

    private Boolean mShowDivider;
    private Boolean mTextTextViewShow;
    private Boolean mImageViewArrShow;

    private TextView mTagTextView;
    private TextView mTextTextView;
    private View mDividerView;
    private ImageView imageViewArr;
    /**
     * Read only in init to pick the value text's gravity; it starts false, so the value is
     * left-aligned.
     */
    private boolean isRight = false;

    public FormTextArrView(Context context) {
        super(context);
        init(null, 0);
    }

    public FormTextArrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public FormTextArrView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Attributes are read by index in R.styleable.FormView, using defStyle. Missing entries leave
     * both strings null, show the divider, and hide the value text and arrow. The TypedArray is
     * recycled before inflating because nothing later reads it.
     */
    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes (indices into R.styleable.FormView)
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.FormView, defStyle, 0);
        mTagString = a.getString(0);
        mTextString = a.getString(1);
        mShowDivider = a.getBoolean(3, true);
        mTextTextViewShow = a.getBoolean(14, false);
        mImageViewArrShow = a.getBoolean(15, false);
        a.recycle();


        // Inflate layout
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaching to this RelativeLayout makes the inflated views children here, so the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.form_text_arrview, this, true);

        mTagTextView = (TextView) findViewById(R.id.textView_tag);
        mTextTextView = (TextView) findViewById(R.id.textView_value);
        if (isRight)
            mTextTextView.setGravity(Gravity.RIGHT);
        else
            mTextTextView.setGravity(Gravity.LEFT);
        imageViewArr = (ImageView) findViewById(R.id.imageView_arrow);
        mDividerView = findViewById(R.id.form_divider);

        // A null label keeps the layout's own text, but the label colour is set from resources
        // either way.
        if (mTagString!= null)
            mTagTextView.setText(mTagString);
        mTagTextView.setTextColor(getResources().getColor(R.color.dc_title_text));
        if (mTextString != null)
            mTextTextView.setText(mTextString);

        mDividerView.setVisibility(mShowDivider ? VISIBLE : GONE);
        mTextTextView.setVisibility(mTextTextViewShow ? VISIBLE : GONE);
        imageViewArr.setVisibility(mImageViewArrShow ? VISIBLE : GONE);

    }

    /**
     * A String argument selects this overload, so it sets the label text rather than View's tag
     * object.
     */
    public void setTag(String tag) {
        mTagTextView.setText(tag);
    }
    public void setText(String text) {
        mTextTextView.setText(text);
    }

    /**
     * The argument is unboxed, so it must not be null.
     */
    public void setmShowDivider(Boolean mShowDivider) {
        this.mShowDivider = mShowDivider;
        mDividerView.setVisibility(mShowDivider ? VISIBLE : GONE);
    }

    public void setmTextTextViewShow(Boolean mTextTextViewShow) {
        this.mTextTextViewShow = mTextTextViewShow;
        mTextTextView.setVisibility(mTextTextViewShow ? VISIBLE : GONE);
    }


    public void setmImageViewArrShow(Boolean mImageViewArrShow) {
        this.mImageViewArrShow = mImageViewArrShow;
        imageViewArr.setVisibility(mImageViewArrShow ? VISIBLE : GONE);
    }

    public void setTextValueMaxLine(int maxLine) {
        mTextTextView.setMaxLines(maxLine);
    }
}
