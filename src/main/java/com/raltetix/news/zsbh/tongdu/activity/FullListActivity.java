/*
 * Shows a month's heat ranking of accounts. onCreate finds the three podium slots and sets up the
 * ranking list and the twelve-month picker. It then selects the current month, which loads it.
 * Each load sends the month and, when signed in, the user index; the answer fills up to three
 * podium slots and hands the list to HeatListAdapter. A follow button toggles the account's follow
 * state and reloads the month so the ranking shows the change.
 */
package com.raltetix.news.zsbh.tongdu.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.zsbh.DataHolder;
import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.activity.base.BaseActivity;
import com.raltetix.news.zsbh.requestnet.ProgressSubscriber;
import com.raltetix.news.zsbh.requestnet.RequestManager;
import com.raltetix.news.zsbh.requestnet.ResponseCallback;
import com.raltetix.news.zsbh.tongdu.adapter.HeatListAdapter;
import com.raltetix.news.zsbh.tongdu.adapter.MonthAdapter;
import com.raltetix.news.zsbh.tongdu.bean.HeatListBean;
import com.raltetix.news.zsbh.util.ImageLoader;
import com.raltetix.news.zsbh.weiget.ToastHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A month's full heat ranking: the top three on top, the rest in HeatListAdapter with follow
 * buttons. The month is chosen from the last twelve in MonthAdapter.
 */
public class FullListActivity extends BaseActivity implements View.OnClickListener,
        MonthAdapter.OnMonthClickListener, HeatListAdapter.OnHeatClickListener {

    private TextView monthView;
    private RecyclerView monthList;
    private View emptyView;
    /**
     * Index i of these four arrays is rank i + 1, and each holds exactly three views.
     */
    private View[] topLayouts = new View[3];
    private ImageView[] topImages = new ImageView[3];
    private TextView[] topNames = new TextView[3];
    private TextView[] topHeats = new TextView[3];
    private HeatListAdapter heatAdapter;
    /**
     * The month now shown, as a number string without padding such as "3"; loadHeatList sends it.
     */
    private String month;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_list);
        initTitleBar();
        monthView = findViewById(R.id.tv_month);
        monthView.setOnClickListener(this);
        monthList = findViewById(R.id.rcy_month);
        emptyView = findViewById(R.id.tv_empty);
        int[] layoutIds = {R.id.ll_sbs_1, R.id.ll_sbs_2, R.id.ll_sbs_3};
        int[] imageIds = {R.id.iv_gold, R.id.iv_silver, R.id.iv_copper};
        int[] nameIds = {R.id.tv_sbs_1, R.id.tv_sbs_2, R.id.tv_sbs_3};
        int[] heatIds = {R.id.tv_hot_1, R.id.tv_hot_2, R.id.tv_hot_3};
        // The id arrays are parallel, so slot i gets the layout, image, name and heat view of the
        // same rank.
        for (int i = 0; i < 3; i++) {
            topLayouts[i] = findViewById(layoutIds[i]);
            topImages[i] = findViewById(imageIds[i]);
            topNames[i] = findViewById(nameIds[i]);
            topHeats[i] = findViewById(heatIds[i]);
        }
        heatAdapter = new HeatListAdapter(this);
        heatAdapter.setListener(this);
        ((ListView) findViewById(R.id.lv_heat_list)).setAdapter(heatAdapter);

        // The last twelve months, newest first; the current one is chosen first.
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        List<String> months = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // Calendar.MONTH counts from 0, so currentMonth runs 1 to 12. Counting back wraps
            // around: for March, i = 0 gives 3, i = 2 gives 1, and i = 3 gives (3 - 1 - 3 + 12) %
            // 12 + 1 = 12. Adding 12 keeps the left operand non-negative, because Java's % keeps
            // the sign.
            months.add(((currentMonth - 1 - i + 12) % 12 + 1) + "");
        }
        monthList.setLayoutManager(new LinearLayoutManager(this));
        monthList.setAdapter(new MonthAdapter(this, months, this));
        // Selecting the current month both sets the label and starts the first load.
        onMonthSelected(currentMonth + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_month:
                // The month label toggles the picker; choosing a month hides it again.
                monthList.setVisibility(monthList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
        }
    }

    @Override
    public void onMonthSelected(String month) {
        this.month = month;
        monthView.setText(month + "月");
        // Hides the picker and reloads; choosing the same month again still refetches.
        monthList.setVisibility(View.GONE);
        loadHeatList();
    }

    private void loadHeatList() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("month", month);
        // A user id of 0 or less counts as signed out, and userIdx is then left out of the query.
        if (DataHolder.getUserInfo().getUserId() > 0) {
            param.put("userIdx", DataHolder.getUserInfo().getUserId() + "");
        }
        RequestManager.getInstance(this).getApi()
                .getHeatList("https://news-api.example//api/Heat/GetHeatList", param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(this, new ResponseCallback<HeatListBean>() {
                    @Override
                    public void onSuccess(HeatListBean data) {
                        if (data != null && data.getData() != null) {
                            showRanking(data.getData());
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isNetWorkError) {
                            ToastHelper.makeText(FullListActivity.this, R.string.tongdu_check_network).show();
                        }
                    }
                }));
    }

    private void showRanking(List<HeatListBean.DataBean> list) {
        for (int i = 0; i < 3; i++) {
            // With fewer than three entries, the spare slots turn INVISIBLE, which keeps their
            // space in the layout, unlike GONE.
            if (i < list.size()) {
                topLayouts[i].setVisibility(View.VISIBLE);
                topNames[i].setText(list.get(i).getClassifyName());
                topHeats[i].setText(list.get(i).getValue() + "热度");
                ImageLoader.load(list.get(i).getImage(), topImages[i], R.mipmap.default_image_circle, ImageLoader.SHAPE_CIRCLE, true);
            } else {
                topLayouts[i].setVisibility(View.INVISIBLE);
            }
        }
        // The empty text shows only for an empty list; the whole list, top three included, goes to
        // the adapter.
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        heatAdapter.setItems(list, false);
    }

    /**
     * A follow button of the ranking: follows or unfollows the account, then reloads the month.
     */
    @Override
    public void onHeatList(HeatListBean.DataBean bean, boolean heatMode) {
        if (!isLogin()) {
            return;
        }
        // The new state is the opposite of the bean's isCollection. The reload after success
        // refreshes both the ranking and the button.
        AccountFollow.send(this, bean.getClassifyId(), !bean.isCollection(), new Runnable() {
            @Override
            public void run() {
                loadHeatList();
            }
        });
    }
}
