package com.raltetix.news.zsbh.fragment.interaction;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.requestnet.ResponseCallback;
import com.raltetix.news.zsbh.weiget.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A page of the interaction tab: a list of title and time rows, fetched each time the page's
 * view is made.
 */
public abstract class InteractionListFragment extends Fragment {

    private List<Map<String, String>> items = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interaction_list, container, false);
        ListView listView = view.findViewById(R.id.listview);
        listView.setEmptyView(view.findViewById(R.id.tv_empty));
        adapter = new SimpleAdapter(getActivity(), items, R.layout.item_interaction,
                new String[]{"title", "time"}, new int[]{R.id.tv_title, R.id.tv_time});
        listView.setAdapter(adapter);
        loadData();
        return view;
    }

    /** Requests the rows; the answer goes to a RowsCallback. */
    protected abstract void loadData();

    /**
     * Restores the title bar of the interaction tab this page sits in.
     */
    public void showTitleBar() {
        if (getParentFragment() instanceof InteractionFragment) {
            ((InteractionFragment) getParentFragment()).showTitleBar();
        }
    }

    /**
     * The answer of loadData: its rows replace the list's; a failure shows the bad-network toast.
     */
    protected abstract class RowsCallback<T> extends ResponseCallback<T> {

        /** Adds the rows of data through addRow. */
        protected abstract void addRows(T data);

        protected void addRow(String title, String time) {
            Map<String, String> row = new HashMap<>();
            row.put("title", title);
            row.put("time", time);
            items.add(row);
        }

        @Override
        public void onSuccess(T data) {
            items.clear();
            addRows(data);
            adapter.notifyDataSetChanged();
        }

        @Override
        protected void onError(Throwable e, boolean isNetWorkError) throws Exception {
            if (getActivity() != null) {
                ToastHelper.makeText(getActivity(), R.string.bad_net).show();
            }
        }
    }
}
