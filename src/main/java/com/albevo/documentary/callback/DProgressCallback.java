package com.albevo.documentary.callback;

/**
 * Progress of a download or upload started through DHttpUtils. Errors and cancels are handled
 * there, so only the normal course of the request reaches this callback.
 */
public interface DProgressCallback<T> {

    void onWaiting();

    void onStarted();

    /**
     * @param total       the full size in bytes
     * @param current     the bytes done so far
     * @param isUploading true while sending, false while receiving
     */
    void onLoading(long total, long current, boolean isUploading);

    /**
     * Errors never reach this interface, so this is the only end it hears; implement
     * DFinishedCallback to hear every end.
     */
    void onSuccess(T result);
}
