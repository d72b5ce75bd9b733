/*
 * Adapts an RxJava Observer to a ResponseCallback. Each value goes to onSuccess, and an error goes
 * to onError, flagged as a network error when it is an IOException.
 */
package com.raltetix.news.zsbh.requestnet;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Hands the answer of a request to its ResponseCallback, telling a network error apart. */
public class ProgressSubscriber<T> implements Observer<T> {

    private static final String TAG = "ProgressSubscriber";

    private final ResponseCallback<T> callback;

    public ProgressSubscriber(Context context, ResponseCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        callback.onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        try {
            // Retrofit reports an HTTP error status as HttpException, not an IOException, so it
            // arrives with the flag false; anything the callback throws is logged.
            callback.onError(e, e instanceof IOException);
        } catch (Exception ex) {
            Log.e(TAG, "onError", ex);
        }
    }

    @Override
    public void onComplete() {
    }
}
