/*
 * Result-and-failure callback; ProgressSubscriber calls onNext per item and onError without the
 * throwable.
 */
package com.albevo.documentary.subscribers;

public interface SubscriberNextErrorListener<T> {

    public void onNext(T t);

    public void onError();
}
