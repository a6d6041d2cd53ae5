package com.albevo.documentary.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks photos before upload: first in pixels when decoding, then in bytes by lowering the
 * JPEG quality.
 */
public class ImageCompress {

    /**
     * Longest and shortest side the decoded picture is reduced to, at most.
     */
    private static final int MAX_LONG_SIDE = 1280;
    private static final int MAX_SHORT_SIDE = 720;
    /**
     * Lowest JPEG quality tried.
     */
    private static final int MIN_QUALITY = 10;

    /**
     * Decodes the picture at the path, sampled down by a power of two until it fits
     * 1280 x 720 (either orientation). Returns null when the file is not a readable picture.
     */
    public Bitmap getimage(String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        // The bounds pass decodes no pixels. A size of zero or less means the file could not be
        // read as a picture.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int longSide = Math.max(options.outWidth, options.outHeight);
        int shortSide = Math.min(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Example: for 4000 x 3000, a sample of 4 gives 1000 x 750, whose short side exceeds 720,
        // so 8 is used and the result is 500 x 375.
        while (longSide / sampleSize > MAX_LONG_SIDE || shortSide / sampleSize > MAX_SHORT_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(srcPath, options);
    }

    /**
     * Writes the bitmap as JPEG to outPath, lowering the quality in steps of 10 until the file is
     * at most maxSizeKb kilobytes or the quality floor is reached.
     */
    public void compressAndGenImage(Bitmap image, String outPath, int maxSizeKb) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, os);
        // The KB figure uses integer division, so up to 1023 extra bytes pass: with maxSizeKb 300,
        // 308223 bytes is accepted. Quality goes 100, 90 … 10 and stops there, even if the result
        // is still too large.
        while (os.size() / 1024 > maxSizeKb && quality > MIN_QUALITY) {
            os.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, os);
        }
        // Any existing file at outPath is replaced with the final bytes in a single write.
        FileOutputStream fos = new FileOutputStream(outPath);
        try {
            fos.write(os.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
    }
}
