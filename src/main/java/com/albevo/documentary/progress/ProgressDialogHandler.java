/*
 * Lets any thread show or hide one progress dialog by sending messages 1 and 2; both handling
 * paths run on the main thread. At most one dialog exists at a time, held in the dialog field
 * until it is dismissed.
 */
package com.albevo.documentary.progress;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

/**
 * Shows (message 1) and dismisses (message 2) a progress dialog on the main thread.
 */
public class ProgressDialogHandler extends Handler {
    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    private ProgressDialog dialog;
    private Context context;
    private boolean cancelable;
    private ProgressCancelListener cancelListener;
    private String message = "加载中...";

    public ProgressDialogHandler(Context context, ProgressCancelListener cancelListener, boolean cancelable) {
        // Binding to the main looper makes handleMessage run on the UI thread, whatever thread
        // sends the message.
        super(context.getMainLooper());
        this.context = context;
        this.cancelListener = cancelListener;
        this.cancelable = cancelable;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    private void initProgressDialog() {
        // A dialog is built only when none exists, so a repeated show message while one is up does
        // nothing. The message and cancelable values are read here, so setMessage must come before
        // the show message.
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setMessage(message);
            dialog.setCancelable(cancelable);
            // Without cancelable, back and outside taps do nothing and the listener is never
            // called.
            if (cancelable) {
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        if (cancelListener != null) {
                            cancelListener.onCancelProgress();
                        }
                    }
                });
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    private void dismissProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field lets the next show message build a fresh dialog.
            dialog = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
        }
    }
}
