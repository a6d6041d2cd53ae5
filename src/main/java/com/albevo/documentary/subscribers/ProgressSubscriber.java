/*
 * Rx subscriber that ties a progress dialog to one request: onStart asks the ProgressDialogHandler
 * to show it, and onCompleted or onError asks it to dismiss. Each onNext item is forwarded to
 * whichever listener the constructor received. As a ProgressCancelListener it unsubscribes when
 * the dialog is cancelled, so no further callbacks arrive. Show and dismiss are sent as messages
 * to the handler rather than touching the dialog directly.
 */
package com.albevo.documentary.subscribers;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.albevo.documentary.utils.Logger;
import com.albevo.documentary.progress.ProgressCancelListener;
import com.albevo.documentary.progress.ProgressDialogHandler;
import com.albevo.documentary.utils.StringUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

/**
 * 用于在Http请求开始时，自动显示一个ProgressDialog
 * 在Http请求结束是，关闭ProgressDialog
 * 调用者自己对请求数据进行处理
 */
public class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {
    /**
     * Each constructor sets at most one of the two listeners; the Context-only constructor sets
     * neither, so onNext then forwards nothing.
     */
    private SubscriberOnNextListener mSubscriberOnNextListener;
    /**
     * Set to null after the first dismiss, after which show and dismiss do nothing.
     */
    private ProgressDialogHandler mProgressDialogHandler;

    private Context context;
    private SubscriberNextErrorListener nextErrorListener;

    public ProgressSubscriber(Context context) {
        this.context = context;
        mProgressDialogHandler = new ProgressDialogHandler(context, this, true);
    }


    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.context = context;
        mProgressDialogHandler = new ProgressDialogHandler(context, this, true);
    }


    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context, String message) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.context = context;
        mProgressDialogHandler = new ProgressDialogHandler(context, this, true);
        mProgressDialogHandler.setMessage(message);
    }


    public ProgressSubscriber(SubscriberNextErrorListener nextErrorListener, Context context) {
        this.nextErrorListener = nextErrorListener;
        this.context = context;
        mProgressDialogHandler = new ProgressDialogHandler(context, this, true);
    }


    public ProgressSubscriber(SubscriberNextErrorListener nextErrorListener, Context context, String message) {
        this.nextErrorListener = nextErrorListener;
        this.context = context;
        mProgressDialogHandler = new ProgressDialogHandler(context, this, true);
        mProgressDialogHandler.setMessage(message);
    }


    private void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            // 1: show the dialog
            mProgressDialogHandler.obtainMessage(1).sendToTarget();
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            // 2: dismiss the dialog
            mProgressDialogHandler.obtainMessage(2).sendToTarget();
            // Clearing the reference makes the dismiss message go out at most once, even if
            // onCompleted and onError paths both reach here.
            mProgressDialogHandler = null;
        }
    }

    /**
     * 订阅开始时调用
     * 显示ProgressDialog
     */
    @Override
    public void onStart() {
        showProgressDialog();
    }

    /**
     * 完成，隐藏ProgressDialog
     */
    @Override
    public void onCompleted() {
        dismissProgressDialog();
        Log.i("ProgressSubscriber","onCompleted");
    }

    /**
     * 对错误进行统一处理
     * 隐藏ProgressDialog
     */
    @Override
    public void onError(Throwable e) {
        Logger.e("documentary_error",e.getMessage());
        // The listener learns of the failure before any toast or dismissal, and receives no
        // details of e.
        if (nextErrorListener != null) {
            nextErrorListener.onError();
        }
        // Toast choice: timeouts and refused connections get fixed network messages; an error
        // whose message is exactly "no_prompt" shows nothing; any other RuntimeException shows its
        // own message, e.g. new RuntimeException("Invalid token") toasts that text, and other
        // errors get the generic network message.
        if (e instanceof SocketTimeoutException) {
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
        } else if (e instanceof ConnectException) {
            Toast.makeText(context, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.strIsEmpty(e.getMessage()) || !e.getMessage().equals("no_prompt")) {
            if (e instanceof RuntimeException) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }
        // Runs whether or not a toast was shown, including the silent "no_prompt" case.
        dismissProgressDialog();
    }

    /**
     * 将onNext方法中的返回结果交给Activity或Fragment自己处理
     *
     * @param t 创建Subscriber时的泛型类型
     */
    @Override
    public void onNext(T t) {
        // The listeners are raw-typed, so t is passed unchecked; both are tested independently,
        // though the constructors set at most one.
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onNext(t);
        }

        if (nextErrorListener != null) {
            nextErrorListener.onNext(t);
        }
    }

    /**
     * 取消ProgressDialog的时候，取消对observable的订阅，同时也取消了http请求
     */
    @Override
    public void onCancelProgress() {
        // The isUnsubscribed guard keeps repeated cancel events from unsubscribing twice.
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }
}
