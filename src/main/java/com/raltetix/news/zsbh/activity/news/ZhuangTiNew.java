/*
 * Runs a subject page that shows a header image and description, a horizontal bar of section
 * titles, and a vertical list of sections whose adapter can play videos. onCreate reads the
 * article from the intent and records the open, then builds the views and starts an automatic
 * refresh. The refresh calls getSpecialTitleInfo, which fills the header and then either loads
 * five articles per section or switches to a single-section mode that pages with load-more. The
 * title bar and the list follow each other through the shared scrollingToTitle flag. For
 * full-screen video, onFullScreenPlay requests an orientation, and onConfigurationChanged moves
 * the video view between its list container and fullScreenGroup.
 */
package com.raltetix.news.zsbh.activity.news;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.activity.base.BaseActivity;
import com.raltetix.news.zsbh.adapter.CenterLayoutManager;
import com.raltetix.news.zsbh.adapter.ScrollSpeedLinearLayoutManger;
import com.raltetix.news.zsbh.adapter.SpecialTitleAdapter;
import com.raltetix.news.zsbh.adapter.SpecialTitleAdapter2;
import app.bean.SpecialTitleInfo;
import app.bean.SpecialTitleListBean;
import com.raltetix.news.zsbh.bean.news.Article;
import com.raltetix.news.zsbh.requestnet.ProgressSubscriber;
import com.raltetix.news.zsbh.requestnet.RequestManager;
import com.raltetix.news.zsbh.requestnet.ResponseCallback;
import com.raltetix.news.zsbh.util.ImageLoader;
import com.raltetix.news.zsbh.util.ImmersiveUtil;
import com.raltetix.news.zsbh.util.ShareHelper;
import com.raltetix.news.zsbh.util.ShareUtils;
import com.raltetix.news.zsbh.weiget.MediaController;
import com.raltetix.news.zsbh.weiget.PopupHelper;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives callbacks from both adapters: title taps from SpecialTitleAdapter2, and full-screen,
 * refresh and load-more events from SpecialTitleAdapter.
 */
public class ZhuangTiNew extends BaseActivity implements SpecialTitleAdapter.SpecialListListener ,SpecialTitleAdapter2.OnCheckTitleListener{

    public static final String TAG = "repairnew";
    private ImageView headlineImage;
    private TextView headlineText;
    private RecyclerView titleRecycler;
    private RecyclerView listRecycler;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout specialTitleList;
    private LinearLayout parentLayout;
    private LinearLayout showMoreLayout;
    private FrameLayout fullScreenGroup;
    private MediaController fullScreenController;
    private MediaController mediaController;
    private PLVideoTextureView videoView;
    private ScrollSpeedLinearLayoutManger listLayoutManager;
    private CenterLayoutManager titleLayoutManager;
    private ImageButton backImageButton;
    /**
     * Set in onPause only when a video was playing and was paused there; onResume consumes it and
     * clears it.
     */
    private boolean resumeAfterPause;

    private SpecialTitleAdapter2 titleAdapter;
    private SpecialTitleAdapter listAdapter;
    private Article article;
    /**
     * Starts as an empty string so recordVisit can run its contains check even when the intent
     * carries no article.
     */
    private String articleUrlRaw="";
    /**
     * The article URL up to its first '?'; it is used for every share target and for the open and
     * close records.
     */
    private String articleUrl;
    private UMShareAPI shareApi=null;
    private TextView nameTextView;
    private ImageView backButton;
    private ImageView shareButton;
    private FrameLayout titleBackground;
    private View.OnClickListener shareClickListener;
    /**
     * Prepended to the article title in every share; onCreate replaces it with a string resource.
     */
    private String shareTitlePrefix = "";
    private Dialog shareDialog;
    private PopupHelper popupWindow;
    /**
     * True from a title selection until the user drags the list, so the onScrolled events caused
     * by that programmatic scroll do not overwrite the chosen title.
     */
    private boolean scrollingToTitle=false;
    /**
     * Holds the sections from the last subject response for the popup grid; it is cleared on every
     * successful subject request.
     */
    List<SpecialTitleInfo.Classify> classifyList;
    /**
     * The list item container the video was taken from on entering full screen; exitFullScreen
     * puts the video back into it.
     */
    private ViewGroup videoParent;
    /**
     * True when the subject has no sections; it turns off the list-to-title sync and turns on
     * load-more.
     */
    private boolean noClassifyMode=false;
    private long subjectId;
    private String subjectTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zttate_list);
        // One listener serves the toolbar share button and the six targets in the dialog, and it
        // dispatches on the clicked view's id. Each target case dismisses the dialog and then
        // builds a ShareHelper from the description, the prefixed title, the stripped URL, the
        // image, the type value and the id as a string.
        shareClickListener = new View.OnClickListener()
        {
            public void onClick(View v)
            {
                switch(v.getId())
                {
                    case R.id.hweixin_click:
                        shareDialog.dismiss();
                        new ShareHelper(ZhuangTiNew.this,
                                article.getDescription(),
                                shareTitlePrefix + article.getTitle(),
                                articleUrl,
                                article.getImgSrc(),
                                article.getTypeValue(),
                                String.valueOf(article.getId())).shareToWeChat();
                        break;
                    case R.id.hweixin_penyou:
                        shareDialog.dismiss();
                        new ShareHelper(ZhuangTiNew.this,
                                article.getDescription(),
                                shareTitlePrefix + article.getTitle(),
                                articleUrl,
                                article.getImgSrc(),
                                article.getTypeValue(),
                                String.valueOf(article.getId())).shareToWeChatMoments();
                        break;
                    case R.id.hqq_haoyou:
                        shareDialog.dismiss();
                        new ShareHelper(ZhuangTiNew.this,
                                article.getDescription(),
                                shareTitlePrefix + article.getTitle(),
                                articleUrl,
                                article.getImgSrc(),
                                article.getTypeValue(),
                                String.valueOf(article.getId())).shareToQQ();
                        break;
                    case R.id.hkongjian_qq:
                        shareDialog.dismiss();
                        new ShareHelper(ZhuangTiNew.this,
                                article.getDescription(),
                                shareTitlePrefix + article.getTitle(),
                                articleUrl,
                                article.getImgSrc(),
                                article.getTypeValue(),
                                String.valueOf(article.getId())).shareToQzone();
                        break;
                    case R.id.hsina_weibo:
                        shareDialog.dismiss();
                        new ShareHelper(ZhuangTiNew.this,
                                article.getDescription(),
                                shareTitlePrefix + article.getTitle(),
                                articleUrl,
                                article.getImgSrc(),
                                article.getTypeValue(),
                                String.valueOf(article.getId())).shareToWeibo();
                        break;
                    case R.id.hdingding:
                        shareDialog.dismiss();
                        new ShareHelper(ZhuangTiNew.this,
                                article.getDescription(),
                                shareTitlePrefix + article.getTitle(),
                                articleUrl,
                                article.getImgSrc(),
                                article.getTypeValue(),
                                String.valueOf(article.getId())).shareToDingTalk();
                        break;
                    case R.id.share_zt:
                        // The share record gets article.getUrl() as it is, including any query
                        // string, whereas the open and close records get the stripped articleUrl.
                        ShareUtils.getInstance().recordShare(ZhuangTiNew.this, article.getUrl(), article.getId() + "");
                        showDialog();
                        break;

                }
            }
        };
        shareTitlePrefix = getString(R.string.special_subject);
        shareApi = UMShareAPI.get(this);
        initStatueBarColor(R.id.top_view, themeColor,false);
        // May be null when the extra is absent; recordVisit, the share button's visibility and
        // onDestroy all check for that.
        article = (Article) getIntent().getSerializableExtra("NEWS_DATA_LIST");
        classifyList = new ArrayList<>();
        // The order matters: recordVisit needs article already read, initViews must build
        // refreshLayout and the adapters, and only then can initListeners wire them up and start
        // the refresh.
        recordVisit();
        initViews();
        initListeners();
    }

    /**
     * Derives articleUrl and records the page open, but only when an article was passed.
     */
    private void recordVisit() {
        if (article != null) {
            articleUrlRaw = article.getUrl();
        }
        // share and record the url without its query string
        if (articleUrlRaw.contains("?")) {
            // Keeps the text before the first '?', so for example "a/b?x=1&y=2" becomes "a/b".
            articleUrl = articleUrlRaw.substring(0, articleUrlRaw.indexOf("?"));
        } else {
            articleUrl = articleUrlRaw;
        }
        if (article != null) {
            // Paired with the recordClose call in onDestroy, which uses the same stripped URL and
            // id.
            ShareUtils.getInstance().recordOpen(this, articleUrl, article.getId() + "");
        }
    }

    private void initViews() {
        titleBackground = findViewById(R.id.title_bg);
        titleBackground.setBackgroundColor(Color.parseColor(themeColor));
        // Read as an int extra with default 0 and widened into the long field; it is sent to both
        // list requests and handed to the list adapter.
        subjectId = getIntent().getIntExtra("SubjectId", 0);
        subjectTitle = getIntent().getStringExtra("title");
        shareButton = findViewById(R.id.share_zt);
        shareButton.setColorFilter(Color.WHITE);
        shareButton.setOnClickListener(shareClickListener);
        // without the article there is nothing to share
        shareButton.setVisibility(article == null ? View.GONE : View.VISIBLE);
        nameTextView = findViewById(R.id.name_zt);
        nameTextView.setText(subjectTitle);

        backButton = findViewById(R.id.lit_back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        headlineImage = findViewById(R.id.headline_image);
        headlineText = findViewById(R.id.headline_text);
        specialTitleList = findViewById(R.id.ll_special_title_list);
        parentLayout=findViewById(R.id.ll_special_parent);
        showMoreLayout=findViewById(R.id.ll_show_more);

        fullScreenGroup=findViewById(R.id.full_screen_group);
        fullScreenGroup.setVisibility(View.GONE);
        mediaController= findViewById(R.id.media_controller);
        backImageButton = findViewById(R.id.back_image_btn);
        backImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only requests portrait; the resulting configuration change reaches
                // onConfigurationChanged, which calls exitFullScreen.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

        refreshLayout= findViewById(R.id.smartRefreshLayout);
        // Load-more stays off until getSpecialTitleInfo finds a subject with no sections.
        refreshLayout.setEnableLoadMore(false);

        titleRecycler = findViewById(R.id.rcy_special_title);
        titleLayoutManager=new CenterLayoutManager(this,LinearLayoutManager.HORIZONTAL, false);
        titleRecycler.setLayoutManager(titleLayoutManager);
        titleAdapter=new SpecialTitleAdapter2(this,themeColor,this);
        titleRecycler.setAdapter(titleAdapter);
        listRecycler=findViewById(R.id.rcy_special_list);
        listLayoutManager=new ScrollSpeedLinearLayoutManger(this);
        listRecycler.setLayoutManager(listLayoutManager);
        // Passes this activity as the listener, so the adapter's full-screen, refresh and
        // load-more events come back to the overrides below.
        listAdapter=new SpecialTitleAdapter(this,subjectId,false,false,true,this);
        listRecycler.setAdapter(listAdapter);

        showMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSpecialPopup();
            }
        });
    }

    @Override
    public void onCheckTitle(int i) {
        titleLayoutManager.smoothScrollToPosition(titleRecycler,new RecyclerView.State(),i);
        titleAdapter.setCheckedPosition(i);
        listRecycler.smoothScrollToPosition(i);
        // Raised so the onScrolled events from this smooth scroll do not move the checked title
        // back to whatever is passing under the top edge.
        scrollingToTitle=true;
    }

    private void initListeners() {
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getSpecialTitleInfo();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Reachable only in no-classify mode, since load-more is enabled only there; it
                // pages more articles into the single section.
                listAdapter.loadFirstSectionNextPage();
            }
        });

        listRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // the user dragged the list, so the title bar follows the list again
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrollingToTitle=false;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll event stops playback, however small the movement.
                listAdapter.stopVideo();
                // Marks the first visible list item as the checked title. For example, if item 2
                // is at the top, title 2 is checked and scrolled into view.
                if (!scrollingToTitle && !noClassifyMode) {
                    int firstItem = listLayoutManager.findFirstVisibleItemPosition() ;
                    titleAdapter.setCheckedPosition(firstItem);
                    titleRecycler.smoothScrollToPosition(firstItem);
                }
            }
        });
    }

    public void getSpecialTitleInfo(){
        // Asks for the subject by its id. The call subscribes on the IO scheduler and delivers
        // results on the main thread, because the callbacks touch views.
        Map<String, Object> map = new HashMap<>();
        map.put("Id", subjectId);
        RequestManager.getInstance(this).getApi().getSubject("https://cms-api.example//api/Article/Subject", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(this,new ResponseCallback<SpecialTitleInfo>() {
                    @Override
                    public void onSuccess(SpecialTitleInfo value) {
                        // A null or empty big image hides the header image.
                        if (TextUtils.isEmpty(value.getBigImg())) {
                            headlineImage.setVisibility(View.GONE);
                        } else {
                            headlineImage.setVisibility(View.VISIBLE);
                            String topbanner_img=value.getBigImg();
                            // relative image paths are served from the image host
                            if (!topbanner_img.startsWith("http")) {
                                // For example, a value like "/img/a.jpg" gets the image host
                                // prepended and is then loaded with the default image as
                                // placeholder.
                                topbanner_img="https://cms-image.example"+topbanner_img;
                            }
                            ImageLoader.load(topbanner_img, headlineImage, R.mipmap.default_image, 0, true);
                        }
                        // The header text is hidden when the description is null or empty.
                        if (value.getDescription() == null || value.getDescription().equals("")) {
                            headlineText.setVisibility(View.GONE);
                        } else {
                            headlineText.setVisibility(View.VISIBLE);
                            headlineText.setText(value.getDescription());
                        }
                        // Cleared before filling again so repeated pull-to-refresh does not
                        // duplicate entries in the popup grid.
                        classifyList.clear();
                        if (value.getClassify().size() > 0) {
                            // addAll copies references to the same Classify objects given to the
                            // title adapter, so the popup grid sees the same checked flags.
                            classifyList.addAll(value.getClassify());
                            specialTitleList.setVisibility(View.VISIBLE);
                            titleAdapter.setData(value.getClassify());
                            listAdapter.setHideHeader(false);
                            noClassifyMode=false;
                            refreshLayout.setEnableLoadMore(false);
                            // In this branch the refresh indicator stays up until the per-section
                            // request finishes it.
                            getSpecialTitleListFive();
                        } else {
                            specialTitleList.setVisibility(View.GONE);
                            listAdapter.setHideHeader(true);
                            noClassifyMode=true;
                            refreshLayout.setEnableLoadMore(true);
                            // In the no-classify mode the adapter gets a single section with an
                            // empty article list. loadFirstSectionNextPage is then asked to fill it.
                            List<SpecialTitleListBean> list = new ArrayList<>();
                            SpecialTitleListBean bean = new SpecialTitleListBean();
                            bean.setArticleList(new ArrayList<>());
                            list.add(bean);
                            listAdapter.replaceSpecialTitles(list);
                            listAdapter.loadFirstSectionNextPage();
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetWorkError) throws Exception {
                        // Only the header is hidden on failure; sections from an earlier load stay
                        // in the list.
                        headlineImage.setVisibility(View.GONE);
                        headlineText.setVisibility(View.GONE);
                        refreshLayout.finishRefresh();
                    }
                }));
    }

    public void getSpecialTitleListFive(){
        Map<String, Object> map = new HashMap<>();
        map.put("NewspaperIdx","8604");
        map.put("SubjectId", subjectId);
        // Asks for five articles per section. Further pages come from listAdapter.loadNextPage.
        map.put("PageSize",5);
        RequestManager.getInstance(this).getApi().getSubjectListWithClassify("https://cms-api.example//api/Article/GetSubjectListWithClassify", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(this,new ResponseCallback<List<SpecialTitleListBean> >() {
                    @Override
                    public void onSuccess(List<SpecialTitleListBean> list) {
                        // Finished on both success and error so the refresh indicator never stays
                        // up.
                        refreshLayout.finishRefresh();
                        // A null body leaves the previously shown sections in place.
                        if (list != null) {
                            listAdapter.replaceSpecialTitles(list);
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetWorkError) throws Exception {
                        refreshLayout.finishRefresh();
                    }
                }));
    }

    /**
     * Builds a new popup each time "show more" is tapped, listing every section from classifyList
     * in a grid.
     */
    private void showSpecialPopup(){
        View view= LayoutInflater.from(this).inflate(R.layout.special_select_popup_window,null);
        GridView gridView=view.findViewById(R.id.gv_special);
        LinearLayout llFill=view.findViewById(R.id.ll_fill);
        gridView.setAdapter(new SpecialTitleGridAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions index classifyList, which matches the title adapter's data, so a
                // grid choice behaves exactly like tapping that title.
                onCheckTitle(position);
                popupWindow.dismiss();
            }
        });
        popupWindow=new PopupHelper.PopupBuilder(this).setView(view).setSize(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT).setFocusable(true)
                .create();

        // Above API level 24 the popup is dropped down from the title bar. On older levels it is
        // placed at the bar's screen position plus its height; for example, a bar at y=300 with
        // height 120 puts the popup at y=420.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(specialTitleList);
        } else {
            int[] location = new int[2];
            specialTitleList.getLocationOnScreen(location);
            popupWindow.showAtLocation(parentLayout,Gravity.NO_GRAVITY, location[0], location[1]+specialTitleList.getHeight());
        }
        // The area outside the grid dismisses the popup.
        llFill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

    }
    //专题列表菜单栏填充器
    class SpecialTitleGridAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // The grid mirrors classifyList, so it is empty until a subject with sections has
            // loaded.
            return classifyList.size();
        }

        @Override
        public Object getItem(int i) {
            return classifyList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a fresh item on every call instead of reusing the recycled view.
            View itemView= LayoutInflater.from(ZhuangTiNew.this).inflate(R.layout.spreciak_gride_view,null);
            TextView textView=itemView.findViewById(R.id.tv_sp_title);
            textView.setText(classifyList.get(i).getName());
            // The checked section is drawn in the theme colour and every other one in dark grey.
            if(classifyList.get(i).isChecked()){
                textView.setTextColor(Color.parseColor(themeColor));
            }else {
                textView.setTextColor(Color.parseColor("#333333"));
            }
            return itemView;
        }
    }

    /**
     * A new dialog is built on every call. Each target dismisses the dialog before it shares.
     */
    public void showDialog(){
        // Inflates the dialog layout; its target ids must match the cases handled in
        // shareClickListener.
        View dialogView = getLayoutInflater().inflate(R.layout.fenxiang, null);
        shareDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        shareDialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = shareDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the display height, together with the window animation, places the dialog
        // against the bottom edge.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();

        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Applies the edited attributes, x, y and full width, to the dialog window.
        shareDialog.onWindowAttributesChanged(wl);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
        ImageView shutQuitImageView = shareDialog.findViewById(R.id.shut_quit);
        shutQuitImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                shareDialog.dismiss();
            }
        });
        ((RelativeLayout) shareDialog.findViewById(R.id.hweixin_click)).setOnClickListener(shareClickListener);
        ((RelativeLayout) shareDialog.findViewById(R.id.hweixin_penyou)).setOnClickListener(shareClickListener);
        ((RelativeLayout) shareDialog.findViewById(R.id.hqq_haoyou)).setOnClickListener(shareClickListener);
        ((RelativeLayout) shareDialog.findViewById(R.id.hkongjian_qq)).setOnClickListener(shareClickListener);
        ((RelativeLayout) shareDialog.findViewById(R.id.hsina_weibo)).setOnClickListener(shareClickListener);
        ((RelativeLayout) shareDialog.findViewById(R.id.hdingding)).setOnClickListener(shareClickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK so it receives the outcome from the share
        // target app.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK instance obtained in onCreate.
        shareApi.release();
        if (listAdapter != null) {
            // Stops any list video so playback does not outlive the screen.
            listAdapter.stopVideo();
        }
        if (article != null) {
            ShareUtils.getInstance().recordClose(this, articleUrl, article.getId() + "");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only acts when the adapter holds a video. A playing video is paused and marked for
        // resume; any other state is stopped.
        if (listAdapter != null && listAdapter.hasVideo()) {
            resumeAfterPause = listAdapter.isVideoPlaying();
            if (resumeAfterPause) {
                listAdapter.pauseVideo();
            }else {
                listAdapter.stopVideo();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only a video that was playing at pause, and clears the flag so a later resume
        // does not restart it.
        if (listAdapter != null && resumeAfterPause) {
            listAdapter.resumeVideo();
            resumeAfterPause=false;
        }
    }

    @Override
    public void onFullScreenPlay(PLVideoTextureView videoView, MediaController controller) {
        // A null view is ignored so the fields keep the last valid video.
        if (videoView == null) {
            return;
        }
        this.videoView = videoView;
        this.fullScreenController = controller;
        // Toggles the screen: if the full-screen group is hidden it requests landscape, otherwise
        // portrait. The actual view move happens in onConfigurationChanged.
        if (fullScreenGroup.getVisibility() != View.VISIBLE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onSingleRefresh(int status) {
        // Ends the pull-to-refresh indicator when the adapter reports a single refresh; status is
        // not inspected.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onSingleLoadMore(int status) {
        // Ends the load-more indicator when the adapter reports more data; status is not
        // inspected.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait means leaving full screen, and any other orientation means entering it.
        // Immersive mode is applied first, from Lollipop up.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            exitFullScreen();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ImmersiveUtil.enterImmersiveMode(this);
            }
            enterFullScreen();
        }
    }

    private void exitFullScreen() {
        // No video has gone full screen yet, so there is nothing to restore.
        if (videoView == null) {
            return;
        }
        fullScreenGroup.setVisibility(View.GONE);
        // Empties the group so the video has no parent, since a view can be added to only one
        // parent.
        fullScreenGroup.removeAllViews();

        refreshLayout.setVisibility(View.VISIBLE);
        titleBackground.setVisibility(View.VISIBLE);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        videoView.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_FIT_PARENT);
        // Index -1 appends the video as the last child of its old container.
        videoParent.addView(videoView,-1);
        // Hands back the controller that the adapter passed in, replacing the activity's
        // full-screen controller.
        videoView.setMediaController(fullScreenController);
        fullScreenController.setAnchorView(videoView);

    }

    private void enterFullScreen() {
        if (videoView == null) {
            return;
        }

        // Clears every child of the video's current container so the video can be moved into the
        // full-screen group.
        ViewGroup parent=(ViewGroup) videoView.getParent();
        parent.removeAllViews();
        // Hides the list and the title bar so the full-screen group fills the window.
        refreshLayout.setVisibility(View.GONE);
        titleBackground.setVisibility(View.GONE);

        // Hides the status bar; exitFullScreen clears this flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // remember the list item container so the video can be put back on exit
        videoParent=parent;
        FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity= Gravity.CENTER;
        fullScreenGroup.addView(videoView,layoutParams);
        fullScreenGroup.setVisibility(View.VISIBLE);
        videoView.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_FIT_PARENT);
        // In full screen the video uses the activity's own controller from the layout.
        videoView.setMediaController(mediaController);

    }
}
