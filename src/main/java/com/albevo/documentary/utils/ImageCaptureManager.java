package com.albevo.documentary.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.albevo.documentary.app.AppConfig;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Takes a photo with the camera app into a file of its own, then announces the file to the
 * media scanner so it shows up in the albums.
 */
public class ImageCaptureManager {

    private final Context mContext;
    /**
     * Set only by createImageFile. It lives in this object alone and is lost when a new manager is
     * made.
     */
    private String mCurrentPhotoPath;

    public ImageCaptureManager(Context context) {
        this.mContext = context;
    }

    /**
     * Creates an empty file under AppConfig.CAMERA_PIC_PATH and returns the camera intent that
     * writes into it; start it for a result.
     *
     * @throws IOException when the folder or the file cannot be created, or no camera app exists
     */
    public Intent dispatchTakePictureIntent() throws IOException {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Checked before the file is made, so no empty file is left behind when no camera app
        // exists.
        if (intent.resolveActivity(mContext.getPackageManager()) == null) {
            throw new IOException("no camera app");
        }
        File photoFile = createImageFile();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        return intent;
    }

    /**
     * Asks the media scanner to index the last photo taken.
     */
    public void galleryAddPic() {
        // Nothing to scan before the first camera intent.
        if (StringUtils.strIsEmpty(mCurrentPhotoPath)) {
            return;
        }
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(mCurrentPhotoPath)));
        mContext.sendBroadcast(scanIntent);
    }

    /**
     * Path of the file the last camera intent writes to; null before the first one.
     */
    public String getCurrentPhotoPath() {
        return mCurrentPhotoPath;
    }

    private File createImageFile() throws IOException {
        File dir = new File(AppConfig.CAMERA_PIC_PATH);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // Names have one-second resolution. Two photos in the same second get the same name, and
        // the existing file is reused (see below).
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        File image = new File(dir, "JPEG_" + timeStamp + ".jpg");
        // An existing file of the same name is taken over, not treated as an error.
        if (!image.exists() && !image.createNewFile()) {
            throw new IOException("cannot create " + image);
        }
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }
}
