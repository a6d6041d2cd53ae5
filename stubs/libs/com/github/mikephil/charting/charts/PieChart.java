/*
 * Stand-in for MPAndroidChart (PhilJay, v2.2 API) written for this project; it is not the
 * library's code and holds only the members the app uses.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Pie chart: one slice per entry, its angle proportional to the entry's share of the total, in
 * the data set's colour for that position, starting at the rotation angle and going clockwise.
 * With the hole enabled the slices form a ring around a hole of the hole colour. Slice names
 * (x labels) and values are written on the slices when present and enabled.
 */
public class PieChart extends Chart<PieData> {

    /**
     * Largest hole, in percent of the radius, that is cut out of the slices: a larger hole radius
     * (the app passes 110 to get a thin ring) still leaves this ring of the slices visible.
     */
    private static final float MAX_HOLE_PERCENT = 90f;

    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private boolean mUsePercentValues;

    /** Angle of the finger and rotation when a rotating drag started. */
    private float mTouchStartAngle;
    private float mTouchStartRotation;

    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mOuterOval = new RectF();
    private final RectF mInnerOval = new RectF();

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
        invalidate();
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
        invalidate();
    }

    /**
     * Hole radius in percent of the pie radius.
     */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
        invalidate();
    }

    /**
     * Radius, in percent of the pie radius, of the half-transparent circle around the hole; it is
     * drawn only when it is larger than the hole.
     */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
        invalidate();
    }

    /**
     * Angle in degrees, clockwise from 3 o'clock, where the first slice starts; 270 is the top.
     */
    public void setRotationAngle(float angle) {
        mRotationAngle = normalize(angle);
        invalidate();
    }

    /**
     * Allows turning the pie by dragging it.
     */
    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    /**
     * Writes each slice's value as its percentage of the total instead of the raw value.
     */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !mRotationEnabled || mData == null) {
            return false;
        }
        float angle = angleOf(event.getX(), event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartAngle = angle;
                mTouchStartRotation = mRotationAngle;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                mRotationAngle = normalize(mTouchStartRotation + angle - mTouchStartAngle);
                invalidate();
                return true;
            // Ending a touch only performs a click here; the library's pie also highlights a
            // tapped slice and lets a flung pie keep turning, since its drag deceleration is on by
            // default.
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void collectLegendEntries(List<Integer> colors, List<String> labels) {
        PieDataSet set = mData.getDataSet();
        for (int k = 0; k < set.getEntryCount(); k++) {
            colors.add(set.getColor(k));
            labels.add(xLabel(set.getEntryForIndex(k)));
        }
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        PieDataSet set = mData.getDataSet();
        float radius = Math.min(area.width(), area.height()) / 2f - set.getSelectionShift();
        if (radius <= 0f) {
            return;
        }
        float cx = area.centerX();
        float cy = area.centerY();
        float holeRadius = mDrawHole ? radius * Math.min(mHoleRadius, MAX_HOLE_PERCENT) / 100f : 0f;

        float total = 0f;
        for (int k = 0; k < set.getEntryCount(); k++) {
            total += Math.abs(set.getEntryForIndex(k).getVal());
        }

        // Slices; the y animation opens the pie from the rotation angle.
        float angle = mRotationAngle;
        for (int k = 0; k < set.getEntryCount(); k++) {
            float sweep = total > 0f ? Math.abs(set.getEntryForIndex(k).getVal()) / total * 360f * mPhaseY : 0f;
            float space = sweep > set.getSliceSpace() ? set.getSliceSpace() : 0f;
            if (sweep > 0f) {
                mSlicePaint.setColor(set.getColor(k));
                drawSlice(canvas, cx, cy, radius, holeRadius, angle + space / 2f, sweep - space);
            }
            angle += sweep;
        }

        if (mDrawHole) {
            float circleRadius = radius * Math.min(mTransparentCircleRadius, 100f) / 100f;
            if (circleRadius > holeRadius) {
                mSlicePaint.setColor(Color.argb(105, 255, 255, 255));
                drawSlice(canvas, cx, cy, circleRadius, holeRadius, 0f, 360f);
            }
            if (Color.alpha(mHoleColor) > 0) {
                mSlicePaint.setColor(mHoleColor);
                canvas.drawCircle(cx, cy, holeRadius, mSlicePaint);
            }
        }

        drawSliceTexts(canvas, set, total, cx, cy, holeRadius > 0f ? (radius + holeRadius) / 2f : radius * 0.7f);
    }

    /**
     * A sector of the pie, or, with an inner radius, the part of the ring between the two radii.
     */
    private void drawSlice(Canvas canvas, float cx, float cy, float radius, float innerRadius,
                           float startAngle, float sweep) {
        mOuterOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (innerRadius <= 0f) {
            if (sweep >= 360f) {
                canvas.drawCircle(cx, cy, radius, mSlicePaint);
            } else {
                canvas.drawArc(mOuterOval, startAngle, sweep, true, mSlicePaint);
            }
            return;
        }
        mInnerOval.set(cx - innerRadius, cy - innerRadius, cx + innerRadius, cy + innerRadius);
        mPath.reset();
        if (sweep >= 360f) {
            mPath.setFillType(Path.FillType.EVEN_ODD);
            mPath.addCircle(cx, cy, radius, Path.Direction.CW);
            mPath.addCircle(cx, cy, innerRadius, Path.Direction.CW);
        } else {
            mPath.setFillType(Path.FillType.WINDING);
            mPath.arcTo(mOuterOval, startAngle, sweep, true);
            mPath.arcTo(mInnerOval, startAngle + sweep, -sweep);
            mPath.close();
        }
        canvas.drawPath(mPath, mSlicePaint);
    }

    private void drawSliceTexts(Canvas canvas, PieDataSet set, float total, float cx, float cy, float textRadius) {
        mTextPaint.setColor(mData.getValueTextColor());
        mTextPaint.setTextSize(dp(mData.getValueTextSize()));
        DecimalFormat format = new DecimalFormat("#,##0.#");
        float angle = mRotationAngle;
        for (int k = 0; k < set.getEntryCount(); k++) {
            Entry e = set.getEntryForIndex(k);
            float sweep = total > 0f ? Math.abs(e.getVal()) / total * 360f * mPhaseY : 0f;
            double middle = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            if (sweep <= 0f) {
                continue;
            }
            float x = cx + (float) (textRadius * Math.cos(middle));
            float y = cy + (float) (textRadius * Math.sin(middle));
            String label = xLabel(e);
            boolean drawValue = set.isDrawValuesEnabled();
            if (drawValue) {
                String value = mUsePercentValues
                        ? format.format(Math.abs(e.getVal()) / total * 100f) + " %"
                        : format.format(e.getVal());
                canvas.drawText(value, x, y, mTextPaint);
            }
            if (!TextUtils.isEmpty(label)) {
                canvas.drawText(label, x, drawValue ? y + mTextPaint.getFontSpacing() : y, mTextPaint);
            }
        }
    }

    private String xLabel(Entry e) {
        List<String> xVals = mData.getXVals();
        int i = e.getXIndex();
        return i >= 0 && i < xVals.size() ? xVals.get(i) : null;
    }

    private float angleOf(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        return normalize((float) angle);
    }

    private static float normalize(float angle) {
        float a = angle % 360f;
        return a < 0f ? a + 360f : a;
    }
}
