/*
 * Presents a two-pane subscription browser: a left list of parent categories fetched once at
 * startup and a right list of child services for the selected parent. getLeftList loads the
 * parents, checks the one at selectedLeftIndex and hands its id to loadRightList, whose response
 * is cached on that parent in leftItems so later left taps in onLeft can reuse it without a
 * request. Tapping a right row either follows or unfollows, and a successful change reloads the
 * visible child list, or it opens a detail screen. A sticky ChildSelectEvent from the event bus
 * finds every parent whose cached children contain the event id and refreshes that parent's list,
 * on screen or only in the cache. Pull-to-refresh, the keyboard search action and title-bar taps
 * either reload the current parent or open other screens.
 */
package com.raltetix.news.zsbh.tongdu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.zsbh.DataHolder;
import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.activity.base.BaseActivity;
import app.bean.FollowResult;
import com.raltetix.news.zsbh.requestnet.ProgressSubscriber;
import com.raltetix.news.zsbh.requestnet.RequestManager;
import com.raltetix.news.zsbh.requestnet.ResponseCallback;
import com.raltetix.news.zsbh.tongdu.adapter.LeftSubscribeAdapter;
import com.raltetix.news.zsbh.tongdu.adapter.RightSubscribeAdapter;
import com.raltetix.news.zsbh.tongdu.event.ChildSelectEvent;
import com.raltetix.news.zsbh.tongdu.bean.LeftSubscribeListBean;
import com.raltetix.news.zsbh.tongdu.bean.RightSubscribeListBean;
import com.raltetix.news.zsbh.weiget.ToastHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TongDuSubscribActivity extends BaseActivity implements View.OnClickListener, LeftSubscribeAdapter.OnLeftClickListener, RightSubscribeAdapter.OnRightClickListener {

    private FrameLayout titleBar;
    private RecyclerView leftRecyclerView;
    private RecyclerView rightRecyclerView;

    private LeftSubscribeAdapter leftAdapter;
    private RightSubscribeAdapter rightAdapter;

    private SmartRefreshLayout rightRefreshLayout;

    /**
     * Parent categories in server order; each entry also carries its fetched child list, and a
     * non-null child list is what lets onLeft skip the network.
     */
    private List<LeftSubscribeListBean.ParentList> leftItems;
    /**
     * Index into leftItems of the parent shown on the right; refresh, follow reloads and event
     * handling all read it, and loadRightList compares against it to decide whether a late
     * response may still be displayed.
     */
    private int selectedLeftIndex;

    private EditText searchInput;
    private LinearLayout emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tong_du_subscrib);
        initStatueBarColor(R.id.title_bg, themeColor, false);
        // Keep this paired with the matching unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // Created before initView because initView ends by calling getLeftList, and both its
        // callback and the refresh listener read this list.
        leftItems = new ArrayList<>();
        initView();
    }

    public void initView() {
        findViewById(R.id.tv_title_back).setOnClickListener(this);
        findViewById(R.id.tv_td_enter).setOnClickListener(this);
        findViewById(R.id.tv_tongdu_title).setOnClickListener(this);
        findViewById(R.id.ll_search).setOnClickListener(this);
        titleBar = findViewById(R.id.title_bg);
        titleBar.setBackgroundColor(Color.parseColor(this.themeColor));

        leftRecyclerView = findViewById(R.id.rcy_left);
        rightRecyclerView = findViewById(R.id.rcy_right);

        emptyView = findViewById(R.id.ll_empty);
        rightRefreshLayout = findViewById(R.id.srf_right_list);
        searchInput = findViewById(R.id.et_search);

        leftRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        leftAdapter = new LeftSubscribeAdapter(this, themeColor, this);
        leftRecyclerView.setAdapter(leftAdapter);

        rightRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new RightSubscribeAdapter(this, this);
        rightRecyclerView.setAdapter(rightAdapter);

        rightRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Re-fetches the children of the currently selected parent; before any parents
                // have arrived, or if none came back, a pull starts no request.
                if (leftItems.size() > 0) {
                    loadRightList(leftItems.get(selectedLeftIndex).getServiceArticleType().getId());
                }
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                // Only the keyboard search action is consumed by returning true; any other action
                // returns false so the editor handles it as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Text is not trimmed, so input made only of spaces still opens search; the
                    // text goes under the "key" extra and the field is cleared so the box is empty
                    // on return.
                    if (!searchInput.getText().toString().isEmpty()) {
                        Intent intent = new Intent(TongDuSubscribActivity.this, SearchSubscribeActivity.class);
                        intent.putExtra("key", searchInput.getText().toString());
                        startActivity(intent);
                        searchInput.setText("");
                    } else {
                        Toast.makeText(TongDuSubscribActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    }

                    return true;
                }
                return false;
            }
        });

        // Starts on the first parent, so the parent-list callback checks and loads index 0.
        selectedLeftIndex = 0;

        getLeftList();
    }

    public void getLeftList() {
        // Nid and TypeValue are fixed values that the child and follow requests below also send;
        // this call carries no token.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("Nid", "8604");
        paramsMap.put("TypeValue", "32");

        RequestManager.getInstance(this).getApi()
                .getGovWindowTypeList("https://api.portal.example/api/GovWindowLinkApi/GetGovWindowTypeList", paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(this, new ResponseCallback<LeftSubscribeListBean>() {
                    @Override
                    public void onSuccess(LeftSubscribeListBean bean) {
                        // A non-null response replaces the parents wholesale, which also discards
                        // every child list cached on the old entries, then checks the selected
                        // parent and chains the right-pane load for it.
                        if (bean != null) {
                            leftRecyclerView.setVisibility(View.VISIBLE);
                            leftItems.clear();
                            leftItems.addAll(bean.getData());
                            leftItems.get(selectedLeftIndex).setChecked(true);
                            leftAdapter.setData(leftItems);
                            loadRightList(leftItems.get(selectedLeftIndex).getServiceArticleType().getId());
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetError) throws Exception {
                        // Only network failures reach the user as a toast; other errors end
                        // silently here.
                        if (isNetError) {
                            Toast.makeText(TongDuSubscribActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    /**
     * Fetches the children of pid, the selected parent, and caches them on that parent. They fill
     * the right pane only while it is still selected when the response arrives.
     */
    private void loadRightList(long pid) {
        // Captured when the request is sent. The response is cached into this slot even if the
        // user has since chosen another parent, and the check further down keeps it off screen.
        // Example: request sent for 0, user taps parent 2, response lands in leftItems[0] and the
        // right pane keeps showing parent 2.
        final int position = selectedLeftIndex;
        Map<String, Object> params = new HashMap<>();
        params.put("Nid", "8604");
        params.put("Pid", pid);
        params.put("TypeValue", "32");
        params.put("Token", DataHolder.getUserInfo().getSessionId());
        RequestManager.getInstance(this).getApi()
                .getClassifyNew("https://api.portal.example//api/GovWindowLinkApi/GetClassifyNew", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(this, new ResponseCallback<RightSubscribeListBean>() {
                    @Override
                    public void onSuccess(RightSubscribeListBean bean) {
                        if (bean != null) {
                            // finishRefresh(100) is called on both the success and the failure path; keep it
                            // in both.
                            rightRefreshLayout.finishRefresh(100);
                            // Either branch leaves this parent with a non-null child list, so a
                            // later onLeft for it shows the cache instead of requesting.
                            if (leftItems.get(position).getChildList() != null) {
                                leftItems.get(position).updateChildList(bean.getData());
                            } else {
                                leftItems.get(position).setChildList(bean.getData());
                            }
                            // Stops after caching when the selection moved while the request was
                            // in flight, so an old response never overwrites the pane of the newer
                            // selection.
                            if (position != selectedLeftIndex) {
                                return;
                            }
                            rightAdapter.setData(bean.getData());
                            // A zero-size list hides the recycler and shows emptyView; otherwise
                            // the reverse, so exactly one of the two is visible.
                            if (bean.getData().size() <= 0) {
                                rightRecyclerView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                rightRecyclerView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetError) throws Exception {
                        rightRefreshLayout.finishRefresh(100);
                        if (isNetError) {
                            Toast.makeText(TongDuSubscribActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    /**
     * Same request as loadRightList but only refreshes the cache of the parent at position and
     * never touches the right pane; the event handler uses it for a parent that is not on screen.
     * Its success path does not call finishRefresh, only its error path does.
     */
    private void loadChildList(long pid, final int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("Nid", "8604");
        params.put("Pid", pid);
        params.put("TypeValue", "32");
        params.put("Token", DataHolder.getUserInfo().getSessionId());
        RequestManager.getInstance(this).getApi()
                .getClassifyNew("https://api.portal.example//api/GovWindowLinkApi/GetClassifyNew", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(this, new ResponseCallback<RightSubscribeListBean>() {
                    @Override
                    public void onSuccess(RightSubscribeListBean bean) {
                        if (bean != null) {
                            if (leftItems.get(position).getChildList() != null) {
                                leftItems.get(position).updateChildList(bean.getData());
                            } else {
                                leftItems.get(position).setChildList(bean.getData());
                            }
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetError) throws Exception {
                        rightRefreshLayout.finishRefresh(100);
                        if (isNetError) {
                            Toast.makeText(TongDuSubscribActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        // The search-box tap opens search with no "key" extra, unlike the keyboard path, which
        // passes the typed text.
        switch (v.getId()) {
            case R.id.tv_title_back:
                this.finish();
                break;
            case R.id.tv_tongdu_title:
                startActivity(new Intent(this, MySubScribeActivity.class));
                break;
            case R.id.tv_td_enter:
                startActivity(new Intent(this, SettledinActivity.class));
                break;
            case R.id.ll_search:
                startActivity(new Intent(TongDuSubscribActivity.this, SearchSubscribeActivity.class));
                break;
        }
    }

    @Override
    public void onLeft(final int position) {
        // The selection changes at once, so any loadRightList still in flight for another index
        // will cache its result but not display it.
        selectedLeftIndex = position;
        // A cached list, even an empty one, is shown directly with the same empty-view toggling as
        // loadRightList; only a parent never loaded triggers a request.
        if (leftItems.get(position).getChildList() != null) {
            rightAdapter.setData(leftItems.get(position).getChildList());
            if (leftItems.get(position).getChildList().size() <= 0) {
                rightRecyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                rightRecyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        } else {
            loadRightList(leftItems.get(position).getServiceArticleType().getId());
        }
    }

    @Override
    public void onRight(long id, int position, boolean isFollowed) {
        // Position 0 is the follow toggle and does nothing unless isLogin passes; isFollowed true
        // sends AddFollow and false sends RemoveFollow.
        if (position == 0) {
            if (isLogin()) {
                if (isFollowed) { // 关注
                    subscribe(id);
                } else {          // 取消关注
                    unsubscribe(id);
                }
            }

        } else {
            // Any other position opens the detail screen; the id is narrowed to int, so ids above
            // Integer.MAX_VALUE would arrive wrapped.
            Intent intent = new Intent(TongDuSubscribActivity.this, YingtanFollwDetialActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("SERVICEID", (int) id);
            bundle.putString("EXTRA_ALBUM_INDEX", "32");
            bundle.putBoolean("ISFOLLOW", isFollowed);
            intent.putExtras(bundle);
            startActivityForResult(intent, 123);
        }
    }

    public void subscribe(long id) {
        // The service id goes into the URL path and the session token into the query string,
        // unlike the list requests, which pass the token in a params map.
        RequestManager.getInstance(this).getApi()
                .requestFollow("https://api.portal.example" + "/api/GovWindowLinkApi/AddFollow/" + id + "?Token=" + DataHolder.getUserInfo().getSessionId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(this, new ResponseCallback<FollowResult>() {

                    @Override
                    public void onSuccess(FollowResult followResult) {
                        // The server message is shown whenever a response arrives, but only a true
                        // result reloads the selected parent's children so the right pane reflects
                        // the new follow state.
                        if (followResult != null) {
                            if (followResult.isResult()) {
                                loadRightList(leftItems.get(selectedLeftIndex).getServiceArticleType().getId());
                            }
                            ToastHelper.makeText(TongDuSubscribActivity.this, followResult.getMessage()).show();
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetError) throws Exception {
                        if (isNetError) {
                            Toast.makeText(TongDuSubscribActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    /**
     * Mirrors subscribe but calls RemoveFollow, with the same reload and message handling.
     */
    private void unsubscribe(long myServiceId) {
        // Uses the same requestFollow call and URL shape as subscribe, with RemoveFollow in the
        // path.
        RequestManager.getInstance(this).getApi()
                .requestFollow("https://api.portal.example" + "/api/GovWindowLinkApi/RemoveFollow/" + myServiceId + "?Token=" + DataHolder.getUserInfo().getSessionId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(this, new ResponseCallback<FollowResult>() {

                    @Override
                    public void onSuccess(FollowResult followResult) {
                        if (followResult != null) {
                            if (followResult.isResult()) {
                                loadRightList(leftItems.get(selectedLeftIndex).getServiceArticleType().getId());
                            }
                            ToastHelper.makeText(TongDuSubscribActivity.this, followResult.getMessage()).show();
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetError) throws Exception {
                        if (isNetError) {
                            Toast.makeText(TongDuSubscribActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    /**
     * Sticky delivery on the main thread means the latest ChildSelectEvent posted before register
     * is also delivered during registration in onCreate, not only events posted afterwards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(ChildSelectEvent event) {
        // Scans only parents whose children are cached; the break ends just the inner loop, so
        // each parent containing the id gets one reload. Example: id found under parent 1 while
        // parent 0 is selected calls loadChildList for index 1; found under parent 0 it calls
        // loadRightList and the pane refreshes.
        for (int i = 0; i < leftItems.size(); i++) {
            if (leftItems.get(i).getChildList() != null) {
                List<RightSubscribeListBean.ChildList> childList = leftItems.get(i).getChildList();

                for (int j = 0; j < childList.size(); j++) {
                    if (childList.get(j).getId() == event.getId()) {
                        if (selectedLeftIndex == i) {
                            loadRightList(leftItems.get(selectedLeftIndex).getServiceArticleType().getId());
                        } else {
                            loadChildList(leftItems.get(i).getServiceArticleType().getId(), i);
                        }
                        break;
                    }

                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the bus from holding this activity and calling onMessageEvent after
        // its views are gone.
        EventBus.getDefault().unregister(this);
    }
}
