/*
 * Stand-in for SegmentControl (com.7heaven.widgets) written for this project; it is not the
 * library's code and holds only the members the app uses.
 */
package com.sevenheaven.segmentcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

/**
 * A row of equally wide text segments inside a rounded frame; exactly one segment is selected.
 * The selected segment is filled with the selected colour and written in the normal colour, the
 * others the other way round. Tapping another segment selects it and reports its index.
 *
 * <p>Layout attributes (app namespace): {@code texts} — the segment texts separated by '|' or
 * ','; {@code selectedColor} and {@code normalColor}. They are looked up by name, so the app only
 * has to declare them.
 */
public class SegmentControl extends View {

    /**
     * Receives the index of a segment the user has just selected.
     */
    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    private String[] mTexts = new String[0];
    private int mSelectedIndex;
    private int mSelectedColor = 0xFF32ADFF;
    private int mNormalColor = Color.WHITE;
    private OnSegmentControlClickListener mListener;

    private final float mDensity;
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mFrame = new Path();
    private final RectF mRect = new RectF();

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, getResources().getDisplayMetrics()));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(mDensity);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        String pkg = context.getPackageName();
        int textsAttr = getResources().getIdentifier("texts", "attr", pkg);
        int selectedAttr = getResources().getIdentifier("selectedColor", "attr", pkg);
        int normalAttr = getResources().getIdentifier("normalColor", "attr", pkg);
        // obtainStyledAttributes wants the ids in ascending order; missing ones (0) are skipped.
        int[] ids = sortedNonZero(textsAttr, selectedAttr, normalAttr);
        if (ids.length == 0) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, ids);
        try {
            for (int i = 0; i < ids.length; i++) {
                if (!a.hasValue(i)) {
                    continue;
                }
                if (ids[i] == textsAttr) {
                    String texts = a.getString(i);
                    if (!TextUtils.isEmpty(texts)) {
                        mTexts = texts.split("[|,]");
                    }
                } else if (ids[i] == selectedAttr) {
                    mSelectedColor = a.getColor(i, mSelectedColor);
                } else if (ids[i] == normalAttr) {
                    mNormalColor = a.getColor(i, mNormalColor);
                }
            }
        } finally {
            a.recycle();
        }
    }

    private static int[] sortedNonZero(int... values) {
        int count = 0;
        for (int v : values) {
            if (v != 0) {
                count++;
            }
        }
        int[] result = new int[count];
        int i = 0;
        for (int v : values) {
            if (v != 0) {
                result[i++] = v;
            }
        }
        Arrays.sort(result);
        return result;
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        mListener = listener;
    }

    /**
     * Selects a segment without reporting it to the listener; out-of-range indexes are ignored.
     */
    protected void setSelectedIndex(int index) {
        if (index < 0 || index >= mTexts.length || index == mSelectedIndex) {
            return;
        }
        mSelectedIndex = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textWidth = 0f;
        for (String text : mTexts) {
            textWidth = Math.max(textWidth, mTextPaint.measureText(text));
        }
        int wantedWidth = (int) ((textWidth + 24f * mDensity) * Math.max(1, mTexts.length))
                + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) (fm.descent - fm.ascent + 16f * mDensity) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTexts.length == 0) {
            return;
        }
        float inset = mDensity / 2f;
        mRect.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        float corner = 4f * mDensity;
        float segmentWidth = mRect.width() / mTexts.length;
        mFrame.reset();
        mFrame.addRoundRect(mRect, corner, corner, Path.Direction.CW);

        // Background, then the selected segment, both clipped to the rounded frame.
        int save = canvas.save();
        canvas.clipPath(mFrame);
        mFillPaint.setColor(mNormalColor);
        canvas.drawRect(mRect, mFillPaint);
        mFillPaint.setColor(mSelectedColor);
        float selectedLeft = mRect.left + mSelectedIndex * segmentWidth;
        canvas.drawRect(selectedLeft, mRect.top, selectedLeft + segmentWidth, mRect.bottom, mFillPaint);
        canvas.restoreToCount(save);

        mLinePaint.setColor(mSelectedColor);
        canvas.drawPath(mFrame, mLinePaint);
        for (int i = 1; i < mTexts.length; i++) {
            float x = mRect.left + i * segmentWidth;
            canvas.drawLine(x, mRect.top, x, mRect.bottom, mLinePaint);
        }

        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baseline = mRect.centerY() - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < mTexts.length; i++) {
            mTextPaint.setColor(i == mSelectedIndex ? mNormalColor : mSelectedColor);
            canvas.drawText(mTexts[i], mRect.left + (i + 0.5f) * segmentWidth, baseline, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mTexts.length == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float width = getWidth() - getPaddingLeft() - getPaddingRight();
            int index = (int) ((event.getX() - getPaddingLeft()) / (width / mTexts.length));
            performClick();
            if (index >= 0 && index < mTexts.length && index != mSelectedIndex) {
                mSelectedIndex = index;
                invalidate();
                if (mListener != null) {
                    mListener.onSegmentControlClick(index);
                }
            }
        }
        return true;
    }
}
