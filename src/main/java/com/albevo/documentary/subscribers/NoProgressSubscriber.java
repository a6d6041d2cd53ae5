package com.albevo.documentary.subscribers;

import android.content.Context;

/**
 * A ProgressSubscriber that shows no progress dialog, for requests that run in the background
 * (list loads, refreshes). Results and errors are handled as ProgressSubscriber handles them.
 */
public class NoProgressSubscriber<T> extends ProgressSubscriber<T> {

    /**
     * Both constructors pass their arguments on unchanged; the only difference from
     * ProgressSubscriber is the empty onStart.
     */
    public NoProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context) {
        super(mSubscriberOnNextListener, context);
    }

    public NoProgressSubscriber(SubscriberNextErrorListener nextErrorListener, Context context) {
        super(nextErrorListener, context);
    }

    /**
     * Starts without the dialog.
     */
    @Override
    public void onStart() {
    }
}
