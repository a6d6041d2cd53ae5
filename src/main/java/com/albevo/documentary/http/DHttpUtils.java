/*
 * Wraps xUtils HTTP calls for the app. dealException turns a failure into a short toast, and
 * cancelRequest stops a pending request. get_File runs a GET download that forwards progress to a
 * DProgressCallback and shows or hides the activity's loading indicator. get_File returns the
 * Cancelable, which the caller can later pass to cancelRequest.
 */
package com.albevo.documentary.http;

import android.content.Context;

import com.albevo.documentary.R;
import com.albevo.documentary.callback.DFinishedCallback;
import com.albevo.documentary.callback.DProgressCallback;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.common.T;
import com.albevo.documentary.utils.NetworkUtils;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DHttpUtils {

    /**
     * [ 异常处理 ]
     */
    public static void dealException(Context context, Throwable ex) {
        // Connectivity is checked first, so with no network every throwable shows no_network,
        // whatever its type.
        String exception = null;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            exception = context.getResources().getString(R.string.no_network);
        } else if (ex instanceof HttpException) {// 网络错误
            HttpException httpEx = (HttpException) ex;
            // Status 408 maps to client_timeout. Status 504 and every other HTTP status map to
            // server_timeout, so a 500 also shows server_timeout.
            int responseCode = httpEx.getCode();
            httpEx.getMessage();
            httpEx.getResult();
            if (responseCode == 408) {
                exception = context.getResources().getString(R.string.client_timeout);
            } else if (responseCode == 504) {
                exception = context.getResources().getString(R.string.server_timeout);
            } else {
                exception = context.getResources().getString(R.string.server_timeout);
            }
        } else {
            // Any throwable that is not an HttpException is reported as client_timeout.
            exception = context.getResources().getString(R.string.client_timeout);
        }
        T.showShort(context, exception);
    }


    /**
     * [ 取消HTTP请求 ]
     */
    public static void cancelRequest(Callback.Cancelable cancelable) {
        // Accepts null, and skips requests that are already cancelled, so calling it twice is
        // harmless.
        if (cancelable != null && !cancelable.isCancelled()) {
            cancelable.cancel();
        }
    }


    public static Callback.Cancelable get_File(final BaseActivity activity, final boolean showProgress, RequestParams params, final
    DProgressCallback<File> callback) {
        // The indicator appears only when showProgress is set and an activity is given. Success,
        // error and cancel each dismiss it under the same condition.
        if (activity != null && showProgress) {
            activity.startLoadingProgress();
        }

        Callback.Cancelable cancelable = x.http().get(params,
                new Callback.ProgressCallback<File>() {

                    @Override
                    public void onWaiting() {
                        // onWaiting, onStarted and onLoading pass straight through, so callback
                        // must not be null.
                        callback.onWaiting();
                    }

                    @Override
                    public void onStarted() {
                        callback.onStarted();
                    }

                    @Override
                    public void onLoading(long totleSize,long uploadSize, boolean isDownloading) {
                        callback.onLoading(totleSize,uploadSize,isDownloading);
                    }

                    @Override
                    public void onSuccess(File file) {
                        if (activity != null && showProgress) {
                            activity.dismissLoadingprogress();
                        }

                        // A null file shows the download-failed toast instead of reaching
                        // callback.onSuccess.
                        if (file != null) {
                            callback.onSuccess(file);
                        } else {
                            T.showShort(activity, activity.getResources().getString(R.string.http_download_failed));
                        }

                    }

                    @Override
                    public void onError(Throwable ex, boolean b) {
                        if (activity != null && showProgress) {
                            activity.dismissLoadingprogress();
                        }

                        // Errors are only shown as a toast through dealException and are not
                        // passed to the callback. No toast appears without an activity.
                        if (activity != null) {
                            DHttpUtils.dealException(activity, ex);
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {
                        // Cancellation only hides the indicator, and the callback hears nothing
                        // until onFinished.
                        if (activity != null && showProgress) {
                            activity.dismissLoadingprogress();
                        }


                    }

                    // onFinished is xUtils' final step after success, error or cancel. It reaches
                    // the callback only when the callback also implements DFinishedCallback.
                    @Override
                    public void onFinished() {
                        // 如果需要，处理用户的回调
                        if (callback instanceof DFinishedCallback) {
                            ((DFinishedCallback) callback).onFinished();
                        }
                    }
                });

        return cancelable;
    }
}
