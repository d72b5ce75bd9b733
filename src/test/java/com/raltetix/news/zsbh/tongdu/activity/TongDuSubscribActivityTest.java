/*
 * Robolectric tests for the two-pane subscribe screen: categories on the left, and the accounts of
 * the chosen category on the right, each with a follow button. Each test calls open, which builds
 * the screen, keeps its controller in started and waits for the first category to load. The
 * helpers rightText and chooseCategory read and click rows through the AccountsViews helpers. The
 * tests cover several behaviours: per-category caching, which they prove by stopping the portal
 * and re-selecting; answers that arrive out of order; follow and unfollow; navigation for
 * logged-out users; and reloads caused by follow changes made on an account's own screen. tearDown
 * destroys every activity the test built and clears sticky EventBus events before stopping the
 * portal.
 */
package com.raltetix.news.zsbh.tongdu.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.raltetix.news.zsbh.PortalTestSupport;
import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.activity.login.LoginActivity;
import com.raltetix.news.zsbh.requestnet.RequestManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import portal.PortalServer;

import static com.raltetix.news.zsbh.tongdu.AccountsViews.count;
import static com.raltetix.news.zsbh.tongdu.AccountsViews.opened;
import static com.raltetix.news.zsbh.tongdu.AccountsViews.row;
import static com.raltetix.news.zsbh.tongdu.AccountsViews.shown;
import static com.raltetix.news.zsbh.tongdu.AccountsViews.text;
import static com.raltetix.news.zsbh.tongdu.AccountsViews.waitFor;
import static com.raltetix.news.zsbh.tongdu.AccountsViews.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The two-pane subscribe screen; category 1 holds 市政府办, 市公安局 (followed by "reader") and 市教育局. */
@RunWith(RobolectricTestRunner.class)
public class TongDuSubscribActivityTest {

    /**
     * Every controller a test builds is kept here so that tearDown can take each one through
     * pause, stop and destroy, including the account screens that openAccount opens.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Kept so that a test can replace a route's handler on the running server.
     */
    private PortalServer portal;
    private TongDuSubscribActivity activity;
    private RecyclerView left;
    private RecyclerView right;

    @Before
    public void setUp() throws Exception {
        portal = PortalTestSupport.startPortal();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        // The default EventBus is shared by the whole process, so sticky events posted during one
        // test would otherwise reach the next test's subscribers.
        EventBus.getDefault().removeAllStickyEvents();
        PortalTestSupport.stopPortal();
        PortalTestSupport.logout();
    }

    private void open() throws InterruptedException {
        ActivityController<TongDuSubscribActivity> controller = Robolectric.buildActivity(TongDuSubscribActivity.class).setup();
        started.add(controller);
        activity = controller.get();
        left = activity.findViewById(R.id.rcy_left);
        right = activity.findViewById(R.id.rcy_right);
        // The first load fills both panes: four categories on the left, and three accounts of
        // category 0 on the right. Tests may only read rows after this point.
        waitFor(() -> count(left) == 4 && count(right) == 3);
    }

    private String rightText(int pos, int id) {
        return text(row(right, pos), id);
    }

    private void chooseCategory(int pos) {
        row(left, pos).findViewById(R.id.ll_content).performClick();
    }

    @Test
    public void firstCategoryShowsThenOthersAreFetchedOnceAndCachedAndRefreshReloads() throws Exception {
        PortalTestSupport.login();
        open();
        assertEquals("党政机关", text(row(left, 0), R.id.tv_left));
        assertEquals("市政府办", rightText(0, R.id.tv_right_name));
        assertEquals("已关注", rightText(0, R.id.tv_subscribe));
        assertEquals("关注", rightText(2, R.id.tv_subscribe));

        // Follows account 103 through the API directly, bypassing the screen. Only the
        // pull-to-refresh that follows can make row 2 show the change, which proves that a refresh
        // fetches again rather than reading the cache.
        RequestManager.getInstance(activity).getApi()
                .requestFollow("http://x/api/GovWindowLinkApi/AddFollow/103?Token=s-reader").blockingFirst();
        ((SmartRefreshLayout) activity.findViewById(R.id.srf_right_list)).autoRefresh();
        waitFor(() -> rightText(2, R.id.tv_subscribe).equals("已关注"));

        chooseCategory(1);
        waitFor(() -> rightText(0, R.id.tv_right_name).equals("市交通运输局"));
        // Category 3 has no accounts. The screen shows ll_empty and hides the right list instead
        // of showing an empty one.
        chooseCategory(3);
        waitFor(() -> shown(activity, R.id.ll_empty));
        assertFalse(shown(activity, R.id.rcy_right));

        // With the portal stopped, categories 0 and 1 must still show their accounts straight away
        // with no waiting. That can only come from what each category cached on its first load.
        PortalTestSupport.stopPortal();
        chooseCategory(0);
        assertEquals("市政府办", rightText(0, R.id.tv_right_name));
        chooseCategory(1);
        assertEquals("市交通运输局", rightText(0, R.id.tv_right_name));
    }

    @Test
    public void aCategoryAnsweringAfterTheNextWasChosenKeepsItsChildrenToItself() throws Exception {
        open();
        AtomicInteger served = new AtomicInteger();
        // The replaced handler answers with one child named after the request's Pid. As the final
        // assertions show, left rows 1 and 2 ask with Pid 2 and 3 and get "类2" and "类3".
        portal.route("/api/GovWindowLinkApi/GetClassifyNew", req -> {
            Map<String, Object> child = new HashMap<>();
            child.put("Id", 900 + req.intParam("Pid", 0));
            child.put("Detail", "类" + req.intParam("Pid", 0));
            served.incrementAndGet();
            return Collections.singletonMap("Data", Collections.singletonList(child));
        });
        // The two categories are chosen back to back, so the first answer can arrive after the
        // second category is already selected.
        chooseCategory(1);
        chooseCategory(2);
        waitFor(() -> served.get() == 2);
        // The extra wait gives a late first answer time to land. If it were shown, the right pane
        // would not settle on "类3".
        Thread.sleep(300);
        waitFor(() -> rightText(0, R.id.tv_right_name).equals("类3"));

        // Re-selecting each category offline shows that each answer was cached under the category
        // that asked for it, not under whichever category was selected when it arrived.
        PortalTestSupport.stopPortal();
        chooseCategory(1);
        assertEquals("类2", rightText(0, R.id.tv_right_name));
        chooseCategory(2);
        assertEquals("类3", rightText(0, R.id.tv_right_name));
    }

    @Test
    public void followAndUnfollowChangeTheStandInAndReloadWithItsMessage() throws Exception {
        PortalTestSupport.login();
        open();
        // Row 2 starts with 150 followers and not followed. Following raises the count to 151 when
        // the row reloads, and a second click unfollows it again.
        assertEquals("150人关注", rightText(2, R.id.tv_sub_count));
        row(right, 2).findViewById(R.id.tv_subscribe).performClick();
        waitForToast("关注成功");
        waitFor(() -> rightText(2, R.id.tv_subscribe).equals("已关注"));
        assertEquals("151人关注", rightText(2, R.id.tv_sub_count));

        row(right, 2).findViewById(R.id.tv_subscribe).performClick();
        waitForToast("已取消关注");
        waitFor(() -> rightText(2, R.id.tv_subscribe).equals("关注"));
    }

    @Test
    public void loggedOutFollowAsksForLoginAndRowsSearchAndTitleOpenTheirScreens() throws Exception {
        open();
        // With no login, the follow button opens LoginActivity instead of sending a request.
        row(right, 2).findViewById(R.id.tv_subscribe).performClick();
        opened(activity, LoginActivity.class);
        row(right, 0).findViewById(R.id.ll_content).performClick();
        assertEquals(101, opened(activity, YingtanFollwDetialActivity.class).getIntExtra("SERVICEID", 0));

        EditText search = activity.findViewById(R.id.et_search);
        // A search action with an empty field only shows a toast. Once there is text, the search
        // screen opens with that text as its "key" extra.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForToast("请输入搜索内容");
        search.setText("公安");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("公安", opened(activity, SearchSubscribeActivity.class).getStringExtra("key"));

        // The title opens the followed-accounts screen, ll_search opens search, and tv_td_enter
        // opens the join form.
        activity.findViewById(R.id.tv_tongdu_title).performClick();
        opened(activity, MySubScribeActivity.class);
        activity.findViewById(R.id.ll_search).performClick();
        opened(activity, SearchSubscribeActivity.class);
        activity.findViewById(R.id.tv_td_enter).performClick();
        opened(activity, SettledinActivity.class);
    }

    /**
     * Opens an account's own screen as a second activity next to the subscribe screen, and waits
     * until its follow button is shown, which means the account's data has loaded.
     */
    private YingtanFollwDetialActivity openAccount(int id) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YingtanFollwDetialActivity.class)
                .putExtra("SERVICEID", id);
        ActivityController<YingtanFollwDetialActivity> controller = Robolectric.buildActivity(YingtanFollwDetialActivity.class, intent).setup();
        started.add(controller);
        YingtanFollwDetialActivity account = controller.get();
        waitFor(() -> shown(account, R.id.tv_follow));
        return account;
    }

    @Test
    public void followChangesInTheAccountScreenReloadTheCategoryHoldingTheAccount() throws Exception {
        PortalTestSupport.login();
        open();
        // Category 1 is loaded once and then left, so it already holds cached rows when account
        // 104 changes.
        chooseCategory(1);
        waitFor(() -> rightText(0, R.id.tv_right_name).equals("市交通运输局"));
        chooseCategory(0);

        // Account 103 is row 2 of category 0, which is the category on display. Following it from
        // its own screen must reload that row in the subscribe screen.
        openAccount(103).findViewById(R.id.tv_follow).performClick();
        waitFor(() -> rightText(2, R.id.tv_subscribe).equals("已关注"));

        openAccount(104).findViewById(R.id.tv_follow).performClick();
        waitForToast("已取消关注");
        // Account 104 belongs to category 1, which is not on display. Each poll re-selects
        // category 1 until its first row shows the unfollowed label, so the category had to be
        // reloaded rather than served from its earlier cache.
        waitFor(() -> {
            chooseCategory(1);
            return rightText(0, R.id.tv_subscribe).equals("关注");
        });
    }
}
