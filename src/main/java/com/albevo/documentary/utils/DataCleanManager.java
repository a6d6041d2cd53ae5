package com.albevo.documentary.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Sizes and clears the app's cache folders (the internal one and, when external storage is
 * mounted, the external one). Databases, preferences and downloaded attachments are kept.
 */
public class DataCleanManager {

    /**
     * Empties the internal and external cache folders.
     */
    public static void cleanApplicationData(Context context) {
        deleteContents(context.getCacheDir());
        if (isExternalMounted()) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /**
     * The size of both cache folders together, formatted as by getCacheSize.
     */
    public static String getTotalSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (isExternalMounted()) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * The size of a file or folder, formatted with two decimals in the largest fitting unit,
     * e.g. "0.00KB" for an empty folder or "1.50MB".
     */
    public static String getCacheSize(File file) throws Exception {
        return getFormatSize(getFolderSize(file));
    }

    /**
     * Sums file lengths recursively. A null or missing file counts as 0, and so does a folder that
     * cannot be listed.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Removes everything inside dir but keeps dir itself. A null dir or one that is not a folder
     * is ignored.
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            // A folder can only be deleted once it is empty, so its contents are removed first.
            // Entries that cannot be deleted stay and raise no error.
            child.delete();
        }
    }

    private static boolean isExternalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static String getFormatSize(double size) {
        String[] units = {"KB", "MB", "GB", "TB"};
        // The size is in bytes, and the smallest unit shown is KB: 1572864 bytes is 1536 KB, which
        // becomes 1.5 and prints as "1.50MB". Sizes above 1024 TB stay in TB.
        double value = size / 1024;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
