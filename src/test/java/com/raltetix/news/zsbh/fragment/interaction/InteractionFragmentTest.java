/*
 * Tests InteractionFragment as the third tab of MainActivity, with the local portal started before
 * each test and the login and portal cleared after it. openTab taps the tab and finds the fragment
 * by its pager tag, and page, list and row reach its two child pages the same way. The tests cover
 * tab and pager sync, a rebuilt view, the listed portal data, and where the post button leads for
 * logged-out, temporary and logged-in users. They also cover refreshing only on RESULT_OK, a
 * refused submission, and the title bar coming back when the tab is left.
 */
package com.raltetix.news.zsbh.fragment.interaction;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltetix.news.zsbh.DataHolder;
import com.raltetix.news.zsbh.PortalTestSupport;
import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.activity.MainActivity;
import com.raltetix.news.zsbh.activity.interaction.WantInteractionActivity;
import com.raltetix.news.zsbh.activity.login.LoginActivity;
import com.raltetix.news.zsbh.adapter.ColumnPagerAdapter;
import com.raltetix.news.zsbh.bean.user.UserInfo;
import com.raltetix.news.zsbh.weiget.SegmentTabLayout;
import com.raltetix.news.zsbh.weiget.dialog.TempUserDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InteractionFragmentTest {

    private MainActivity activity;
    private InteractionFragment tab;

    @Before
    public void setUp() throws Exception {
        PortalTestSupport.startPortal();
    }

    @After
    public void tearDown() {
        PortalTestSupport.logout();
        PortalTestSupport.stopPortal();
    }

    /** Starts the app and opens its interaction tab, as the user's tap does. */
    private void openTab() {
        // setup() runs the activity to resumed; clicking child 2 of main_tabs is the user's tap on
        // the interaction tab.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) activity.findViewById(R.id.main_tabs)).getChildAt(2).performClick();
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
        // position 2 of main_pager is this tab.
        tab = (InteractionFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.main_pager + ":2");
    }

    private View find(int id) {
        return tab.getView().findViewById(id);
    }

    private Fragment page(int position) {
        // The same tag scheme inside the fragment's child manager; the result is null until that
        // page has been made.
        return tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    private ListView list(int position) {
        return (ListView) page(position).getView().findViewById(R.id.listview);
    }

    /** The texts of a page's rows, as its list shows them. */
    private String row(int position, int row) {
        ListView list = list(position);
        // A fresh row is asked from the adapter instead of reading list children, so rows can be
        // read whether or not the list has laid them out; the result is "title | time".
        View item = list.getAdapter().getView(row, null, list);
        return ((TextView) item.findViewById(R.id.tv_title)).getText() + " | "
                + ((TextView) item.findViewById(R.id.tv_time)).getText();
    }

    @Test
    public void segmentTabsAndPagesFollowEachOther() {
        openTab();
        SegmentTabLayout tabs = (SegmentTabLayout) find(R.id.tablayout);
        ViewPager pager = (ViewPager) find(R.id.viewpager);
        TextView myShow = (TextView) tabs.getChildAt(0);
        // Child 2, not child 1, is the second page's tab, as the click below moving the pager to
        // item 1 shows.
        TextView activities = (TextView) tabs.getChildAt(2);
        assertEquals("我的秀", myShow.getText().toString());
        assertEquals("最新活动", activities.getText().toString());

        // Selecting the second tab moves the pager to item 1, turns that tab's text white and
        // hides the post button.
        activities.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Color.WHITE, activities.getCurrentTextColor());
        assertEquals(View.GONE, find(R.id.iv_interaction).getVisibility());

        // Sync also runs from pager to tabs: the selected tab turns white, the other goes back to
        // #e76414, and the post button is shown again.
        pager.setCurrentItem(0);
        assertEquals(Color.WHITE, myShow.getCurrentTextColor());
        assertEquals(Color.parseColor("#e76414"), activities.getCurrentTextColor());
        assertEquals(View.VISIBLE, find(R.id.iv_interaction).getVisibility());
    }

    @Test
    public void aViewMadeAgainKeepsItsTwoPagesAndTabs() {
        openTab();
        int tabViews = ((SegmentTabLayout) find(R.id.tablayout)).getChildCount();
        FragmentManager fm = activity.getSupportFragmentManager();
        // Detach and attach rebuild the fragment's view but keep the instance. The new view must
        // again have two pages and the same number of tab views, and the adapter must return the
        // child fragment already held by the manager.
        fm.beginTransaction().detach(tab).commitNow();
        fm.beginTransaction().attach(tab).commitNow();
        ViewPager pager = (ViewPager) find(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(tabViews, ((SegmentTabLayout) find(R.id.tablayout)).getChildCount());
        assertSame(page(1), ((ColumnPagerAdapter) pager.getAdapter()).getItem(1));
    }

    @Test
    public void eachPageListsItsPortalData() throws Exception {
        PortalTestSupport.login();
        openTab();
        // Portal data arrives off the main thread, so the test idles for up to 5000 ms until both
        // lists hold two rows.
        PortalTestSupport.idleUntil(() -> list(0).getCount() == 2 && list(1).getCount() == 2, 5000);
        // Page 0 rows show a title and a single time, while page 1 rows show a start–end range.
        assertEquals("希望社区多组织亲子活动 | 2024-05-26 08:15", row(0, 0));
        assertEquals("建议在滨江路增设夜间路灯 | 2024-05-20 19:30", row(0, 1));
        // the tab asks for the hot activities only, latest start first
        assertEquals("我为城市提建议 | 2024-05-15 - 2024-06-15", row(1, 0));
        assertEquals("最美家乡随手拍 | 2024-05-01 - 2024-06-30", row(1, 1));
    }

    @Test
    public void aSubmissionThatSucceedsRefreshesThePages() throws Exception {
        PortalTestSupport.login();
        openTab();
        PortalTestSupport.idleUntil(() -> list(0).getCount() == 2, 5000);
        // For a logged-in user the button starts WantInteractionActivity; the intent is kept so
        // the result below answers that same request.
        find(R.id.iv_interaction).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(WantInteractionActivity.class.getName(), request.getComponent().getClassName());

        // The screen is built from the started intent; once the portal accepts the text, it
        // finishes with RESULT_OK.
        WantInteractionActivity want = Robolectric.buildActivity(WantInteractionActivity.class, request).setup().get();
        ((EditText) want.findViewById(R.id.et_content)).setText("学校门口需要斑马线");
        want.findViewById(R.id.tv_submit).performClick();
        PortalTestSupport.idleUntil(want::isFinishing, 5000);
        assertEquals(Activity.RESULT_OK, shadowOf(want).getResultCode());

        // RESULT_OK handed back to MainActivity reloads page 0, which now has three rows with the
        // new submission first.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        PortalTestSupport.idleUntil(() -> list(0).getCount() == 3, 5000);
        assertTrue(row(0, 0).startsWith("学校门口需要斑马线 | "));
    }

    @Test
    public void loggedOutTheButtonOpensLogin() {
        openTab();
        // tearDown logs out, so here no user is logged in and the button opens LoginActivity.
        find(R.id.iv_interaction).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTemporaryUserGetsTheTempUserDialog() {
        // A user with IsTemp 1 gets the TempUserDialog, and no screen is started.
        DataHolder.setUserInfo(new Gson().fromJson("{\"UserId\":8,\"SessionId\":\"s-temp\",\"IsTemp\":1}", UserInfo.class));
        openTab();
        find(R.id.iv_interaction).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() instanceof TempUserDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void onlyResultOkOfTheInteractionScreenRefreshesThePages() throws Exception {
        PortalTestSupport.login();
        openTab();
        // The page's view identity shows a refresh: a canceled result leaves the same view, while
        // RESULT_OK replaces it.
        View before = page(0).getView();
        find(R.id.iv_interaction).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertSame(before, page(0).getView());

        find(R.id.iv_interaction).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertNotSame(before, page(0).getView());
    }

    @Test
    public void aRefusedSubmissionShowsTheServersMessage() throws Exception {
        PortalTestSupport.login();
        // Submitting with no text: the portal refuses, the toast shows the server's message, and
        // the screen stays open.
        WantInteractionActivity want = Robolectric.buildActivity(WantInteractionActivity.class).setup().get();
        want.findViewById(R.id.tv_submit).performClick();
        PortalTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(want.isFinishing());
    }

    @Test
    public void hidingTheTabRestoresTheVisiblePagesTitleBar() {
        openTab();
        ((SegmentTabLayout) find(R.id.tablayout)).getChildAt(2).performClick();
        tab.hideTitleBar();
        assertEquals(View.GONE, find(R.id.title_bg).getVisibility());

        ((LinearLayout) activity.findViewById(R.id.main_tabs)).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, find(R.id.title_bg).getVisibility());
        assertEquals(View.VISIBLE, find(R.id.line).getVisibility());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
