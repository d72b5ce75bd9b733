/*
 * Drives the second page of MainActivity's pager, the subscription feed, under Robolectric against
 * the local portal. Row 0 of the RecyclerView is a header with the followed accounts and article
 * rows follow, so counts read as 1 plus the articles: 15 for page one, 17 after page two. The
 * tests cover load-more paging, refresh going back to page one, failed or non-success answers
 * keeping rows and taps in step, and the subscribe button with no user or a temporary one.
 * tearDown also logs out, so one test's login does not carry into the next.
 */
package com.raltetix.news.zsbh.tongdu.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.raltetix.news.zsbh.DataHolder;
import com.raltetix.news.zsbh.PortalTestSupport;
import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.activity.MainActivity;
import com.raltetix.news.zsbh.activity.login.LoginActivity;
import com.raltetix.news.zsbh.activity.news.AdtailWebView;
import com.raltetix.news.zsbh.bean.news.Article;
import com.raltetix.news.zsbh.bean.user.UserInfo;
import com.raltetix.news.zsbh.requestnet.RequestManager;
import com.raltetix.news.zsbh.tongdu.activity.MySubScribeActivity;
import com.raltetix.news.zsbh.tongdu.activity.TongDuSubscribActivity;
import com.raltetix.news.zsbh.tongdu.activity.YingtanFollwDetialActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import portal.PortalServer;

import static com.raltetix.news.zsbh.tongdu.AccountsViews.count;
import static com.raltetix.news.zsbh.tongdu.AccountsViews.opened;
import static com.raltetix.news.zsbh.tongdu.AccountsViews.passTime;
import static com.raltetix.news.zsbh.tongdu.AccountsViews.row;
import static com.raltetix.news.zsbh.tongdu.AccountsViews.shown;
import static com.raltetix.news.zsbh.tongdu.AccountsViews.text;
import static com.raltetix.news.zsbh.tongdu.AccountsViews.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The subscription page (the launcher's second); "reader" follows four accounts with 17 articles. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionFragmentTest {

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
        PortalTestSupport.logout();
    }

    /**
     * Same lookup as the hot page, but pager position 1.
     */
    private void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.main_pager + ":1").getView();
    }

    @Test
    public void refreshesHeadlinesAndPageOneLoadMoreAppendsPageTwoAndTapsOpenTheirScreens() throws Exception {
        PortalTestSupport.login();
        open();
        RecyclerView list = page.findViewById(R.id.rcy_news_list);
        waitFor(() -> count(list) == 1 + 15 && shown(page, R.id.rcy_news_list));
        // The header's fourth account name may land after the count, so it gets its own wait.
        waitFor(() -> text(row(list, 0), R.id.tv_four).equals("市卫健委"));
        assertEquals("市政府办", text(row(list, 0), R.id.tv_one));
        assertFalse(shown(page, R.id.mNoContent));

        SmartRefreshLayout refresh = page.findViewById(R.id.smartRefreshLayout);
        // autoLoadMore returns false, failing the assert, while the layout is not idle or an auto
        // start is pending, so the opening refresh is let finish first.
        passTime();
        assertTrue(refresh.autoLoadMore());
        // Page two adds 2 articles; the refresh after it must drop back to page one's 15 rather
        // than keep the appended rows.
        waitFor(() -> count(list) == 1 + 17);
        passTime();
        assertTrue(refresh.autoRefresh());
        waitFor(() -> count(list) == 1 + 15);

        // ll_two is the header's second followed account; 102 is its id in the fixture.
        row(list, 0).findViewById(R.id.ll_two).performClick();
        assertEquals(102, opened(activity, YingtanFollwDetialActivity.class).getIntExtra("SERVICEID", 0));
        row(list, 0).findViewById(R.id.tv_show_more).performClick();
        opened(activity, MySubScribeActivity.class);
        View first = row(list, 1);
        first.findViewById(R.id.ll_list_item).performClick();
        Article article = (Article) opened(activity, AdtailWebView.class).getSerializableExtra("NEWS_DATA_LIST");
        assertEquals(text(first, R.id.tv_title), article.getTitle());
    }

    @Test
    public void aFailedLoadMoreLeavesThePageSoTheNextOneGetsPageTwo() throws Exception {
        PortalTestSupport.login();
        open();
        RecyclerView list = page.findViewById(R.id.rcy_news_list);
        SmartRefreshLayout refresh = page.findViewById(R.id.smartRefreshLayout);
        waitFor(() -> count(list) == 1 + 15);
        passTime();
        // Requests now go to a local port instead of the portal, so this load-more fails.
        RequestManager.setLocalServer("http://127.0.0.1:9");
        assertTrue(refresh.autoLoadMore());
        // Time is passed on each check so the failure's finish can run; the wait ends once the
        // layout stops loading.
        waitFor(() -> {
            passTime();
            return !refresh.isLoading();
        });
        // Back on the portal, 17 rows shows the next load-more still asked for page two, so the
        // failed attempt did not advance the page number.
        RequestManager.setLocalServer(portal.baseUrl());
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> count(list) == 1 + 17);
    }

    @Test
    public void aRefreshAnsweredWithAnotherCodeKeepsTheRowsAndWhatTheyOpen() throws Exception {
        PortalTestSupport.login();
        open();
        RecyclerView list = page.findViewById(R.id.rcy_news_list);
        SmartRefreshLayout refresh = page.findViewById(R.id.smartRefreshLayout);
        waitFor(() -> count(list) == 1 + 15);
        // The refresh now gets only a Code of 1 and no data.
        portal.route("/api/Article/GetSubscriptionArticleList4TDH", req -> Collections.singletonMap("Code", 1));
        passTime();
        assertTrue(refresh.autoRefresh());
        waitFor(() -> {
            passTime();
            return !refresh.isRefreshing();
        });
        // Row 1 must still open the article whose title it shows, so the list behind the adapter
        // and the drawn rows still match.
        View first = row(list, 1);
        first.findViewById(R.id.ll_list_item).performClick();
        Article article = (Article) opened(activity, AdtailWebView.class).getSerializableExtra("NEWS_DATA_LIST");
        assertEquals(text(first, R.id.tv_title), article.getTitle());
    }

    @Test
    public void withoutHeadlinesTheSubscribeButtonAsksForLoginOrOpensTheSubscribeScreen() throws Exception {
        // With no login the feed has no headlines, so the empty view and its subscribe button show
        // and the button leads to login.
        open();
        waitFor(() -> shown(page, R.id.mNoContent));
        assertTrue(shown(page, R.id.tv_subscribe_to));
        assertFalse(shown(page, R.id.rcy_news_list));
        page.findViewById(R.id.tv_subscribe_to).performClick();
        opened(activity, LoginActivity.class);

        // A temporary user, IsTemp 1; with it set the same button opens the subscribe screen
        // instead of login.
        DataHolder.setUserInfo(new Gson().fromJson("{\"UserId\":8,\"SessionId\":\"s-temp\",\"IsTemp\":1}", UserInfo.class));
        open();
        waitFor(() -> shown(page, R.id.mNoContent));
        page.findViewById(R.id.tv_subscribe_to).performClick();
        opened(activity, TongDuSubscribActivity.class);
    }
}
