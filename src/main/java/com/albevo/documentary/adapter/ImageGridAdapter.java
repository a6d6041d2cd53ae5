/*
 * Shows one centre-cropped tile per ImageItem of the list given at construction, loaded through
 * Glide from its sourcePath file. Each tile carries a checked or unchecked mark taken from
 * isSelected.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.albevo.documentary.R;
import com.albevo.documentary.model.ImageItem;
import com.albevo.documentary.view.ViewHolder;

import java.io.File;
import java.util.List;

/**
 * 相册内图片的adapter
 * One tile per picture, with a check mark that follows the item's isSelected flag; the screen
 * changes the flag and refreshes the grid.
 */
public class ImageGridAdapter extends TAdapter<ImageItem> {

    public ImageGridAdapter(Context mContext, List<ImageItem> images) {
        super(mContext);
        setList(images);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_image_grid, parent, false);
        }
        ImageView imageView = ViewHolder.get(convertView, R.id.iv_image);
        ImageView selectedView = ViewHolder.get(convertView, R.id.iv_selected);

        ImageItem item = mList.get(position);
        if (item != null) {
            if (item.sourcePath != null) {
                Glide.with(mContext).load(new File(item.sourcePath))
                        .placeholder(R.mipmap.default_loadimg).error(R.mipmap.default_no_picture)
                        .centerCrop().into(imageView);
            } else {
                // Cancels any load still pending for this recycled tile, so an earlier picture
                // cannot arrive over the fallback.
                Glide.clear(imageView);
                imageView.setImageResource(R.mipmap.default_no_picture);
            }
            // Both states set an image, so a recycled tile never keeps the previous item's mark.
            selectedView.setImageResource(item.isSelected ? R.mipmap.check_mark1 : R.mipmap.uncheck_mark1);
        }
        return convertView;
    }
}
