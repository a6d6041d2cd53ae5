package com.albevo.documentary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.albevo.documentary.R;
import com.albevo.documentary.view.ViewHolder;

/**
 * Small 3 x 3 preview of a gesture pattern. Each cell of the array is "1" when that point is
 * part of the drawn pattern and "0" otherwise; the array is read on every draw, so the caller
 * changes it in place and calls notifyDataSetChanged().
 */
public class GridAdapter extends BaseAdapter {
    private final Context mContext;
    private final String[] points;

    public GridAdapter(Context context, String[] points) {
        this.mContext = context;
        this.points = points;
    }

    @Override
    public int getCount() {
        // A null array shows no cells. getItem and getView index the array directly and are only
        // asked for positions below this count.
        return points == null ? 0 : points.length;
    }

    @Override
    public String getItem(int position) {
        return points[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are recycled, so the image is set on every bind, never only for the drawn points.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gesture_point, parent, false);
        }
        ImageView pointView = ViewHolder.get(convertView, R.id.iv_point);
        // Any value other than "1", null included, draws the point as not drawn. Calling equals on
        // the literal avoids a null check.
        pointView.setImageResource("1".equals(points[position]) ? R.drawable.oval_completing : R.drawable.oval_incomplete);
        return convertView;
    }
}
