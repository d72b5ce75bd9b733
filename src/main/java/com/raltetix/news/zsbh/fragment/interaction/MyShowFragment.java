/*
 * Fetches the signed-in user's submission history using the session id. It adds one row per entry,
 * its content and post time, through the RowsCallback handed to ProgressSubscriber.
 */
package com.raltetix.news.zsbh.fragment.interaction;

import com.raltetix.news.zsbh.DataHolder;
import com.raltetix.news.zsbh.bean.interaction.ApplyHistoryBean;
import com.raltetix.news.zsbh.common.Settings;
import com.raltetix.news.zsbh.requestnet.ProgressSubscriber;
import com.raltetix.news.zsbh.requestnet.RequestManager;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * "My show": the signed-in user's submissions, fetched each time the page's view is made.
 */
public class MyShowFragment extends InteractionListFragment {

    @Override
    protected void loadData() {
        String sessionId = DataHolder.getUserInfo().getSessionId();
        HashMap<String, Object> params = new HashMap<>();
        // Retrofit's @QueryMap refuses null values, so a user with no session id sends an empty
        // SessionId instead of failing the call.
        params.put("SessionId", sessionId == null ? "" : sessionId);
        RequestManager.getInstance(getActivity()).getApi().getMyApplyList(Settings.REBELLION_HISTORY_LIST, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<ApplyHistoryBean>(getActivity(), new RowsCallback<ApplyHistoryBean>() {
                    @Override
                    protected void addRows(ApplyHistoryBean data) {
                        // A null answer or a missing list adds no rows, instead of throwing on the
                        // main thread.
                        if (data != null && data.getApplyList() != null) {
                            for (ApplyHistoryBean.ApplyItem item : data.getApplyList()) {
                                addRow(item.getContent(), item.getPostDateTime());
                            }
                        }
                    }
                }));
    }
}
