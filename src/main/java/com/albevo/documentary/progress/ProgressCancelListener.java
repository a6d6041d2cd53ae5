package com.albevo.documentary.progress;

/**
 * Told when the user cancels a progress dialog.
 */
public interface ProgressCancelListener {
    /**
     * Called on the main thread from the dialog's cancel callback, and only for a cancelable
     * dialog.
     */
    void onCancelProgress();
}
