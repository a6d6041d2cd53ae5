/*
 * Stand-in for MPAndroidChart (PhilJay, v2.2 API) written for this project; it is not the
 * library's code and holds only the members the app uses.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Grouped bar chart: one group per x label, and in each group one bar per data set, side by side
 * in the data set's colour. Value labels run along the left and/or right axis, x labels along the
 * top or bottom. The chart can be zoomed (zoom, pinch when scaling is enabled) and panned by
 * dragging; tapping a bar of a set with highlighting enabled selects it and shows the marker view.
 */
public class BarChart extends Chart<BarData> {

    /** Part of a group's width that its bars take; the rest is space between groups. */
    private static final float GROUP_FILL = 0.8f;
    private static final int LABEL_COUNT = 6;

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private MarkerView mMarkerView;
    private Highlight mHighlight;
    private boolean mScaleEnabled = true;

    /** Zoom factors (at least 1) and the scroll offsets of the zoomed content, in pixels. */
    private float mZoomX = 1f;
    private float mZoomY = 1f;
    private float mTransX;
    private float mTransY;

    /** The area the bars are drawn in, set on every draw. */
    private final RectF mContent = new RectF();
    /** Axis range and label step, set on every draw. */
    private float mAxisMin;
    private float mAxisMax;
    private float mAxisStep;

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setStrokeWidth(dp(1f));
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mZoomX <= 1f && mZoomY <= 1f) {
                    return false;
                }
                if (getParent() != null) {
                    // Keeps a surrounding scroll view from taking over while the chart pans.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mTransX += distanceX;
                mTransY += distanceY;
                clampTranslation();
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                highlightAt(e.getX(), e.getY());
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                zoom(factor, factor, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * Marker drawn above the selected bar; null shows none.
     */
    public void setMarkerView(MarkerView markerView) {
        mMarkerView = markerView;
        invalidate();
    }

    /**
     * Enables or disables pinch zooming; panning a zoomed chart stays possible.
     */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /**
     * New data also clears the selection.
     */
    @Override
    public void setData(BarData data) {
        mHighlight = null;
        super.setData(data);
    }

    /**
     * Resets zoom and scroll so the whole chart is visible again.
     */
    public void fitScreen() {
        mZoomX = 1f;
        mZoomY = 1f;
        mTransX = 0f;
        mTransY = 0f;
        invalidate();
    }

    /**
     * Multiplies the current zoom by scaleX and scaleY (never below 1), keeping the point at view
     * position (x, y) in place. For example zoom(2, 1, 0, 0) after fitScreen shows the left half
     * of the groups at twice their width.
     */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        float newZoomX = Math.max(1f, mZoomX * scaleX);
        float newZoomY = Math.max(1f, mZoomY * scaleY);
        float pivotX = x - mContent.left;
        float pivotY = y - mContent.top;
        mTransX = (mTransX + pivotX) * (newZoomX / mZoomX) - pivotX;
        mTransY = (mTransY + pivotY) * (newZoomY / mZoomY) - pivotY;
        mZoomX = newZoomX;
        mZoomY = newZoomY;
        clampTranslation();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        if (mScaleEnabled) {
            mScaleDetector.onTouchEvent(event);
        }
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    protected void collectLegendEntries(List<Integer> colors, List<String> labels) {
        // A set with several colours gives only its first colour here. MPAndroidChart adds one
        // legend colour per set colour and puts the set's label on the last one only.
        for (IBarDataSet set : mData.getDataSets()) {
            colors.add(set.getColor(0));
            labels.add(set.getLabel());
        }
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        computeAxisRange();

        // Room for the y labels beside the chart and the x labels above or below it.
        mLabelPaint.setTextSize(dp(mAxisLeft.getTextSize()));
        float leftWidth = mAxisLeft.isEnabled() ? maxLabelWidth(mAxisLeft) + dp(6f) : 0f;
        float yLabelHalf = mLabelPaint.getFontSpacing() / 2f;
        mLabelPaint.setTextSize(dp(mAxisRight.getTextSize()));
        float rightWidth = mAxisRight.isEnabled() ? maxLabelWidth(mAxisRight) + dp(6f) : dp(6f);
        yLabelHalf = Math.max(yLabelHalf, mLabelPaint.getFontSpacing() / 2f);
        mLabelPaint.setTextSize(dp(mXAxis.getTextSize()));
        float xLabelHeight = mXAxis.isEnabled() ? mLabelPaint.getFontSpacing() + dp(4f) : 0f;
        boolean xOnTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;

        mContent.set(area.left + leftWidth,
                area.top + (xOnTop ? Math.max(xLabelHeight, yLabelHalf) : yLabelHalf),
                area.right - rightWidth,
                area.bottom - (xOnTop ? yLabelHalf : Math.max(xLabelHeight, yLabelHalf)));
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return;
        }
        clampTranslation();

        drawGridAndAxisLines(canvas);

        int save = canvas.save();
        canvas.clipRect(mContent);
        drawBars(canvas);
        canvas.restoreToCount(save);

        drawYLabels(canvas, mAxisLeft, true);
        drawYLabels(canvas, mAxisRight, false);
        drawXLabels(canvas, xOnTop);
        drawMarker(canvas);
    }

    /**
     * The axis starts at the fixed minimum if one is set, otherwise at the lower of 0 and the
     * smallest value; the top and the label step are rounded to 1, 2 or 5 times a power of ten.
     */
    private void computeAxisRange() {
        float min = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinValue() : Math.min(0f, mData.getYMin());
        float max = Math.max(mData.getYMax(), min);
        if (max - min <= 0f) {
            max = min + 1f;
        }
        double raw = (max - min) / LABEL_COUNT;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double normalized = raw / magnitude;
        double step = (normalized > 5 ? 10 : normalized > 2 ? 5 : normalized > 1 ? 2 : 1) * magnitude;
        mAxisStep = (float) step;
        mAxisMin = mAxisLeft.isAxisMinCustom() ? min : (float) (Math.floor(min / step) * step);
        mAxisMax = (float) (Math.ceil(max / step) * step);
        if (mAxisMax <= mAxisMin) {
            mAxisMax = mAxisMin + mAxisStep;
        }
    }

    private float valueToY(float value) {
        float fraction = (value - mAxisMin) / (mAxisMax - mAxisMin);
        return mContent.top + (1f - fraction) * mContent.height() * mZoomY - mTransY;
    }

    /**
     * The value bars start from: 0, or the axis end nearest to 0 when 0 is outside the axis.
     */
    private float barBase() {
        return Math.max(mAxisMin, Math.min(0f, mAxisMax));
    }

    private float groupWidth() {
        return mContent.width() * mZoomX / Math.max(1, mData.getXValCount());
    }

    private float groupLeft(int xIndex) {
        return mContent.left + xIndex * groupWidth() - mTransX;
    }

    private void clampTranslation() {
        mTransX = Math.max(0f, Math.min(mTransX, mContent.width() * (mZoomX - 1f)));
        mTransY = Math.max(0f, Math.min(mTransY, mContent.height() * (mZoomY - 1f)));
    }

    private String formatAxisValue(YAxis axis, float value) {
        if (axis.getValueFormatter() != null) {
            return axis.getValueFormatter().getFormattedValue(value, axis);
        }
        int digits = (int) Math.max(0, -Math.floor(Math.log10(mAxisStep)));
        StringBuilder pattern = new StringBuilder("#,##0");
        if (digits > 0) {
            pattern.append('.');
            for (int i = 0; i < digits; i++) {
                pattern.append('0');
            }
        }
        return new DecimalFormat(pattern.toString()).format(value);
    }

    private float maxLabelWidth(YAxis axis) {
        float width = 0f;
        for (float v = mAxisMin; v <= mAxisMax + mAxisStep / 2f; v += mAxisStep) {
            width = Math.max(width, mLabelPaint.measureText(formatAxisValue(axis, v)));
        }
        return width;
    }

    private void drawGridAndAxisLines(Canvas canvas) {
        mLinePaint.setColor(Color.rgb(220, 220, 220));
        boolean yGrid = (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled())
                || (mAxisRight.isEnabled() && mAxisRight.isDrawGridLinesEnabled());
        if (yGrid) {
            for (float v = mAxisMin; v <= mAxisMax + mAxisStep / 2f; v += mAxisStep) {
                float y = valueToY(v);
                if (y >= mContent.top - 1f && y <= mContent.bottom + 1f) {
                    canvas.drawLine(mContent.left, y, mContent.right, y, mLinePaint);
                }
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            for (int i = 0; i <= mData.getXValCount(); i++) {
                float x = groupLeft(i);
                if (x >= mContent.left - 1f && x <= mContent.right + 1f) {
                    canvas.drawLine(x, mContent.top, x, mContent.bottom, mLinePaint);
                }
            }
        }

        mLinePaint.setColor(Color.GRAY);
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? mContent.top : mContent.bottom;
            canvas.drawLine(mContent.left, y, mContent.right, y, mLinePaint);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mLinePaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(mContent.right, mContent.top, mContent.right, mContent.bottom, mLinePaint);
        }
    }

    /**
     * Bars grow from the zero line (or the axis minimum) with the y animation; the x animation
     * reveals the groups from left to right.
     */
    private void drawBars(Canvas canvas) {
        List<IBarDataSet> sets = mData.getDataSets();
        int setCount = sets.size();
        int xCount = mData.getXValCount();
        float groupWidth = groupWidth();
        float barWidth = groupWidth * GROUP_FILL / Math.max(1, setCount);
        float base = barBase();
        float baseY = valueToY(base);

        mLabelPaint.setTextSize(dp(9f));
        mLabelPaint.setColor(Color.BLACK);
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        DecimalFormat valueFormat = new DecimalFormat("#,##0.##");

        for (int j = 0; j < setCount; j++) {
            IBarDataSet set = sets.get(j);
            for (int k = 0; k < set.getEntryCount(); k++) {
                BarEntry e = set.getEntryForIndex(k);
                int xIndex = e.getXIndex();
                if (xIndex < 0 || xIndex >= Math.ceil(xCount * mPhaseX)) {
                    continue;
                }
                float left = groupLeft(xIndex) + groupWidth * (1f - GROUP_FILL) / 2f + j * barWidth;
                float right = left + barWidth;
                if (right < mContent.left || left > mContent.right) {
                    continue;
                }
                float valueY = valueToY(base + (e.getVal() - base) * mPhaseY);
                mBarPaint.setColor(set.getColor(k));
                canvas.drawRect(left, Math.min(valueY, baseY), right, Math.max(valueY, baseY), mBarPaint);

                Highlight h = new Highlight(xIndex, j);
                if (h.equalTo(mHighlight)) {
                    mBarPaint.setColor(Color.argb(120, 0, 0, 0));
                    canvas.drawRect(left, Math.min(valueY, baseY), right, Math.max(valueY, baseY), mBarPaint);
                }
                if (set.isDrawValuesEnabled()) {
                    float textY = e.getVal() >= base ? valueY - dp(4f) : valueY + mLabelPaint.getFontSpacing();
                    canvas.drawText(valueFormat.format(e.getVal()), (left + right) / 2f, textY, mLabelPaint);
                }
            }
        }
    }

    private void drawYLabels(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        mLabelPaint.setTextSize(dp(axis.getTextSize()));
        mLabelPaint.setColor(axis.getTextColor());
        mLabelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
        float x = left ? mContent.left - dp(5f) : mContent.right + dp(5f);
        for (float v = mAxisMin; v <= mAxisMax + mAxisStep / 2f; v += mAxisStep) {
            float y = valueToY(v);
            if (y < mContent.top - 1f || y > mContent.bottom + 1f) {
                continue;
            }
            canvas.drawText(formatAxisValue(axis, v), x, y - (fm.ascent + fm.descent) / 2f, mLabelPaint);
        }
    }

    private void drawXLabels(Canvas canvas, boolean onTop) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        mLabelPaint.setTextSize(dp(mXAxis.getTextSize()));
        mLabelPaint.setColor(mXAxis.getTextColor());
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
        float y = onTop ? mContent.top - dp(4f) - fm.descent : mContent.bottom + dp(4f) - fm.ascent;
        float groupWidth = groupWidth();
        List<String> xVals = mData.getXVals();
        for (int i = 0; i < xVals.size(); i += mXAxis.getLabelsToSkip() + 1) {
            float x = groupLeft(i) + groupWidth / 2f;
            if (x < mContent.left - 1f || x > mContent.right + 1f || xVals.get(i) == null) {
                continue;
            }
            canvas.drawText(xVals.get(i), x, y, mLabelPaint);
        }
    }

    /**
     * Draws the marker view at the top centre of the selected bar, if it is in view.
     */
    private void drawMarker(Canvas canvas) {
        if (mMarkerView == null || mHighlight == null) {
            return;
        }
        BarEntry e = findEntry(mHighlight);
        if (e == null) {
            return;
        }
        int setCount = mData.getDataSets().size();
        float groupWidth = groupWidth();
        float barWidth = groupWidth * GROUP_FILL / Math.max(1, setCount);
        float x = groupLeft(e.getXIndex()) + groupWidth * (1f - GROUP_FILL) / 2f
                + (mHighlight.getDataSetIndex() + 0.5f) * barWidth;
        float base = barBase();
        float y = valueToY(base + (e.getVal() - base) * mPhaseY);
        if (!mContent.contains(x, Math.max(mContent.top, Math.min(y, mContent.bottom)))) {
            return;
        }
        mMarkerView.refreshContent(e, mHighlight);
        mMarkerView.draw(canvas, x, y);
    }

    private BarEntry findEntry(Highlight h) {
        if (h.getDataSetIndex() >= mData.getDataSets().size()) {
            return null;
        }
        IBarDataSet set = mData.getDataSets().get(h.getDataSetIndex());
        for (int k = 0; k < set.getEntryCount(); k++) {
            if (set.getEntryForIndex(k).getXIndex() == h.getXIndex()) {
                return set.getEntryForIndex(k);
            }
        }
        return null;
    }

    /**
     * Selects the bar under the tap, or clears the selection when the tap hits no bar, hits the
     * selected bar again, or hits a set whose highlighting is disabled.
     */
    private void highlightAt(float x, float y) {
        Highlight next = null;
        int setCount = mData.getDataSets().size();
        float groupWidth = groupWidth();
        if (setCount > 0 && groupWidth > 0 && mContent.contains(x, y)) {
            float offset = x - mContent.left + mTransX;
            int xIndex = (int) (offset / groupWidth);
            float inGroup = offset - xIndex * groupWidth - groupWidth * (1f - GROUP_FILL) / 2f;
            float barWidth = groupWidth * GROUP_FILL / setCount;
            int setIndex = (int) Math.floor(inGroup / barWidth);
            if (setIndex >= 0 && setIndex < setCount && xIndex < mData.getXValCount()
                    && mData.getDataSets().get(setIndex).isHighlightEnabled()) {
                Highlight h = new Highlight(xIndex, setIndex);
                if (findEntry(h) != null && !h.equalTo(mHighlight)) {
                    next = h;
                }
            }
        }
        mHighlight = next;
        invalidate();
    }
}
