/*
 * Each adapter position maps to a photo of the album at currentDirectoryIndex, moved back by one
 * when the camera tile takes position 0. The selection is a separate list of Photo objects, so
 * setCurrentDirectoryIndex changes the album without touching the picks. A tap on a check mark
 * asks onItemCheckListener first, and only an allowed toggle changes selectedPhotos and rebinds
 * that one cell. The cell side is worked out once in the constructor and is used for both the cell
 * height and the decoded image size.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.albevo.documentary.R;
import com.albevo.documentary.entity.Photo;
import com.albevo.documentary.entity.PhotoDirectory;
import com.albevo.documentary.subscribers.OnItemCheckListener;
import com.albevo.documentary.subscribers.OnPhotoClickListener;
import com.albevo.documentary.subscribers.Selectable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Photo grid of the picker. Shows the photos of the current album, optionally after a camera
 * tile at position 0, and keeps the selection across albums. The album list is shared with the
 * screen, which refills it and calls notifyDataSetChanged().
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> implements Selectable {

    /**
     * The camera type applies only to position 0 while showCamera is true; every other position is
     * a photo.
     */
    public static final int ITEM_TYPE_CAMERA = 100;
    public static final int ITEM_TYPE_PHOTO = 101;

    private final Context mContext;
    private final List<PhotoDirectory> photoDirectories;
    /**
     * Lookups use List.contains and remove, so a photo matches through Photo's equals.
     */
    private final List<Photo> selectedPhotos = new ArrayList<>();
    /**
     * An index outside photoDirectories does not throw, because getCurrentPhotos then returns an
     * empty list.
     */
    private int currentDirectoryIndex = 0;
    private boolean showCamera = true;
    /**
     * Side of a cell in pixels: the screen width shared by the columns.
     */
    private final int imageSize;

    private OnItemCheckListener onItemCheckListener;
    private OnPhotoClickListener onPhotoClickListener;
    private View.OnClickListener onCameraClickListener;

    public PhotoGridAdapter(Context context, List<PhotoDirectory> photoDirectories, int columnNumber) {
        this.mContext = context;
        this.photoDirectories = photoDirectories;
        // Zero or a negative count would divide by zero, so it falls back to one column; a 1080 px
        // wide screen with 3 columns gives 360 px cells.
        int columns = columnNumber > 0 ? columnNumber : 1;
        this.imageSize = context.getResources().getDisplayMetrics().widthPixels / columns;
    }

    @Override
    public int getItemViewType(int position) {
        return (showCamera && position == 0) ? ITEM_TYPE_CAMERA : ITEM_TYPE_PHOTO;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_photo_grid, parent, false);
        PhotoViewHolder holder = new PhotoViewHolder(itemView);
        // Only the height is set here; the same side is passed to Glide's override in
        // onBindViewHolder.
        holder.photoView.getLayoutParams().height = imageSize;
        // The camera tile is set up only once here because its content never changes, and
        // onBindViewHolder returns early for it.
        if (viewType == ITEM_TYPE_CAMERA) {
            holder.selectedView.setVisibility(View.GONE);
            holder.photoView.setScaleType(ImageView.ScaleType.CENTER);
            holder.photoView.setImageResource(R.mipmap.imageadd);
            holder.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after the holder was created
                    // still gets the click.
                    if (onCameraClickListener != null) {
                        onCameraClickListener.onClick(v);
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        if (getItemViewType(position) != ITEM_TYPE_PHOTO) {
            return;
        }
        List<Photo> photos = getCurrentPhotos();
        // Remove the camera offset: with the tile shown, position 3 is photo index 2.
        final Photo photo = photos.get(showCamera ? position - 1 : position);

        // override decodes the file at cell size instead of full resolution.
        Glide.with(mContext)
                .load(new File(photo.getPath()))
                .centerCrop()
                .dontAnimate()
                .override(imageSize, imageSize)
                .placeholder(R.mipmap.default_loadimg)
                .error(R.mipmap.default_no_picture)
                .into(holder.photoView);

        // The mark is set on every bind because holders are reused between photos.
        boolean selected = isSelected(photo);
        holder.selectedView.setImageResource(selected ? R.mipmap.check_mark1 : R.mipmap.uncheck_mark1);
        holder.photoView.setSelected(selected);

        holder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onPhotoClickListener != null) {
                    // getAdapterPosition is read at click time, which can differ from the position
                    // this bind was called with; showCamera lets the listener remove the offset
                    // itself.
                    onPhotoClickListener.onClick(view, holder.getAdapterPosition(), showCamera);
                }
            }
        });
        holder.selectedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener sees the state before the toggle and may refuse it (e.g. when the
                // maximum is reached).
                boolean allowed = true;
                if (onItemCheckListener != null) {
                    // It gets the state and count from before the toggle.
                    allowed = onItemCheckListener.OnItemCheck(holder.getAdapterPosition(), photo,
                            isSelected(photo), getSelectedItemCount());
                }
                if (allowed) {
                    toggleSelection(photo);
                    // Only this cell is rebound, so its mark flips without redrawing the grid.
                    notifyItemChanged(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public void onViewRecycled(PhotoViewHolder holder) {
        if (holder.getItemViewType() == ITEM_TYPE_PHOTO) {
            // Clearing cancels a pending load so a reused cell does not get the old photo; the
            // camera tile holds only a resource image.
            Glide.clear(holder.photoView);
        }
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        int count = getCurrentPhotos().size();
        // 20 photos with the camera shown give 21 positions.
        return showCamera ? count + 1 : count;
    }

    /**
     * Photos of the current album; empty while no album is loaded.
     */
    public List<Photo> getCurrentPhotos() {
        if (photoDirectories == null || currentDirectoryIndex < 0
                || currentDirectoryIndex >= photoDirectories.size()) {
            return Collections.emptyList();
        }
        return photoDirectories.get(currentDirectoryIndex).getPhotos();
    }

    public List<String> getCurrentPhotoPaths() {
        List<Photo> photos = getCurrentPhotos();
        List<String> paths = new ArrayList<>(photos.size());
        for (Photo photo : photos) {
            paths.add(photo.getPath());
        }
        return paths;
    }

    /**
     * The live selection, in the order the photos were picked.
     */
    public List<Photo> getSelectedPhotos() {
        return selectedPhotos;
    }

    /**
     * The paths are a new list in pick order, so callers can keep it.
     */
    public ArrayList<String> getSelectedPhotoPaths() {
        ArrayList<String> paths = new ArrayList<>(selectedPhotos.size());
        for (Photo photo : selectedPhotos) {
            paths.add(photo.getPath());
        }
        return paths;
    }

    /**
     * This does not refresh the grid; the caller must notify after changing the album, and the
     * same applies to setShowCamera.
     */
    public void setCurrentDirectoryIndex(int currentDirectoryIndex) {
        this.currentDirectoryIndex = currentDirectoryIndex;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {
        this.onPhotoClickListener = onPhotoClickListener;
    }

    public void setOnCameraClickListener(View.OnClickListener onCameraClickListener) {
        this.onCameraClickListener = onCameraClickListener;
    }

    @Override
    public boolean isSelected(Photo photo) {
        return selectedPhotos.contains(photo);
    }

    @Override
    public void toggleSelection(Photo photo) {
        // A duplicate add cannot happen because a photo that is already present is removed
        // instead.
        if (selectedPhotos.contains(photo)) {
            selectedPhotos.remove(photo);
        } else {
            selectedPhotos.add(photo);
        }
    }

    @Override
    public void clearSelection() {
        // This does not refresh the grid, so the marks change on the next bind.
        selectedPhotos.clear();
    }

    @Override
    public int getSelectedItemCount() {
        return selectedPhotos.size();
    }

    /**
     * Both image views are found once per holder, not on every bind.
     */
    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        final ImageView photoView;
        final ImageView selectedView;

        PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.iv_photo);
            selectedView = (ImageView) itemView.findViewById(R.id.v_selected);
        }
    }
}
