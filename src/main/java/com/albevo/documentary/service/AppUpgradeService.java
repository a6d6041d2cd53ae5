/*
 * onStartCommand decides whether to start a download and always enters the foreground. It then
 * passes the work to a worker thread, where download streams into a .part file and posts a
 * notification each time the percentage changes. finish then posts the result and stops the
 * service. The volatile downloading flag is shared between the main thread and the worker: it
 * blocks a second start, and buildNotification reads it to pick the icon, the ongoing mark and
 * whether a progress bar shows.
 */
package com.albevo.documentary.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.albevo.documentary.R;
import com.albevo.documentary.utils.Logger;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a new version of the app. Started with the extras "downloadUrl" (the APK address) and
 * "versionCode" (optional, names the file); it runs as a foreground service with a progress
 * notification, saves the APK as cache/upgrade/documentary-&lt;versionCode&gt;.apk, shows whether
 * the download worked and stops itself. It installs nothing. A start while a download is running
 * is ignored.
 */
public class AppUpgradeService extends Service {

    private static final String TAG = "AppUpgradeService";
    private static final String CHANNEL_ID = "app_upgrade";
    /**
     * Progress and result share this id, so the result notice replaces the progress notice.
     */
    private static final int NOTIFICATION_ID = 1001;
    /**
     * 15 s to connect and 30 s for each blocking read, in milliseconds.
     */
    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;

    private NotificationManager notificationManager;
    /**
     * Volatile because finish clears it on the worker thread while onStartCommand reads it on the
     * main thread.
     */
    private volatile boolean downloading;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Low importance keeps the frequent progress updates
        // silent.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra("downloadUrl");
        // This is decided before the flag is set, so a start that arrives while a download runs
        // sees downloading true and is not started.
        boolean start = !downloading && !TextUtils.isEmpty(url);
        if (start) {
            downloading = true;
        }
        // Callers on API 26+ use startForegroundService, which requires startForeground even when
        // the start is then ignored.
        startForeground(NOTIFICATION_ID, buildNotification(getString(R.string.app_name), 0, true));
        if (!start) {
            // An empty or missing url with nothing running posts the failure and stops. With a
            // download running, nothing else happens and that download carries on.
            if (!downloading) {
                finish(getString(R.string.http_download_failed));
            }
            return START_NOT_STICKY;
        }

        String versionCode = intent.getStringExtra("versionCode");
        // Example: versionCode "42" gives cache/upgrade/documentary-42.apk, and a missing one
        // gives documentary-latest.apk.
        final File target = new File(new File(getCacheDir(), "upgrade"),
                "documentary-" + (TextUtils.isEmpty(versionCode) ? "latest" : versionCode) + ".apk");
        final String downloadUrl = url;
        // The network work has to leave the main thread, where Android throws
        // NetworkOnMainThreadException.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = download(downloadUrl, target);
                finish(getString(ok ? R.string.downloaded : R.string.http_download_failed));
            }
        }, "app-upgrade").start();
        // Not sticky: a service killed by the system is not restarted on its own.
        return START_NOT_STICKY;
    }

    /**
     * Writes the response into a temporary file next to the target and renames it when complete,
     * so a broken download never leaves a file under the final name.
     */
    private boolean download(String downloadUrl, File target) {
        File dir = target.getParentFile();
        // Creates cache/upgrade on first use. If that fails, the caller shows the failure message.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        // Example: documentary-42.apk.part sits beside documentary-42.apk.
        File part = new File(dir, target.getName() + ".part");
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setInstanceFollowRedirects(true);
            // Any status other than 200 counts as a failed download.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.e(TAG, "download failed: HTTP " + connection.getResponseCode());
                return false;
            }
            // -1 when the server sends no length.
            long total = connection.getContentLength();
            in = connection.getInputStream();
            out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            long done = 0;
            // Starting at -1 makes the first chunk always post a notification.
            int lastPercent = -1;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                // Example: with total 2,000,000 and done 500,000 this gives 25. Multiplying as
                // long avoids overflow before the division. With an unknown total the value stays
                // 0, so only one indeterminate update is posted.
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    notificationManager.notify(NOTIFICATION_ID, buildNotification(percent + "%", percent, total <= 0));
                }
            }
            // Closing before the rename completes the file. Setting out to null stops the finally
            // block from closing it a second time.
            out.close();
            out = null;
            // An older file of the same name is removed so the rename can take its place. If it
            // cannot be deleted, the download fails.
            if (target.exists() && !target.delete()) {
                return false;
            }
            if (!part.renameTo(target)) {
                return false;
            }
            Logger.d(TAG, "downloaded " + target.getAbsolutePath());
            return true;
        } catch (IOException e) {
            Logger.e(TAG, "download failed: " + e.getMessage());
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            if (connection != null) {
                connection.disconnect();
            }
            // After a successful rename the part file no longer exists, so this only removes the
            // leftovers of a failed download.
            if (part.exists()) {
                part.delete();
            }
        }
    }

    /**
     * Leaves the foreground, shows the outcome in a plain notification and stops the service.
     */
    private void finish(String message) {
        // The flag is cleared first so buildNotification makes a dismissable notice with the done
        // icon and no progress bar.
        downloading = false;
        // stopForeground(true) removes the notification with the shared id. Posting the result
        // after it keeps the result visible; in the reverse order it would be removed.
        stopForeground(true);
        notificationManager.notify(NOTIFICATION_ID, buildNotification(message, 0, false));
        stopSelf();
    }

    @SuppressWarnings("deprecation")
    private Notification buildNotification(String text, int progress, boolean indeterminate) {
        // From API 26 a builder needs the channel id; older versions use the deprecated
        // constructor.
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(this, CHANNEL_ID)
                : new Notification.Builder(this);
        builder.setSmallIcon(downloading ? android.R.drawable.stat_sys_download : android.R.drawable.stat_sys_download_done)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(text)
                .setOngoing(downloading);
        if (downloading) {
            builder.setProgress(100, progress, indeterminate);
        }
        return builder.build();
    }

    /**
     * Used in the finally block, where a close error must not replace the download's result.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing left to do with a stream that cannot be closed
            }
        }
    }
}
