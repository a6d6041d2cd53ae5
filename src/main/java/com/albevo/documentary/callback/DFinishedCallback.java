package com.albevo.documentary.callback;

/**
 * Optional extra of a DProgressCallback: implement it as well to hear when the request is over,
 * whatever its outcome.
 */
public interface DFinishedCallback {

    /**
     * Also called after errors and cancels, so an implementation must not assume onSuccess ran.
     */
    void onFinished();
}
