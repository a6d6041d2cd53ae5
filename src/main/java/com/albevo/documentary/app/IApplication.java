package com.albevo.documentary.app;

import android.app.Application;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class IApplication extends Application {
    /**
     * The server's address, without a trailing slash. The system property "documentary.base_url"
     * points the app at another server (a test server on this machine, say).
     */
    public static String BASE_URL = System.getProperty("documentary.base_url", "https://api.orderdesk.example");

    /**
     * Prefix of the image paths the server gives without a host.
     */
    public static String Base_Image_Url = BASE_URL;

    private static final String DB_NAME = "documentary.db";
    private static final int DB_VERSION = 1;

    public static DbManager db;

    @Override
    public void onCreate() {
        super.onCreate();
        // xUtils must be initialised before x.getDb below.
        x.Ext.init(this);
        // Registered before the database opens, so screen tracking is in place even if the open
        // fails.
        FrontScreen.watch(this);
        try {
            db = x.getDb(new DbManager.DaoConfig().setDbName(DB_NAME).setDbVersion(DB_VERSION));
        } catch (DbException e) {
            // The app stops at start instead of running with db left null.
            throw new IllegalStateException("cannot open " + DB_NAME, e);
        }
    }
}
