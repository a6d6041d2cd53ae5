/*
 * Draws the album chooser from the ImageBucket list given at construction. Each tile shows the
 * album name, its image count and a selection mark. Its cover is the file of the album's first
 * image, loaded through Glide and centre-cropped. The screen owning the buckets changes selected
 * and refreshes the adapter; the adapter holds no state of its own.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.albevo.documentary.R;
import com.albevo.documentary.model.ImageBucket;
import com.albevo.documentary.view.ViewHolder;

import java.io.File;
import java.util.List;

/**
 * 相册列表的adapter
 * One tile per album: the newest picture as cover, the album name and its picture count; the
 * album marked selected gets a check mark.
 */
public class ImageBucketAdapter extends TAdapter<ImageBucket> {

    public ImageBucketAdapter(Context mContext, List<ImageBucket> buckets) {
        super(mContext);
        setList(buckets);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_image_bucket, parent, false);
        }
        ImageView coverView = ViewHolder.get(convertView, R.id.iv_cover);
        ImageView selectedView = ViewHolder.get(convertView, R.id.iv_selected);
        TextView nameView = ViewHolder.get(convertView, R.id.tv_name);
        TextView countView = ViewHolder.get(convertView, R.id.tv_count);

        ImageBucket bucket = mList.get(position);
        if (bucket != null) {
            nameView.setText(bucket.bucketName);
            // A null image list counts as zero, so the tile reads "0张" and takes the no-picture
            // cover.
            int count = bucket.imageList == null ? 0 : bucket.imageList.size();
            countView.setText(count + "张");
            // Only the first image's path is checked. An empty album, or one whose first image has
            // no path, falls to the fallback cover.
            if (count > 0 && bucket.imageList.get(0).sourcePath != null) {
                Glide.with(mContext).load(new File(bucket.imageList.get(0).sourcePath))
                        .placeholder(R.mipmap.default_loadimg).error(R.mipmap.default_no_picture)
                        .centerCrop().into(coverView);
            } else {
                // Clearing first cancels a Glide load still pending from the album this recycled
                // view showed before. Otherwise that load could finish later and cover the
                // fallback image.
                Glide.clear(coverView);
                coverView.setImageResource(R.mipmap.default_no_picture);
            }
            selectedView.setVisibility(bucket.selected ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }
}
