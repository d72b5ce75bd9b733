/*
 * Robolectric tests that drive the screens reachable from the accounts section against the local
 * portal server that PortalTestSupport starts, logging in before each test and stopping and
 * logging out after it. Every screen is built through start, which creates a real activity with
 * the given extras and runs it to the resumed state. The tests then wait for the asynchronous
 * loads with waitFor, click views the way a user would, and check three things: list contents, the
 * toasts through waitForToast, and the intents each screen launches through opened. The checks
 * cover a monthly ranking, the followed list, one account's page, search, and the join form.
 */
package com.raltetix.news.zsbh.tongdu.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.raltetix.news.zsbh.PortalTestSupport;
import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.activity.news.AdtailWebView;
import com.raltetix.news.zsbh.bean.news.Article;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.raltetix.news.zsbh.tongdu.AccountsViews.count;
import static com.raltetix.news.zsbh.tongdu.AccountsViews.opened;
import static com.raltetix.news.zsbh.tongdu.AccountsViews.row;
import static com.raltetix.news.zsbh.tongdu.AccountsViews.shown;
import static com.raltetix.news.zsbh.tongdu.AccountsViews.text;
import static com.raltetix.news.zsbh.tongdu.AccountsViews.waitFor;
import static com.raltetix.news.zsbh.tongdu.AccountsViews.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The screens the accounts section opens, each showing its data from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @Before
    public void setUp() throws Exception {
        PortalTestSupport.startPortal();
        PortalTestSupport.login();
    }

    @After
    public void tearDown() {
        PortalTestSupport.stopPortal();
        PortalTestSupport.logout();
    }

    /**
     * Copies the caller's extras into an explicit intent for the screen, so a test that needs no
     * extras passes an empty Intent. setup() runs create, start and resume, so the screen's first
     * request is already under way when this returns.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void fullListShowsTheMonthsRankingWithMonthChoiceAndFollowButtons() throws Exception {
        // The ranking puts its top three in fixed header views such as tv_sbs_1 and tv_hot_1, and
        // only the remaining entries go into the ListView. For that reason the list's first row is
        // shown as position 4.
        FullListActivity activity = start(FullListActivity.class, new Intent());
        ListView rest = activity.findViewById(R.id.lv_heat_list);
        waitFor(() -> rest.getCount() == 4);
        assertEquals("市政府办", text(activity.getWindow().getDecorView(), R.id.tv_sbs_1));
        assertEquals("980热度", text(activity.getWindow().getDecorView(), R.id.tv_hot_1));
        // getView with a null convertView builds a fresh row from the adapter's current data, so
        // the texts read here reflect the loaded ranking rather than a recycled view.
        View fourth = rest.getAdapter().getView(0, null, rest);
        assertEquals("4 市交通运输局 已关注", text(fourth, R.id.tv_position) + " " + text(fourth, R.id.tv_title)
                + " " + text(fourth, R.id.tv_sbs));

        // Opening the month choice shows a RecyclerView of twelve months. Picking row 1 reloads
        // the ranking for that month, which leaves two rows below the header and puts a different
        // account first.
        activity.findViewById(R.id.tv_month).performClick();
        RecyclerView months = activity.findViewById(R.id.rcy_month);
        assertEquals(12, count(months));
        row(months, 1).findViewById(R.id.rel_item).performClick();
        waitFor(() -> rest.getCount() == 2);
        assertEquals("市公安局", text(activity.getWindow().getDecorView(), R.id.tv_sbs_1));

        // The first row's account is already followed, so its button unfollows. After the toast,
        // the rebuilt row shows the plain follow label.
        rest.getAdapter().getView(0, null, rest).findViewById(R.id.tv_sbs).performClick();
        waitForToast("已取消关注");
        waitFor(() -> text(rest.getAdapter().getView(0, null, rest), R.id.tv_sbs).equals("关注"));
    }

    @Test
    public void mySubscribeListsTheFollowedAccountsOrNone() throws Exception {
        MySubScribeActivity activity = start(MySubScribeActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.rcy_subscribe);
        // A logged-in user follows four accounts. Tapping row 0 opens that account's screen and
        // passes its id 101 under SERVICEID.
        waitFor(() -> count(list) == 4);
        assertEquals("发布全市政务信息", text(row(list, 0), R.id.tv_content));
        row(list, 0).findViewById(R.id.ll_item).performClick();
        assertEquals(101, opened(activity, YingtanFollwDetialActivity.class).getIntExtra("SERVICEID", 0));

        // With no login the same screen shows its tv_empty view. The next tearDown logout then
        // runs on an already logged-out session.
        PortalTestSupport.logout();
        MySubScribeActivity empty = start(MySubScribeActivity.class, new Intent());
        waitFor(() -> shown(empty, R.id.tv_empty));
    }

    @Test
    public void accountScreenShowsItsArticlesAndItsFollowButtonUnfollows() throws Exception {
        YingtanFollwDetialActivity activity = start(YingtanFollwDetialActivity.class, new Intent().putExtra("SERVICEID", 101));
        RecyclerView list = activity.findViewById(R.id.rcy_article_list);
        // The list holds one header row followed by five articles, which is why the first article
        // sits at row 1.
        waitFor(() -> count(list) == 1 + 5);
        View top = activity.getWindow().getDecorView();
        assertEquals("市政府办 321人关注 已关注", text(top, R.id.tv_name) + " " + text(top, R.id.tv_follow_count)
                + " " + text(top, R.id.tv_follow));
        View first = row(list, 1);
        first.findViewById(R.id.ll_list_item).performClick();
        // The article screen gets the tapped row's Article as a Serializable extra, and its title
        // must match the row's title.
        Article article = (Article) opened(activity, AdtailWebView.class).getSerializableExtra("NEWS_DATA_LIST");
        assertEquals(text(first, R.id.tv_title), article.getTitle());

        // Unfollowing from the header shows a toast. The follower count then drops by one, 321 to
        // 320, and the button returns to the plain label.
        activity.findViewById(R.id.tv_follow).performClick();
        waitForToast("已取消关注");
        waitFor(() -> text(top, R.id.tv_follow_count).equals("320人关注"));
        assertEquals("关注", text(top, R.id.tv_follow));
    }

    @Test
    public void searchListsMatchingAccountsWithFollowButtonsOrNone() throws Exception {
        // The search key arrives as the "key" extra and is searched as soon as the screen opens.
        // "市" matches six accounts, and row 2 is not yet followed.
        SearchSubscribeActivity activity = start(SearchSubscribeActivity.class, new Intent().putExtra("key", "市"));
        RecyclerView list = activity.findViewById(R.id.rcy_search);
        waitFor(() -> count(list) == 6);
        assertEquals("市教育局 关注", text(row(list, 2), R.id.tv_name) + " " + text(row(list, 2), R.id.tv_subscribe));
        // Following from the search row changes only that row's label. The row's id, 103, is then
        // passed on when the row itself is tapped.
        row(list, 2).findViewById(R.id.tv_subscribe).performClick();
        waitForToast("关注成功");
        assertEquals("已关注", text(row(list, 2), R.id.tv_subscribe));
        row(list, 2).findViewById(R.id.ll_item).performClick();
        assertEquals(103, opened(activity, YingtanFollwDetialActivity.class).getIntExtra("SERVICEID", 0));

        ((EditText) activity.findViewById(R.id.et_search)).setText("火星");
        activity.findViewById(R.id.tv_search).performClick();
        waitFor(() -> count(list) == 0 && shown(activity, R.id.tv_empty));
    }

    /**
     * Fills the join form and submits it at once, returning the screen so that the caller can
     * check whether it finished.
     */
    private SettledinActivity apply(String name, String phone) {
        SettledinActivity activity = start(SettledinActivity.class, new Intent());
        ((EditText) activity.findViewById(R.id.et_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        activity.findViewById(R.id.tv_submit).performClick();
        return activity;
    }

    @Test
    public void joinPageSendsOneApplicationPerOrganisation() throws Exception {
        // An empty phone number is refused before any request is sent: the screen stays open and
        // asks for both fields.
        assertFalse(apply("城西街道", "").isFinishing());
        waitForToast("请填写单位名称和联系电话");
        SettledinActivity first = apply("城西街道", "0510-1234");
        waitForToast("申请已提交，我们会尽快与您联系");
        assertTrue(first.isFinishing());
        // The same organisation name is refused on its second submission. The screen stays open,
        // whereas the first successful submission closed it.
        SettledinActivity again = apply("城西街道", "0510-1234");
        waitForToast("该单位已提交过申请");
        assertFalse(again.isFinishing());
    }
}
