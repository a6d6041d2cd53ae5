/*
 * Result-only callback that ProgressSubscriber invokes with each item it receives in onNext.
 */
package com.albevo.documentary.subscribers;

public interface SubscriberOnNextListener<T> {
    void onNext(T t);
}
