package com.albevo.documentary.cache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Small disk cache in the app's cache folder: each value is serialized into its own file named
 * after the key. One instance per folder.
 */
public class ACache {
    private static final String CACHE_DIR_NAME = "ACache";
    /**
     * Keyed by absolute path, so every get() for the same folder shares one instance and so one
     * write lock.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<String, ACache>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), CACHE_DIR_NAME);
        synchronized (INSTANCES) {
            ACache cache = INSTANCES.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                INSTANCES.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    /**
     * Stores the value under the key, replacing an earlier one. A failed write is only logged and
     * leaves no partial file behind.
     */
    public synchronized void put(String key, Serializable value) {
        // If the folder cannot be made, the value is dropped without notice.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            return;
        }
        File file = fileForKey(key);
        ObjectOutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, so the new value replaces the old one
            // whole.
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(value);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // A value that is not fully serializable also ends here, since
            // NotSerializableException is an IOException, and its file is removed.
            file.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Removes every cached value.
     */
    public synchronized void clear() {
        // Uses the same lock as put(), so a clear never runs in the middle of a write. listFiles()
        // is null while the folder does not exist yet.
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File fileForKey(String key) {
        // A null key throws NullPointerException.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }
}
