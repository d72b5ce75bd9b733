package com.raltetix.news.zsbh.fragment.interaction;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.raltetix.news.zsbh.DataHolder;
import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.bean.interaction.ApplyHistoryBean;
import com.raltetix.news.zsbh.common.Settings;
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
 * "My show": the signed-in user's submissions, fetched each time the page's view is made.
 */
public class MyShowFragment extends Fragment {

    private List<Map<String, String>> items = new ArrayList<>();
    private SimpleAdapter adapter;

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
        String sessionId = DataHolder.getUserInfo().getSessionId();
        HashMap<String, Object> params = new HashMap<>();
        params.put("SessionId", sessionId == null ? "" : sessionId);
        RequestManager.getInstance(getActivity()).getApi().getMyApplyList(Settings.REBELLION_HISTORY_LIST, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<ApplyHistoryBean>(getActivity(), new ResponseCallback<ApplyHistoryBean>() {
                    @Override
                    public void onSuccess(ApplyHistoryBean data) {
                        items.clear();
                        if (data != null && data.getApplyList() != null) {
                            for (ApplyHistoryBean.ApplyItem item : data.getApplyList()) {
                                Map<String, String> row = new HashMap<>();
                                row.put("title", item.getContent());
                                row.put("time", item.getPostDateTime());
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
