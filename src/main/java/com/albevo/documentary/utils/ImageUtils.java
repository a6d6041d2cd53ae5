package com.albevo.documentary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.albevo.documentary.APIService.ActivitiesServiceImp;
import com.albevo.documentary.common.BaseAttachmentActivity;
import com.albevo.documentary.entity.AttachmentEntity;
import com.albevo.documentary.progress.ProgressRequestBody;
import com.albevo.documentary.subscribers.NoProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberNextErrorListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads local pictures as attachments (activities/attachment).
 */
public class ImageUtils {

    /**
     * Pictures larger than this are compressed to about this size before upload.
     */
    private static final int UPLOAD_MAX_KB = 300;
    /**
     * Under the cache folder, so DataCleanManager.cleanApplicationData also removes these copies.
     */
    private static final String UPLOAD_DIR = "upload";

    /**
     * Uploads the local file of the attachment (its url holds the path). Large JPEG/PNG pictures
     * are first compressed into a copy in the cache folder; the original is left alone. Progress
     * is reported on the main thread. The returned subscribers can be cancelled through
     * onCancelProgress() when the screen closes.
     */
    public static List<NoProgressSubscriber> uploadImage(BaseAttachmentActivity activity, AttachmentEntity entity,
                                                         SubscriberNextErrorListener<AttachmentEntity> listener,
                                                         ProgressRequestBody.OkHttpProgressListener progressListener) {
        List<NoProgressSubscriber> subscribers = new ArrayList<>();
        NoProgressSubscriber<AttachmentEntity> subscriber = new NoProgressSubscriber<AttachmentEntity>(listener, activity);
        subscribers.add(subscriber);

        File source = StringUtils.strIsEmpty(entity.url) ? null : new File(entity.url);
        if (source == null || !source.isFile()) {
            // The missing file is reported through the subscriber, so the listener gets it the
            // same way as a failed upload. Nothing is sent.
            subscriber.onError(new RuntimeException("文件不存在"));
            return subscribers;
        }

        File uploadFile = compressForUpload(activity, source);
        ActivitiesServiceImp.getInstance().uploadAttachment(subscriber, uploadFile, onMainThread(progressListener));
        return subscribers;
    }

    /**
     * Returns a compressed copy of a large JPEG/PNG picture, or the file itself when it is small,
     * not such a picture (GIFs keep their animation) or cannot be decoded.
     */
    private static File compressForUpload(Context context, File source) {
        // The check goes by file name only: "A.JPG" counts, while a picture with another extension
        // is sent as is.
        String name = source.getName().toLowerCase();
        boolean compressible = name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
        // The limit is 300 * 1024 = 307200 bytes; files of that size or smaller are sent
        // unchanged. 1024L keeps the product a long.
        if (!compressible || source.length() <= UPLOAD_MAX_KB * 1024L) {
            return source;
        }
        ImageCompress compress = new ImageCompress();
        Bitmap bitmap = compress.getimage(source.getAbsolutePath());
        if (bitmap == null) {
            return source;
        }
        // One folder per source path, so two pictures of the same name never share a copy while
        // the copy keeps the picture's own name for the server.
        File dir = new File(new File(context.getCacheDir(), UPLOAD_DIR),
                String.valueOf(source.getAbsolutePath().hashCode() & 0x7fffffff));
        if (!dir.exists() && !dir.mkdirs()) {
            bitmap.recycle();
            return source;
        }
        String baseName = source.getName();
        int dot = baseName.lastIndexOf('.');
        if (dot > 0) {
            baseName = baseName.substring(0, dot);
        }
        // Always ".jpg", because the copy is written as JPEG even for a PNG source. A later upload
        // of the same path overwrites the earlier copy.
        File target = new File(dir, baseName + ".jpg");
        try {
            compress.compressAndGenImage(bitmap, target.getAbsolutePath(), UPLOAD_MAX_KB);
            return target;
        } catch (IOException e) {
            e.printStackTrace();
            return source;
        } finally {
            // The decoded bitmap is recycled on every path out, including a failed write.
            bitmap.recycle();
        }
    }

    /**
     * The request body reports progress on the network thread; this hands it to the main thread,
     * where the listener updates views.
     */
    private static ProgressRequestBody.OkHttpProgressListener onMainThread(
            final ProgressRequestBody.OkHttpProgressListener listener) {
        // A null listener stays null, so no handler is created.
        if (listener == null) {
            return null;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        return new ProgressRequestBody.OkHttpProgressListener() {
            @Override
            public void onProgress(final long bytesWritten, final long contentLength) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(bytesWritten, contentLength);
                    }
                });
            }
        };
    }
}
