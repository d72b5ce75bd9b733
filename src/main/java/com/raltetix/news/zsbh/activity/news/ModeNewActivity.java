/*
 * Shows a set of columns as horizontally scrolling text tabs above a ViewPager, one page per
 * column. Each column comes from three intent lists matched by index: namelist titles,
 * ColumnIdlist ids and mUrls URLs. onCreate reads those lists and opens the DAOs; the first
 * onResume builds the views, tabs and fragments, and later resumes keep them. A column's URL picks
 * its page type: empty gives a news list, the subject prefix gives a subject page with an id
 * parsed from the URL, the volunteer prefix gives a volunteer page, and any other URL gives a web
 * page. Tabs and pager stay in step: a tab click moves the pager, a page change restyles the tabs
 * and scrolls the selected one toward the centre, and the page whose column id equals the
 * SERVICEID extra is selected first.
 */
package com.raltetix.news.zsbh.activity.news;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.activity.base.BaseActivity;
import com.raltetix.news.zsbh.adapter.ColumnPagerAdapter;
import com.raltetix.news.zsbh.bean.dao.ClassifyDao;
import com.raltetix.news.zsbh.bean.dao.ClassifyRelationDao;
import com.raltetix.news.zsbh.bean.news.ChannelItem;
import com.raltetix.news.zsbh.fragment.NewsListFragment;
import com.raltetix.news.zsbh.fragment.subject.SubjectFragment;
import com.raltetix.news.zsbh.fragment.volunteer.VolunteerFragment;
import com.raltetix.news.zsbh.fragment.web.WebFragment;
import com.raltetix.news.zsbh.util.LogUtil;
import com.raltetix.news.zsbh.util.NetworkUtil;
import com.raltetix.news.zsbh.util.ScreenUtils;
import com.raltetix.news.zsbh.util.db.DatabaseHelper;
import com.raltetix.news.zsbh.weiget.ColumnHorizontalScrollView;
import com.raltetix.news.zsbh.weiget.ToastHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;
import java.util.ArrayList;

public class ModeNewActivity extends BaseActivity implements View.OnClickListener {
    private static final String LOG_TAG = "ModeNewActivity";
    private FrameLayout titleLayout;
    private TextView titleText;
    private ImageButton backButton;
    private ColumnHorizontalScrollView columnScrollView;
    /**
     * 导航栏标签容器
     */
    private LinearLayout tabContainer;
    /**
     * 用于实时判断导航栏更改的颜色
     */
    private TextView currentTab;
    private ImageView shadeLeft;
    private ImageView shadeRight;
    private LinearLayout moreColumnsLayout;
    private RelativeLayout columnRelativeLayout;
    private ViewPager viewPager;
    /**
     * Screen width in pixels; used to centre the selected tab and passed to the scroll view.
     */
    private int screenWidth = 0;
    private ColumnPagerAdapter pagerAdapter;
    private ArrayList<String> titles = new ArrayList<String>();
    /**
     * Position of the tab that selectTab last selected.
     */
    private int currentIndex = 0;
    private ArrayList<Fragment> fragments;
    private Fragment currentFragment;
    private String title;
    private int serviceId;
    private RelativeLayout noContentLayout;
    private LinearLayout columnContainer;
    /**
     * Column ids as Long, in the same order as titles and urls; they go into page bundles and are
     * matched against serviceId.
     */
    private ArrayList<Long> columnIds = new ArrayList<Long>();
    private ArrayList<ChannelItem> channelItems = new ArrayList<ChannelItem>();
    /**
     * Created lazily in getHelper; volatile so the reference is published whole.
     */
    private volatile DatabaseHelper databaseHelper;
    private ClassifyDao classifyDao;
    private ClassifyRelationDao classifyRelationDao;
    /**
     * Both prefixes are compared with a lower-cased URL, so they must stay lower case to match.
     */
    private String taoCityUrlPrefix = "newsapp://taocity/subject?subid";
    private String volunteerUrlPrefix = "newsapp://volunteer/needhelp";
    /**
     * One URL per title; index i must match titles and columnIds.
     */
    private ArrayList<String> urls;
    private View topView;
    private View lineView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modenew_activity);

        initStatueBarColor(R.id.title_bg, themeColor, false);

        // built before onResume reads the pages
        initData();
    }

    private void initData() {
        fragments = new ArrayList<Fragment>();
        screenWidth = ScreenUtils.getScreenWidth(this);
        // The three intent lists are expected to be the same length, because later loops index all
        // of them with one counter.
        titles = getIntent().getStringArrayListExtra("namelist");
        ArrayList<Integer> columnIdList = getIntent().getIntegerArrayListExtra("ColumnIdlist");
        urls = getIntent().getStringArrayListExtra("mUrls");
        // Each Integer is turned into a Long through its text, so 12 becomes "12" and then 12L.
        for (Integer integer : columnIdList) {
            columnIds.add(Long.valueOf(String.valueOf(integer)));

        }
        // Both DAOs share the one helper created by getHelper.
        try {
            classifyDao = new ClassifyDao(getHelper());
            classifyRelationDao = new ClassifyRelationDao(getHelper());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // built once: returning to the screen keeps its tabs, pages and selected page
        if (pagerAdapter == null) {
            initViews();
        }
    }

    @Override
    public DatabaseHelper getHelper() {
        // The helper is fetched from OpenHelperManager only on the first call and reused
        // afterwards.
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    private void initViews() {
        titleLayout = findViewById(R.id.title_bg);
        titleLayout.setBackgroundColor(Color.parseColor(themeColor));
        topView = findViewById(R.id.top_view);
        lineView = findViewById(R.id.line);
        title = getIntent().getStringExtra("title");
        // SERVICEID defaults to 0; it names the column to select, not a position.
        serviceId = getIntent().getIntExtra("SERVICEID", 0);
        titleText = findViewById(R.id.title_mode);
        backButton = findViewById(R.id.mode_byback);
        columnScrollView = findViewById(R.id.mColumnHorizontalScrollViewm);
        tabContainer = findViewById(R.id.mRadioGroup_contentm);
        shadeLeft = findViewById(R.id.shade_leftm);
        shadeRight = findViewById(R.id.shade_rightm);
        moreColumnsLayout = findViewById(R.id.ll_more_columnsm);
        columnRelativeLayout = findViewById(R.id.rl_columnm);
        viewPager = findViewById(R.id.fViewPagerm);
        noContentLayout = findViewById(R.id.no_content);
        columnContainer = findViewById(R.id.columnm_linear);
        titleText.setText(title);
        backButton.setOnClickListener(this);

        // Offline, the column strip is hidden but tabs and pages are still built. Online with no
        // titles, the no-content view shows and building stops; pagerAdapter stays null, so the
        // next onResume tries again.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastHelper.makeText(this, R.string.bad_net).show();
            columnContainer.setVisibility(View.GONE);
        } else {
            if (titles.size() == 0) {
                viewPager.setVisibility(View.GONE);
                noContentLayout.setVisibility(android.view.View.VISIBLE);
                columnContainer.setVisibility(View.GONE);
                return;
            }
        }

        refreshColumns();
    }

    /**
     * 刷新导航栏
     */
    private void refreshColumns() {
        // Tabs are built before the pages because setCurrentPage, which runs at the end of
        // setupFragments, restyles tabs that must already exist.
        buildColumnTabs();
        setupFragments();
    }

    private void setupFragments() {
        // Cleared so a rebuild does not add pages on top of the old ones.
        fragments.clear();
        Bundle mBundle = null;

        for (int i = 0; i < titles.size(); i++) {
            String url = urls.get(i);
            mBundle = new Bundle();
            mBundle.putLong("columngetId", columnIds.get(i));
            mBundle.putString("titlename", titles.get(i));
            mBundle.putString("mUrls", url);
            if (url.equals("")) {

                currentFragment = new NewsListFragment();
                // News list pages get the flag extra, or 7 when it is missing.
                mBundle.putInt("flag", getIntent().getIntExtra("flag", 7));
            } else if (url.toLowerCase().startsWith(taoCityUrlPrefix)) {
                // The id is the text after the first '=': for a URL ending "subid=42", substring
                // gives "=42" and then 42. That text must be a whole number, or parseInt throws.
                String subid = url.substring(url.indexOf("="));
                int id = Integer.parseInt(subid.substring(1, subid.length()));
                currentFragment = new SubjectFragment();
                mBundle.putString("qTitle", titles.get(i));
                mBundle.putInt("Idx", id);
            } else if (url.toLowerCase().startsWith(volunteerUrlPrefix)) {
                // Volunteer pages get only the shared keys: column id, title and URL.
                currentFragment = new VolunteerFragment();

            } else {
                currentFragment = new WebFragment();
                mBundle.putString("INTENT_LINK_URL", url);
            }

            currentFragment.setArguments(mBundle);
            fragments.add(currentFragment);
        }

        // Creating the adapter here also marks the screen as built for onResume.
        pagerAdapter = new ColumnPagerAdapter(getSupportFragmentManager(), fragments, titles);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);

        viewPager.setOnPageChangeListener(pageListener);
        setCurrentPage(serviceId);
    }

    /**
     * 设置当前页面
     */
    public void setCurrentPage(int serviceId) {
        // The int serviceId is compared with each Long after unboxing. If no id matches, for
        // example the default 0, nothing changes: the pager stays on page 0 and the first tab
        // keeps the highlight from buildColumnTabs.
        for (int i = 0; i < columnIds.size(); i++) {
            if (serviceId == columnIds.get(i)) {
                viewPager.setCurrentItem(i);
                selectTab(i);
                break;
            }
        }
    }

    /**
     * ViewPager切换监听方法
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            viewPager.setCurrentItem(position);
            selectTab(position);
        }
    };

    /**
     * 选择的Column里面的Tab
     */
    private void selectTab(int tab_postion) {
        // Moves the chosen tab's centre to the screen centre: with left 600, width 100 and a
        // screen 1080 wide, the scroll is 600 + 50 - 540 = 110.
        currentIndex = tab_postion;
        for (int j = 0; j < tabContainer.getChildCount(); j++) {
            LogUtil.info(LOG_TAG, "selectTab: " + tabContainer.getChildCount());
            currentTab = (TextView) tabContainer.getChildAt(tab_postion);
            int width = currentTab.getMeasuredWidth();
            int left = currentTab.getLeft();
            int newScrollX = left + width / 2 - screenWidth / 2;

            columnScrollView.smoothScrollTo(newScrollX, 0);
        }
        // The chosen tab becomes 18sp in the theme colour; every other tab becomes 16sp grey.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            currentTab = (TextView) tabContainer.getChildAt(i);

            if (i == tab_postion) {
                currentTab.setTextColor(Color.parseColor(themeColor));
                currentTab.setTextSize(18);
            } else {
                currentTab.setTextColor(Color.parseColor(themeColor));
                currentTab.setTextSize(16);
                currentTab.setTextColor(0xff999999);
            }
        }
    }

    /**
     * 创建导航栏标签
     */
    private void buildColumnTabs() {
        // Old tabs are removed and the scroll reset before setupScroll hands the scroll view the
        // screen width, the container and the two shade views.
        tabContainer.removeAllViews();
        columnScrollView.scrollTo(0, 0);
        columnScrollView.setupScroll(this, screenWidth, tabContainer, shadeLeft, shadeRight, null, columnRelativeLayout);
        for (int i = 0; i < titles.size(); i++) {
            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Margins and padding set here are in pixels, while setTextSize uses sp.
            contentParams.leftMargin = 25;
            contentParams.rightMargin = 25;
            currentTab = new TextView(this);
            currentTab.setTextAppearance(this, R.style.common_view_item);
            currentTab.setGravity(Gravity.CENTER);
            currentTab.setPadding(12, 5, 12, 5);
            currentTab.setId(i);
            currentTab.setTextSize(16);
            currentTab.setText(titles.get(i));
            currentTab.setTextColor(0xff999999);

            // The first tab starts highlighted until setCurrentPage picks another.
            if (i == 0) {
                currentTab.setTextColor(Color.parseColor(themeColor));
                currentTab.setTextSize(18);
            } else {
                currentTab.setTextSize(16);
                currentTab.setTextColor(0xff999999);
            }

            // The handler finds the clicked view by walking the children, so the pager index is
            // that child's position, not the loop variable of the enclosing loop.
            currentTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < tabContainer.getChildCount(); i++) {
                        View checkView = tabContainer.getChildAt(i);

                        if (checkView != v) {
                            ((TextView) checkView).setTextColor(getResources().getColor(R.color.color_999999));

                            ((TextView) checkView).setTextSize(16);
                        } else {
                            ((TextView) checkView).setTextSize(18);
                            ((TextView) checkView).setTextColor(Color.parseColor(themeColor));
                            viewPager.setCurrentItem(i);
                            LogUtil.debug(LOG_TAG, fragments.get(i) + urls.get(i));
                        }

                    }

                }
            });
            // Adding at index i keeps the child order equal to the title order, which selectTab
            // and the click handler rely on.
            tabContainer.addView(currentTab, i, contentParams);
        }
    }

    @Override
    public void onClick(View views) {
        switch (views.getId()) {
            case R.id.mode_byback:
                finish();
                break;
        }
    }

    /**
     * Enters fullscreen and hides the top bar and its divider; titleVisible reverses each of these
     * steps.
     */
    public void titleGone() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        topView.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
    }

    public void titleVisible() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        topView.setVisibility(View.VISIBLE);
        lineView.setVisibility(View.VISIBLE);
    }

}
