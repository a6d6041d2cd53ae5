/*
 * Stand-in for MPAndroidChart (PhilJay, v2.2 API) written for this project; it is not the
 * library's code and holds only the members the app uses.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

import java.util.ArrayList;
import java.util.List;

/**
 * What bar and pie chart share: the data, the "no data" texts, the description, the legend below
 * the chart, the touch switch and the x/y build-up animation.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;
    protected boolean mTouchEnabled = true;
    /** Animation progress along x and y, from 0 to 1; 1 when no animation runs. */
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    protected final float mDensity;

    /**
     * Empty by default, so no description is drawn; the library's default description is the text
     * "Description".
     */
    private String mDescription = "";
    private String mNoDataText = "No chart data available.";
    private String mNoDataTextDescription;
    private final Legend mLegend = new Legend();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimatorX;
    private ValueAnimator mAnimatorY;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
    }

    /**
     * Replaces the data and redraws; null shows the "no data" texts.
     */
    public void setData(T data) {
        // The library ignores null and keeps the current data; this stub accepts null and then
        // shows the no-data texts.
        mData = data;
        invalidate();
    }

    /**
     * Small text drawn in the lower right corner of the chart; empty draws nothing.
     */
    public void setDescription(String desc) {
        mDescription = desc == null ? "" : desc;
        invalidate();
    }

    /**
     * Text drawn in the middle of the chart while it has no data.
     */
    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    /**
     * Second line drawn below the "no data" text.
     */
    public void setNoDataTextDescription(String text) {
        mNoDataTextDescription = text;
        invalidate();
    }

    public Legend getLegend() {
        return mLegend;
    }

    /**
     * When false the chart ignores all touches (no selection, panning, zooming or rotating).
     */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /**
     * Builds the chart up from nothing: along x over durationMillisX and along y over
     * durationMillisY.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        if (mAnimatorX != null) {
            mAnimatorX.cancel();
        }
        if (mAnimatorY != null) {
            mAnimatorY.cancel();
        }
        mAnimatorX = ValueAnimator.ofFloat(0f, 1f);
        mAnimatorX.setDuration(durationMillisX);
        mAnimatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimatorY = ValueAnimator.ofFloat(0f, 1f);
        mAnimatorY.setDuration(durationMillisY);
        mAnimatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mPhaseX = 0f;
        mPhaseY = 0f;
        mAnimatorX.start();
        mAnimatorY.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A running animation would keep invalidating a view that is gone; jump to the end state.
        if (mAnimatorX != null) {
            mAnimatorX.end();
        }
        if (mAnimatorY != null) {
            mAnimatorY.end();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getYValCount() <= 0) {
            drawNoData(canvas);
            return;
        }

        List<Integer> colors = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        if (mLegend.isEnabled()) {
            collectLegendEntries(colors, labels);
        }
        float legendHeight = colors.isEmpty() ? 0f : getLegendHeight();

        RectF area = new RectF(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - legendHeight);
        if (area.width() > 0 && area.height() > 0) {
            drawChart(canvas, area);
        }
        if (legendHeight > 0) {
            drawLegend(canvas, area.bottom, legendHeight, colors, labels);
        }
        drawDescription(canvas, area);
    }

    /**
     * Draws the data into the given area, which leaves out the padding and the legend.
     */
    protected abstract void drawChart(Canvas canvas, RectF area);

    /**
     * Adds one colour and label per legend entry.
     */
    protected abstract void collectLegendEntries(List<Integer> colors, List<String> labels);

    protected float dp(float value) {
        return value * mDensity;
    }

    private void drawNoData(Canvas canvas) {
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.rgb(247, 189, 51));
        mTextPaint.setTextSize(dp(12f));
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        if (!TextUtils.isEmpty(mNoDataText)) {
            canvas.drawText(mNoDataText, x, y, mTextPaint);
        }
        if (!TextUtils.isEmpty(mNoDataTextDescription)) {
            canvas.drawText(mNoDataTextDescription, x, y + mTextPaint.getFontSpacing(), mTextPaint);
        }
    }

    private float getLegendHeight() {
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        return Math.max(dp(mLegend.getFormSize()), mTextPaint.getFontSpacing()) + dp(10f);
    }

    /**
     * One row of entries centred below the chart: a square of the entry's colour, then its label.
     */
    private void drawLegend(Canvas canvas, float top, float height, List<Integer> colors, List<String> labels) {
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        float form = dp(mLegend.getFormSize());
        float formToText = dp(4f);
        float space = dp(mLegend.getXEntrySpace());

        float total = 0f;
        for (int i = 0; i < colors.size(); i++) {
            String label = labels.get(i) == null ? "" : labels.get(i);
            total += form + formToText + mTextPaint.measureText(label);
            if (i > 0) {
                total += space;
            }
        }

        float x = (getWidth() - total) / 2f;
        float centerY = top + height / 2f;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baseline = centerY - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < colors.size(); i++) {
            String label = labels.get(i) == null ? "" : labels.get(i);
            mFormPaint.setColor(colors.get(i));
            canvas.drawRect(x, centerY - form / 2f, x + form, centerY + form / 2f, mFormPaint);
            x += form + formToText;
            canvas.drawText(label, x, baseline, mTextPaint);
            x += mTextPaint.measureText(label) + space;
        }
    }

    private void drawDescription(Canvas canvas, RectF area) {
        if (TextUtils.isEmpty(mDescription)) {
            return;
        }
        mTextPaint.setTextSize(dp(9f));
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mDescription, area.right - dp(10f), area.bottom - dp(10f), mTextPaint);
    }
}
