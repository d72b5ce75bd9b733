/*
 * Lists the requests for help of the newspaper set in Settings.NID. onCreateView binds the helps
 * list to a NeedHelpAdapter and fetches the list once each time the view is made. The answer
 * replaces the contents of helps in place, and the adapter, built on that same list, is told to
 * redraw. Each row shows title, content, address and post time.
 */
package com.raltetix.news.zsbh.fragment.volunteer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.adapter.TextOrPicAdapter;
import com.raltetix.news.zsbh.bean.volunteer.NeedHelp;
import com.raltetix.news.zsbh.common.Settings;
import com.raltetix.news.zsbh.fragment.base.ListPageFragment;
import com.raltetix.news.zsbh.requestnet.ProgressSubscriber;
import com.raltetix.news.zsbh.requestnet.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The volunteer page of a column (newsapp://volunteer/needhelp): the requests for help.
 */
public class VolunteerFragment extends ListPageFragment {

    /**
     * An absolute address, so Retrofit sends the call here whatever its base URL; RequestManager's
     * interceptor can still move the request to a local server.
     */
    static final String NEED_HELP_URL = Settings.REQUEST_ORDER_BASEURL + "api/Volunteer/GetNeedHelpList";

    private NeedHelpAdapter adapter;
    /**
     * Owned by this fragment and read by the adapter; only its contents change.
     */
    private List<NeedHelp> helps = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_volunteer, container, false);
        emptyView = view.findViewById(R.id.tv_volunteer_empty);
        ListView listView = view.findViewById(R.id.lv_volunteer);
        adapter = new NeedHelpAdapter(getActivity(), helps);
        listView.setAdapter(adapter);
        loadNeedHelps();
        return view;
    }

    private void loadNeedHelps() {
        Map<String, Object> map = new HashMap<>();
        // The newspaper index is the only query parameter.
        map.put("NewspaperIdx", Settings.NID);
        RequestManager.getInstance(getActivity()).getApi().getNeedHelpList(NEED_HELP_URL, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(getActivity(), new ListCallback<List<NeedHelp>>(helps) {
                    @Override
                    protected void addRows(List<NeedHelp> list) {
                        // A null list keeps the rows already shown, while an empty list clears
                        // them.
                        if (list != null) {
                            helps.clear();
                            helps.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }));
    }

    /**
     * Rows of requests: title, content, place and time.
     */
    static class NeedHelpAdapter extends TextOrPicAdapter<NeedHelp> {

        NeedHelpAdapter(Context context, List<NeedHelp> items) {
            // The two view ids are handed to TextOrPicAdapter as they stand; bindRow fills only
            // the text views.
            super(context, items, R.id.iv_pic, R.id.item_news_play);
        }

        /**
         * The address goes into the tv_source view and the post time into tv_time, each as the
         * string the bean returns.
         */
        @Override
        protected void bindRow(View row, NeedHelp help) {
            ((TextView) row.findViewById(R.id.tv_title)).setText(help.getTitle());
            ((TextView) row.findViewById(R.id.tv_content)).setText(help.getContent());
            ((TextView) row.findViewById(R.id.tv_source)).setText(help.getAddress());
            ((TextView) row.findViewById(R.id.tv_time)).setText(help.getPostDateTime());
        }
    }
}
