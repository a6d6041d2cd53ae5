package com.albevo.documentary.utils;

import android.content.Context;

import com.albevo.documentary.common.SPUtils;

/**
 * The older screens' access to the app's SharedPreferences: the same file and keys as SPUtils.
 */
public class PreferencesUtil {
    /**
     * Created eagerly and holds no state; every call goes to SPUtils.
     */
    private static final PreferencesUtil INSTANCE = new PreferencesUtil();

    public static PreferencesUtil getInstance() {
        return INSTANCE;
    }

    public static String getPrefString(Context context, String key, String defaultValue) {
        // The cast requires the value stored under key to be a String; any other type throws
        // ClassCastException.
        return (String) SPUtils.get(context, key, defaultValue);
    }

    /**
     * An instance method, unlike getPrefString, so callers go through getInstance().
     */
    public void setPrefString(Context context, String key, String value) {
        SPUtils.put(context, key, value);
    }
}
