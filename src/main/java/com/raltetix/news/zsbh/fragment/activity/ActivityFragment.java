package com.raltetix.news.zsbh.fragment.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.bean.interaction.HotActivityBean;
import com.raltetix.news.zsbh.common.Settings;
import com.raltetix.news.zsbh.fragment.interaction.InteractionFragment;
import com.raltetix.news.zsbh.requestnet.ProgressSubscriber;
import com.raltetix.news.zsbh.requestnet.RequestManager;
import com.raltetix.news.zsbh.requestnet.ResponseCallback;
import com.raltetix.news.zsbh.weiget.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The activities list, fetched each time the page's view is made; "IsHot" asks for the hot
 * activities only.
 */
public class ActivityFragment extends Fragment {

    private static final String ARG_IS_HOT = "IsHot";

    private List<Map<String, String>> items = new ArrayList<>();
    private SimpleAdapter adapter;

    public static ActivityFragment newInstance(boolean isHot) {
        ActivityFragment fragment = new ActivityFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_HOT, isHot);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interaction_list, container, false);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        listView.setEmptyView(view.findViewById(R.id.tv_empty));
        adapter = new SimpleAdapter(getActivity(), items, R.layout.item_interaction,
                new String[]{"title", "time"}, new int[]{R.id.tv_title, R.id.tv_time});
        listView.setAdapter(adapter);
        loadData();
        return view;
    }

    private void loadData() {
        boolean isHot = getArguments() != null && getArguments().getBoolean(ARG_IS_HOT);
        HashMap<String, Object> params = new HashMap<>();
        params.put(ARG_IS_HOT, isHot ? 1 : 0);
        RequestManager.getInstance(getActivity()).getApi().getHotActivity(Settings.HOTACTIVITY_URL, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<HotActivityBean>(getActivity(), new ResponseCallback<HotActivityBean>() {
                    @Override
                    public void onSuccess(HotActivityBean data) {
                        items.clear();
                        if (data != null && data.getActivityList() != null) {
                            for (HotActivityBean.HotActivity activity : data.getActivityList()) {
                                Map<String, String> row = new HashMap<>();
                                row.put("title", activity.getTitle());
                                row.put("time", activity.getStartTime() + " - " + activity.getEndTime());
                                items.add(row);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetWorkError) throws Exception {
                        if (getActivity() != null) {
                            ToastHelper.makeText(getActivity(), R.string.bad_net).show();
                        }
                    }
                }));
    }

    /**
     * Restores the title bar of the interaction tab this page sits in.
     */
    public void showTitleBar() {
        if (getParentFragment() instanceof InteractionFragment) {
            ((InteractionFragment) getParentFragment()).showTitleBar();
        }
    }
}
