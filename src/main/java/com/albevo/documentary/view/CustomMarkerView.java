package com.albevo.documentary.view;

import android.content.Context;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;

/**
 * Bubble shown above the selected bar of a report chart. It shows the entry's data when set (the
 * report screens store the formatted amount there) and otherwise the bar's value.
 */
public class CustomMarkerView extends MarkerView {

    private TextView contentView;

    public CustomMarkerView(Context context) {
        super(context, R.layout.view_custom_marker);
        // The layout must hold a TextView with id tv_marker_content.
        contentView = (TextView) findViewById(R.id.tv_marker_content);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // When the entry carries data, its toString() wins over the numeric value.
        if (e.getData() != null) {
            contentView.setText(e.getData().toString());
        } else {
            // Groups thousands and keeps at most two decimals without trailing zeros: 1234.5 gives
            // "1,234.5" and 1000 gives "1,000".
            contentView.setText(new DecimalFormat("#,##0.##").format(e.getVal()));
        }
    }

    /**
     * Centres the bubble horizontally on the bar.
     */
    @Override
    public int getXOffset(float xpos) {
        // Half the marker width to the left, using integer division: a width of 121 gives -60.
        return -(getWidth() / 2);
    }

    /**
     * Puts the bubble just above the top of the bar.
     */
    @Override
    public int getYOffset(float ypos) {
        // The full height upward, so the bubble's bottom edge sits at the touched point.
        return -getHeight();
    }
}
