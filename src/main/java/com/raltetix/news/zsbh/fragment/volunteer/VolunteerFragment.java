package com.raltetix.news.zsbh.fragment.volunteer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.bean.volunteer.NeedHelp;
import com.raltetix.news.zsbh.common.Settings;
import com.raltetix.news.zsbh.fragment.base.BaseFragment;
import com.raltetix.news.zsbh.requestnet.ProgressSubscriber;
import com.raltetix.news.zsbh.requestnet.RequestManager;
import com.raltetix.news.zsbh.requestnet.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The volunteer page of a column (newsapp://volunteer/needhelp): the requests for help.
 */
public class VolunteerFragment extends BaseFragment {

    static final String NEED_HELP_URL = Settings.REQUEST_ORDER_BASEURL + "api/Volunteer/GetNeedHelpList";

    private TextView emptyView;
    private NeedHelpAdapter adapter;
    private List<NeedHelp> helps = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_volunteer, container, false);
        emptyView = (TextView) view.findViewById(R.id.tv_volunteer_empty);
        ListView listView = (ListView) view.findViewById(R.id.lv_volunteer);
        adapter = new NeedHelpAdapter(getActivity(), helps);
        listView.setAdapter(adapter);
        loadNeedHelps();
        return view;
    }

    private void loadNeedHelps() {
        Map<String, Object> map = new HashMap<>();
        map.put("NewspaperIdx", Settings.NID);
        RequestManager.getInstance(getActivity()).getApi().getNeedHelpList(NEED_HELP_URL, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(getActivity(), new ResponseCallback<List<NeedHelp>>() {
                    @Override
                    public void onSuccess(List<NeedHelp> list) {
                        if (!isAdded()) {
                            return;
                        }
                        if (list != null) {
                            helps.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                        emptyView.setText(R.string.no_content);
                        emptyView.setVisibility(helps.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isAdded()) {
                            emptyView.setText(isNetWorkError ? R.string.bad_net : R.string.column_load_failed);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }));
    }

    /**
     * Rows of requests: title, content, place and time.
     */
    static class NeedHelpAdapter extends BaseAdapter {

        private final Context context;
        private final List<NeedHelp> items;

        NeedHelpAdapter(Context context, List<NeedHelp> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.all_search_text_or_pic, parent, false);
                convertView.findViewById(R.id.iv_type).setVisibility(View.GONE);
                convertView.findViewById(R.id.iv_pic).setVisibility(View.GONE);
                convertView.findViewById(R.id.item_news_play).setVisibility(View.GONE);
            }
            NeedHelp help = items.get(position);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(help.getTitle());
            ((TextView) convertView.findViewById(R.id.tv_content)).setText(help.getContent());
            ((TextView) convertView.findViewById(R.id.tv_source)).setText(help.getAddress());
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(help.getPostDateTime());
            return convertView;
        }
    }
}
