/*
 * Drives the first page of MainActivity's pager under Robolectric against the local portal. It
 * checks what three requests fill in: the recommended-account grid, the hot-article list and the
 * three-slot podium. Each test opens a fresh activity, waits on the views rather than on the
 * requests, then checks texts and the screen each tap opens. Routes rebound with portal.route
 * before a later open or refresh change only that load's answer.
 */
package com.raltetix.news.zsbh.tongdu.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.raltetix.news.zsbh.PortalTestSupport;
import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.activity.MainActivity;
import com.raltetix.news.zsbh.activity.news.AdtailWebView;
import com.raltetix.news.zsbh.bean.news.Article;
import com.raltetix.news.zsbh.tongdu.activity.FullListActivity;
import com.raltetix.news.zsbh.tongdu.activity.TongDuSubscribActivity;
import com.raltetix.news.zsbh.tongdu.activity.YingtanFollwDetialActivity;
import com.raltetix.news.zsbh.tongdu.bean.HotArticleBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import portal.PortalServer;

import static com.raltetix.news.zsbh.tongdu.AccountsViews.opened;
import static com.raltetix.news.zsbh.tongdu.AccountsViews.passTime;
import static com.raltetix.news.zsbh.tongdu.AccountsViews.text;
import static com.raltetix.news.zsbh.tongdu.AccountsViews.waitFor;
import static org.junit.Assert.assertEquals;

/** The hot page, the launcher's first page, against the portal's accounts.json. */
@RunWith(RobolectricTestRunner.class)
public class HotFragmentTest {

    private PortalServer portal;
    private MainActivity activity;
    private View page;

    @Before
    public void setUp() throws Exception {
        portal = PortalTestSupport.startPortal();
    }

    @After
    public void tearDown() {
        PortalTestSupport.stopPortal();
    }

    /**
     * Each call builds and resumes a new MainActivity, so the page reloads from whatever the
     * routes answer then. The fragment is looked up by the tag a FragmentPagerAdapter gives its
     * pages: the pager id plus position 0.
     */
    private void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.main_pager + ":0").getView();
    }

    @Test
    public void refreshesGridPodiumAndHotArticlesAndTheirTapsOpenTheirScreens() throws Exception {
        open();
        GridView grid = page.findViewById(R.id.gv_recommend);
        ListView hot = page.findViewById(R.id.lv_hot_article);
        // The podium joins the condition because its request answers apart from the other two; the
        // fixture has 6 accounts and 10 hot articles.
        waitFor(() -> grid.getCount() == 6 && hot.getCount() == 10 && !text(page, R.id.tv_sbs_3).isEmpty());
        assertEquals("市政府办", text(grid.getAdapter().getView(0, null, grid), R.id.recommend_name));
        assertEquals("市政府办", text(page, R.id.tv_sbs_1));
        assertEquals("市公安局", text(page, R.id.tv_sbs_2));
        assertEquals("市教育局", text(page, R.id.tv_sbs_3));

        // Position 1 is the second grid cell; its account id, 102 in the fixture, must reach the
        // detail screen as SERVICEID.
        grid.performItemClick(null, 1, 1);
        assertEquals(102, opened(activity, YingtanFollwDetialActivity.class).getIntExtra("SERVICEID", 0));
        // The opened article's title must match the adapter's first item, so the tap uses the
        // clicked row's own data.
        hot.performItemClick(null, 0, 0);
        Article article = (Article) opened(activity, AdtailWebView.class).getSerializableExtra("NEWS_DATA_LIST");
        assertEquals(((HotArticleBean.DataBean) hot.getAdapter().getItem(0)).getTitle(), article.getTitle());
        page.findViewById(R.id.tv_all_subscribe).performClick();
        opened(activity, TongDuSubscribActivity.class);
        page.findViewById(R.id.ll_sbs_2).performClick();
        opened(activity, FullListActivity.class);
        page.findViewById(R.id.tv_full_list).performClick();
        opened(activity, FullListActivity.class);
    }

    @Test
    public void aRefreshThatFindsNoAccountsOrArticlesEmptiesTheGridAndTheList() throws Exception {
        open();
        GridView grid = page.findViewById(R.id.gv_recommend);
        ListView hot = page.findViewById(R.id.lv_hot_article);
        waitFor(() -> grid.getCount() == 6 && hot.getCount() == 10);
        // Both list requests now answer with an empty Data array; the heat route keeps its answer.
        portal.route("/api/Article/GetRecommendClassify4TDH", req -> Collections.singletonMap("Data", new ArrayList<>()));
        portal.route("/api/Article/GetArticleListHot4TDH", req -> Collections.singletonMap("Data", new ArrayList<>()));
        // autoRefresh does nothing while a refresh or load runs or an auto start is pending, so
        // the opening load is let settle first.
        passTime();
        ((SmartRefreshLayout) page.findViewById(R.id.srf_list)).autoRefresh();
        // a cell or row left over would index the emptied lists when tapped
        waitFor(() -> grid.getCount() == 0 && hot.getCount() == 0);
    }

    /**
     * Rebinds the heat route to a Data list with one entry per name, each holding only
     * ClassifyName; the next open() fills the podium from them in order.
     */
    private void serveHeat(String... names) {
        portal.route("/api/Heat/GetHeatList", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String name : names) {
                Map<String, Object> entry = new HashMap<>();
                entry.put("ClassifyName", name);
                list.add(entry);
            }
            Map<String, Object> answer = new HashMap<>();
            answer.put("Data", list);
            return answer;
        });
    }

    @Test
    public void podiumFillsOneOrTwoSlotsWhenTheMonthHasSoFew() throws Exception {
        serveHeat("甲");
        open();
        waitFor(() -> text(page, R.id.tv_sbs_1).equals("甲"));
        // Joined, slots 2 and 3 give the empty string only if both are empty.
        assertEquals("", text(page, R.id.tv_sbs_2) + text(page, R.id.tv_sbs_3));

        serveHeat("乙", "丙");
        open();
        // Waiting on slot 2 makes sure the two-name answer has arrived before slots 1 and 3 are
        // checked.
        waitFor(() -> text(page, R.id.tv_sbs_2).equals("丙"));
        assertEquals("乙", text(page, R.id.tv_sbs_1));
        assertEquals("", text(page, R.id.tv_sbs_3));
    }
}
