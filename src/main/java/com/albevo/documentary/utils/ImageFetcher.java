package com.albevo.documentary.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.albevo.documentary.model.ImageBucket;
import com.albevo.documentary.model.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the albums of the device's pictures from MediaStore for the image chooser. The result
 * is kept, so later calls return the same albums unless a refresh is asked for.
 */
public class ImageFetcher {

    private static ImageFetcher instance;

    private final Context mContext;
    private final Map<String, ImageBucket> mBuckets = new LinkedHashMap<String, ImageBucket>();
    private boolean hasBuilt;

    private ImageFetcher(Context context) {
        // The application context is kept so that the long-lived instance does not hold on to an
        // activity.
        this.mContext = context.getApplicationContext();
    }

    public static synchronized ImageFetcher getInstance(Context context) {
        if (instance == null) {
            instance = new ImageFetcher(context);
        }
        return instance;
    }

    /**
     * The albums, each with its pictures newest first; albums are ordered by their newest
     * picture. With refresh false the albums read earlier are returned again.
     */
    public synchronized List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || !hasBuilt) {
            buildImagesBucketList();
        }
        // The list is new on each call, but the buckets in it are the cached objects. Changes to
        // them are seen by later callers until a refresh rebuilds them.
        return new ArrayList<ImageBucket>(mBuckets.values());
    }

    private void buildImagesBucketList() {
        mBuckets.clear();
        ContentResolver resolver = mContext.getContentResolver();
        String[] columns = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor == null) {
                return;
            }
            int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int bucketIdIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
            int bucketNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataIndex);
                // Rows without a path are skipped. An album is only created once it has a picture.
                if (StringUtils.strIsEmpty(path)) {
                    continue;
                }
                String bucketId = cursor.getString(bucketIdIndex);
                // Rows come newest first and the LinkedHashMap keeps insertion order, so albums
                // are ordered by their newest picture.
                ImageBucket bucket = mBuckets.get(bucketId);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    // The album name is taken from the first row seen for that bucket.
                    bucket.bucketName = cursor.getString(bucketNameIndex);
                    mBuckets.put(bucketId, bucket);
                }
                ImageItem item = new ImageItem();
                item.imageId = cursor.getString(idIndex);
                item.sourcePath = path;
                bucket.imageList.add(item);
            }
            // Set only when a query succeeds, so after a failed first build the next call queries
            // again.
            hasBuilt = true;
        } catch (RuntimeException e) {
            // Missing permission or a provider failure leaves the album list empty.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
