/*
 * Each public record method names one action and passes it to send, which builds the request
 * fields and posts them to Settings.ACTION_URL. getInstance hands out one lazily created instance,
 * and no state is kept between sends. The request runs on an IO thread and its callback on the
 * main thread: a successful response body is closed, and a failure is logged under the action's
 * name.
 */
package com.raltetix.news.zsbh.util;

import android.content.Context;

import com.raltetix.news.zsbh.DataHolder;
import com.raltetix.news.zsbh.common.Settings;
import com.raltetix.news.zsbh.requestnet.ProgressSubscriber;
import com.raltetix.news.zsbh.requestnet.RequestManager;
import com.raltetix.news.zsbh.requestnet.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * Sends the reading statistics (page open and close, share, video play) to the portal's
 * statistics address, Settings.ACTION_URL. Each record names the action, the article and its
 * link, and the user (0 when logged out). A failed send is only logged.
 */
public class ShareUtils {

    private static final String TAG = "ShareUtils";
    private static ShareUtils instance;

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized ShareUtils getInstance() {
        if (instance == null) {
            instance = new ShareUtils();
        }
        return instance;
    }

    public void recordOpen(Context context, String url, String articleId) {
        send(context, "Open", url, articleId, null);
    }

    public void recordClose(Context context, String url, String articleId) {
        send(context, "Close", url, articleId, null);
    }

    public void recordShare(Context context, String url, String articleId) {
        send(context, "Share", url, articleId, null);
    }

    public void onVideoPlay(Context context, String url, String videoUrl, String articleId) {
        send(context, "VideoPlay", url, articleId, videoUrl);
    }

    private void send(Context context, String action, String url, String articleId, String videoUrl) {
        Map<String, Object> map = new HashMap<>();
        map.put("NewspaperIdx", Settings.NID);
        map.put("Action", action);
        map.put("ArticleId", articleId);
        // A null url goes out as an empty string, while a null articleId is sent as it is.
        map.put("Url", url == null ? "" : url);
        map.put("UserId", DataHolder.getUserInfo().getUserId());
        // Only onVideoPlay passes a video url, so only video-play records carry a VideoUrl field.
        if (videoUrl != null) {
            map.put("VideoUrl", videoUrl);
        }
        // subscribeOn moves the network call off the caller's thread; observeOn brings the
        // callback back to the main thread.
        RequestManager.getInstance(context).getApi().sendAction(Settings.ACTION_URL, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(context, new ResponseCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        // The body's content is not needed, but closing it frees the OkHttp
                        // connection that carried it.
                        body.close();
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetWorkError) {
                        // action is the method parameter captured by the callback, so the log
                        // names the record that failed.
                        LogUtil.info(TAG, action + " not recorded: " + e);
                    }
                }));
    }
}
