/*
 * Sends one follow or unfollow request for an account and reports the portal's answer. The address
 * is built from the action path, the account id and the user's session token as a query, so the
 * call needs no parameter map. The caller's Runnable runs only when the portal reports success. A
 * network failure shows a check-network toast.
 */
package com.raltetix.news.zsbh.tongdu.activity;

import android.app.Activity;

import com.raltetix.news.zsbh.DataHolder;
import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.requestnet.ProgressSubscriber;
import com.raltetix.news.zsbh.requestnet.RequestManager;
import com.raltetix.news.zsbh.requestnet.ResponseCallback;
import com.raltetix.news.zsbh.weiget.ToastHelper;

import app.bean.FollowResult;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The follow button of the account screens: follows or unfollows one account for the signed-in user.
 */
final class AccountFollow {

    private AccountFollow() {
    }

    /**
     * Sends the follow (or unfollow) and toasts the portal's message; onFollowed runs before the
     * toast when the portal took it.
     */
    static void send(final Activity activity, long accountId, boolean follow, final Runnable onFollowed) {
        // follow true picks AddFollow and false picks RemoveFollow; the account id is appended as
        // the last path segment.
        String action = follow ? "/api/GovWindowLinkApi/AddFollow/" : "/api/GovWindowLinkApi/RemoveFollow/";
        RequestManager.getInstance(activity).getApi()
                .requestFollow("https://api.portal.example" + action + accountId + "?Token=" + DataHolder.getUserInfo().getSessionId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(activity, new ResponseCallback<FollowResult>() {
                    @Override
                    public void onSuccess(FollowResult followResult) {
                        // A null answer shows nothing. A refused follow still shows the portal's
                        // message but skips onFollowed.
                        if (followResult != null) {
                            if (followResult.isResult()) {
                                onFollowed.run();
                            }
                            ToastHelper.makeText(activity, followResult.getMessage()).show();
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetWorkError) throws Exception {
                        // Errors that are not network errors, such as an HTTP error status, end
                        // without a message.
                        if (isNetWorkError) {
                            ToastHelper.makeText(activity, R.string.tongdu_check_network).show();
                        }
                    }
                }));
    }
}
