/*
 * Queries MediaStore for JPEG and PNG pictures (and GIFs on request), newest first, through a
 * CursorLoader owned by the activity, then groups the rows into albums by bucket. getPhotoDirs
 * starts the loader, PhotoDirLoaderCallbacks builds the query in onCreateLoader, and
 * onLoadFinished turns the cursor into a list. That list holds the all-pictures album, then one
 * album per bucket, ordered by each bucket's newest picture. The list reaches the caller only
 * through PhotosResultCallback.
 */
package com.albevo.documentary.utils;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.albevo.documentary.activity.PhotoPickerActivity;
import com.albevo.documentary.entity.PhotoDirectory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the photo albums for the photo picker from MediaStore through a loader of the activity,
 * so the query runs off the main thread and is redone when the pictures change.
 */
public class MediaStoreHelper {

    /**
     * Index 0 of the result is always this album, holding every picture.
     */
    public static final String ALL_PHOTOS_ID = "ALL";
    /**
     * Name given to the album at index 0.
     */
    private static final String ALL_PHOTOS_NAME = "所有图片";
    /**
     * Every call uses the same id, so a later getPhotoDirs on the same activity reuses the
     * existing loader. The args of that later call are then ignored and the query is not rebuilt.
     */
    private static final int LOADER_ID = 0;

    /**
     * Starts (or reconnects to) the album loader. args may carry PhotoPickerActivity.EXTRA_SHOW_GIF
     * to include GIF pictures. The callback runs on the main thread, once per load.
     */
    public static void getPhotoDirs(FragmentActivity activity, Bundle args, PhotosResultCallback resultCallback) {
        activity.getSupportLoaderManager().initLoader(LOADER_ID, args,
                new PhotoDirLoaderCallbacks(activity, resultCallback));
    }

    /**
     * Receives the album list. Index 0 is present even when no picture matched.
     */
    public interface PhotosResultCallback {
        void onResultCallback(List<PhotoDirectory> directories);
    }

    private static class PhotoDirLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
        /**
         * Columns read in onLoadFinished. DATE_ADDED serves the sort order and is not read per
         * row.
         */
        private static final String[] PROJECTION = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED};

        private final FragmentActivity activity;
        private final PhotosResultCallback resultCallback;

        PhotoDirLoaderCallbacks(FragmentActivity activity, PhotosResultCallback resultCallback) {
            this.activity = activity;
            this.resultCallback = resultCallback;
        }

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Missing args and a missing flag both mean no GIFs.
            boolean showGif = args != null && args.getBoolean(PhotoPickerActivity.EXTRA_SHOW_GIF, false);
            // One placeholder per MIME type, so selection and selectionArgs must grow together.
            // With showGif there are three OR'ed equalities matching three args.
            String selection = MediaStore.Images.Media.MIME_TYPE + "=? or "
                    + MediaStore.Images.Media.MIME_TYPE + "=?"
                    + (showGif ? " or " + MediaStore.Images.Media.MIME_TYPE + "=?" : "");
            String[] selectionArgs = showGif
                    ? new String[]{"image/jpeg", "image/png", "image/gif"}
                    : new String[]{"image/jpeg", "image/png"};
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // The newest-first order is what onLoadFinished relies on when it picks covers.
            return new CursorLoader(activity, uri, PROJECTION, selection, selectionArgs,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // A null cursor produces no callback at all, not an empty list.
            if (data == null) {
                return;
            }
            PhotoDirectory allPhotos = new PhotoDirectory();
            allPhotos.setId(ALL_PHOTOS_ID);
            allPhotos.setName(ALL_PHOTOS_NAME);
            // Keeps buckets in the order they are first met, which is by each bucket's newest
            // picture. A plain HashMap would lose that album order.
            Map<String, PhotoDirectory> buckets = new LinkedHashMap<>();

            // These throw if a column is missing from PROJECTION, so the two must be kept in step.
            int idIndex = data.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int dataIndex = data.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int bucketIdIndex = data.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
            int bucketNameIndex = data.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            // The loader keeps the cursor and may hand it out again, so it is rewound, not closed.
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                int imageId = data.getInt(idIndex);
                String path = data.getString(dataIndex);
                // Rows without a file path are left out of both their bucket and the all-pictures
                // album.
                if (StringUtils.strIsEmpty(path)) {
                    continue;
                }
                String bucketId = data.getString(bucketIdIndex);
                // LinkedHashMap accepts a null key, so rows with no bucket id collect into one
                // album.
                PhotoDirectory directory = buckets.get(bucketId);
                if (directory == null) {
                    directory = new PhotoDirectory();
                    directory.setId(bucketId);
                    directory.setName(data.getString(bucketNameIndex));
                    // Rows come newest first, so the first photo of a bucket is its cover.
                    directory.setCoverPath(path);
                    buckets.put(bucketId, directory);
                }
                // Each kept row goes into its bucket and into allPhotos, so allPhotos ends up with
                // every kept picture.
                directory.addPhoto(imageId, path);
                allPhotos.addPhoto(imageId, path);
            }

            List<PhotoDirectory> directories = new ArrayList<>();
            // The cover is the first photo added, which is the newest. With no photos the album
            // has no cover but is still returned.
            if (!allPhotos.getPhotos().isEmpty()) {
                allPhotos.setCoverPath(allPhotos.getPhotos().get(0).getPath());
            }
            directories.add(allPhotos);
            directories.addAll(buckets.values());
            // A null callback still lets the load run, but the list is dropped.
            if (resultCallback != null) {
                resultCallback.onResultCallback(directories);
            }
        }

        /**
         * No cursor data is held (rows were copied into PhotoDirectory objects), so there is
         * nothing to release.
         */
        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    }
}
