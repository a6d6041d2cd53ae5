/*
 * Stand-in for MPAndroidChart (PhilJay, v2.2 API) written for this project; it is not the
 * library's code and holds only the members the app uses.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * A view drawn by the chart next to the selected entry. It is never attached to a window: the
 * chart fills it through refreshContent, measures it and draws it onto its own canvas.
 */
public abstract class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /**
     * Fills the views of the marker for the selected entry; called before every draw.
     */
    public abstract void refreshContent(Entry e, Highlight highlight);

    /**
     * Horizontal offset of the marker's left edge from the entry's position, in pixels.
     */
    public abstract int getXOffset(float xpos);

    /**
     * Vertical offset of the marker's top edge from the entry's position, in pixels.
     */
    public abstract int getYOffset(float ypos);

    /**
     * Lays the marker out at its wrap-content size and draws it with its offsets applied to the
     * given position.
     */
    public void draw(Canvas canvas, float posX, float posY) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());

        int save = canvas.save();
        canvas.translate(posX + getXOffset(posX), posY + getYOffset(posY));
        draw(canvas);
        canvas.restoreToCount(save);
    }
}
