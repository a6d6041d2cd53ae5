/*
 * Rows are recycled through convertView, and their subviews are found through ViewHolder.get. The
 * cover goes through the RequestManager passed in; with no cover path, the row's pending load is
 * cleared and a fixed image is shown instead. Each row compares its album name with
 * selectedDirName to decide whether to show the mark, and setSelectedDirName refreshes the list by
 * itself.
 */
package com.albevo.documentary.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.albevo.documentary.R;
import com.albevo.documentary.entity.PhotoDirectory;
import com.albevo.documentary.view.ViewHolder;

import java.io.File;
import java.util.List;

/**
 * Album list of the photo picker's popup: cover, name and photo count of each album, with a
 * mark on the album shown in the grid. The list is shared with the screen, which refills it and
 * calls notifyDataSetChanged().
 */
public class PopupDirectoryListAdapter extends BaseAdapter {

    private final RequestManager glide;
    private final List<PhotoDirectory> directories;
    /**
     * Name of the album shown in the grid; before the first choice the first album counts as
     * shown.
     */
    private String selectedDirName;

    public PopupDirectoryListAdapter(RequestManager glide, List<PhotoDirectory> directories) {
        this.glide = glide;
        this.directories = directories;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return directories == null ? 0 : directories.size();
    }

    @Override
    public PhotoDirectory getItem(int position) {
        return directories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when none is there to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_directory, parent, false);
        }
        ImageView coverView = ViewHolder.get(convertView, R.id.iv_dir_cover);
        TextView nameView = ViewHolder.get(convertView, R.id.tv_dir_name);
        TextView countView = ViewHolder.get(convertView, R.id.tv_dir_count);
        ImageView selectedView = ViewHolder.get(convertView, R.id.iv_dir_selected);

        PhotoDirectory directory = directories.get(position);
        // A null or empty cover path goes to the fallback branch.
        if (!TextUtils.isEmpty(directory.getCoverPath())) {
            glide.load(new File(directory.getCoverPath()))
                    .dontAnimate()
                    .centerCrop()
                    .placeholder(R.mipmap.default_loadimg)
                    .error(R.mipmap.default_no_picture)
                    .into(coverView);
        } else {
            // A reused row may still have a load from another album running; clearing it stops
            // that load from later replacing the fallback image.
            Glide.clear(coverView);
            coverView.setImageResource(R.mipmap.default_no_picture);
        }
        nameView.setText(directory.getName());
        // The photo count is followed by a unit suffix.
        countView.setText(directory.getPhotos().size() + "张");

        // With no name set, only position 0 is marked; once a name is set, every album with that
        // name is marked.
        boolean selected = selectedDirName == null ? position == 0 : selectedDirName.equals(directory.getName());
        selectedView.setVisibility(selected ? View.VISIBLE : View.GONE);
        return convertView;
    }

    public void setSelectedDirName(String selectedDirName) {
        this.selectedDirName = selectedDirName;
        // Unlike the grid's setters, this refreshes right away.
        notifyDataSetChanged();
    }
}
