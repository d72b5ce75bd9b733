/*
 * Lists activities in the interaction tab's title-and-time rows. loadData runs each time the
 * page's view is made, sending IsHot as 1 or 0. Its RowsCallback turns each activity into a row
 * whose time reads "start - end".
 */
package com.raltetix.news.zsbh.fragment.activity;

import android.os.Bundle;

import com.raltetix.news.zsbh.bean.interaction.HotActivityBean;
import com.raltetix.news.zsbh.common.Settings;
import com.raltetix.news.zsbh.fragment.interaction.InteractionListFragment;
import com.raltetix.news.zsbh.requestnet.ProgressSubscriber;
import com.raltetix.news.zsbh.requestnet.RequestManager;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The activities list, fetched each time the page's view is made; "IsHot" asks for the hot
 * activities only.
 */
public class ActivityFragment extends InteractionListFragment {

    /**
     * The same string serves as the argument key and as the request parameter name.
     */
    private static final String ARG_IS_HOT = "IsHot";

    public static ActivityFragment newInstance(boolean isHot) {
        ActivityFragment fragment = new ActivityFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_HOT, isHot);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData() {
        // Without arguments the fragment asks for all activities rather than the hot ones.
        boolean isHot = getArguments() != null && getArguments().getBoolean(ARG_IS_HOT);
        HashMap<String, Object> params = new HashMap<>();
        // Sent as 1 or 0, not as a boolean.
        params.put(ARG_IS_HOT, isHot ? 1 : 0);
        RequestManager.getInstance(getActivity()).getApi().getHotActivity(Settings.HOTACTIVITY_URL, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<HotActivityBean>(getActivity(), new RowsCallback<HotActivityBean>() {
                    @Override
                    protected void addRows(HotActivityBean data) {
                        if (data != null && data.getActivityList() != null) {
                            for (HotActivityBean.HotActivity activity : data.getActivityList()) {
                                // RowsCallback has already cleared the old rows, so these replace
                                // them; a null list leaves the page empty.
                                addRow(activity.getTitle(), activity.getStartTime() + " - " + activity.getEndTime());
                            }
                        }
                    }
                }));
    }
}
