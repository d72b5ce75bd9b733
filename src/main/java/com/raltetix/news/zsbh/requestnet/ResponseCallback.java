package com.raltetix.news.zsbh.requestnet;

/** What a screen does with the answer of one request. */
public abstract class ResponseCallback<T> {

    public abstract void onSuccess(T data);

    /**
     * The request failed.
     *
     * @param isNetWorkError true when the server could not be reached or read
     */
    protected abstract void onError(Throwable e, boolean isNetWorkError) throws Exception;
}
