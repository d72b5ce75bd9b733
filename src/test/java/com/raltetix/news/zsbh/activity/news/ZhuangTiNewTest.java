/*
 * Exercises ZhuangTiNew, the subject screen, against a PortalServer started before each test. open
 * turns an Article into the starting intent through ArticleOpener, so the screen is reached with
 * the extras the app would give it. Sections and rows load asynchronously, so the helpers scroll a
 * section into view and poll with idleUntil until its view holder or row count appears. The tests
 * cover the header and title bar, and the link between titles and sections in both directions.
 * They also cover per-section paging, load-more paging without classifies, row layouts, video
 * playback and full screen, and sharing. The Open, Share, Close and VideoPlay records that the
 * server keeps are read back over HTTP by records.
 */
package com.raltetix.news.zsbh.activity.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.raltetix.news.zsbh.DataHolder;
import com.raltetix.news.zsbh.PortalTestSupport;
import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.activity.ArticleOpener;
import com.raltetix.news.zsbh.bean.news.Article;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The subject page against the portal stand-in: subject 1 has four classifies (8, 3, 5 and 2
 * articles), subject 2 none and 23 articles.
 */
@RunWith(RobolectricTestRunner.class)
public class ZhuangTiNewTest {

    /**
     * Id 4033 is the id that the Open, Share and Close records carry. The ?from=app query of Url
     * is absent from the shared link and from those records.
     */
    static final String SUBJECT_1 = "{\"Id\":4033,\"Title\":\"滨湖专题：湖畔十年变迁\",\"MediaType\":7,"
            + "\"TypeValue\":1,\"Url\":\"http://cmsweb.example/Subject/1?from=app\"}";
    static final String SUBJECT_2 = "{\"Id\":4090,\"Title\":\"乡村振兴在行动\",\"MediaType\":7,"
            + "\"TypeValue\":2,\"Url\":\"http://cmsweb.example/Subject/2\"}";

    /**
     * Kept so records can build request URLs from its baseUrl.
     */
    private PortalServer portal;
    /**
     * Kept so tests can pause, resume, change configuration and destroy the screen after open.
     */
    private ActivityController<ZhuangTiNew> controller;
    private ZhuangTiNew activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        portal = PortalTestSupport.startPortal();
    }

    @After
    public void tearDown() {
        PortalTestSupport.stopPortal();
    }

    /** Opens the subject article as the app does, through ArticleOpener. */
    private void open(String articleJson) {
        // A plain host activity, used only to capture the intent that ArticleOpener starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ArticleOpener(new Gson().fromJson(articleJson, Article.class), host, "新闻", 0L).open();
        // The subject screen is built from that captured intent, so its extras are the ones
        // ArticleOpener put in.
        controller = Robolectric.buildActivity(ZhuangTiNew.class, shadowOf(host).getNextStartedActivity()).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.rcy_special_list);
    }

    private void idle(long millis) {
        // Advances the main looper's clock by millis, running delayed work such as smooth scrolls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Section i, scrolled into view. */
    private View section(int i) throws InterruptedException {
        // A section off screen has no view holder, so scroll to it first and then poll for up to
        // five seconds until one is bound.
        list.scrollToPosition(i);
        PortalTestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(i) != null, 5000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private LinearLayout rows(int i) throws InterruptedException {
        return (LinearLayout) section(i).findViewById(R.id.lv_special_list);
    }

    private void waitForRows(int i, int count) throws InterruptedException {
        PortalTestSupport.idleUntil(() -> {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            // The wait ends only when section i's lv_special_list holds exactly count rows, which
            // grows as pages arrive.
            return h != null && ((ViewGroup) h.itemView.findViewById(R.id.lv_special_list)).getChildCount() == count;
        }, 5000);
    }

    private static int visibility(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private int firstVisible() {
        // Position of the section at the top of the list, used to see where a scroll or title tap
        // landed.
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    private boolean titleChecked(int i) {
        RecyclerView titles = activity.findViewById(R.id.rcy_special_title);
        View cell = titles.getLayoutManager().findViewByPosition(i);
        // A title counts as checked when drawn in the theme colour; any other colour counts as
        // unchecked.
        return ((TextView) cell.findViewById(R.id.tv_special_title)).getCurrentTextColor() == Color.parseColor("#e76414");
    }

    /** The statistics records of an article, as the portal stand-in keeps them. */
    private String records(int articleId) {
        try {
            Request request = new Request.Builder().url(portal.baseUrl() + "/Action?ArticleId=" + articleId).build();
            // Assertions search this body by substring, so field names and order in the expected
            // fragments must match the server's output.
            return new OkHttpClient().newCall(request).execute().body().string();
        } catch (Exception e) {
            // A network or read failure fails the test instead of returning partial text.
            throw new AssertionError(e);
        }
    }

    @Test
    public void subjectWithClassifiesShowsHeaderTitleBarAndSectionsThatFollowEachOther() throws Exception {
        open(SUBJECT_1);
        // Section 0 first shows five rows of its classify's eight.
        waitForRows(0, 5);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.headline_image).getVisibility());
        assertEquals("十年间，滨湖从老旧街巷走向宜居新城。", text(activity.getWindow().getDecorView(), R.id.headline_text));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_special_title_list).getVisibility());
        RecyclerView titles = activity.findViewById(R.id.rcy_special_title);
        assertEquals(4, titles.getAdapter().getItemCount());
        assertEquals("湖畔新貌", text(section(0), R.id.tv_content_name));
        // The first title starts checked.
        assertTrue(titleChecked(0));

        // scrolling the list checks the title of the first visible section
        list.scrollBy(0, section(0).getHeight() + 10);
        idle(1000);
        assertEquals(1, firstVisible());
        assertTrue(titleChecked(1) && !titleChecked(0));

        // a title tap checks it and scrolls the list to its section
        titles.getLayoutManager().findViewByPosition(2).performClick();
        // 3000 ms gives the smooth scroll time to finish before positions are read.
        idle(3000);
        assertEquals(2, firstVisible());
        assertTrue(titleChecked(2));

        // so does a cell of the popup grid
        activity.findViewById(R.id.ll_show_more).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = popup.getContentView().findViewById(R.id.gv_special);
        assertEquals(4, grid.getAdapter().getCount());
        // The popup grid lists the same four titles and draws the current one, 2, in the theme
        // colour.
        assertEquals(Color.parseColor("#e76414"), ((TextView) grid.getAdapter().getView(2, null, grid)).getCurrentTextColor());
        // Choosing cell 1 closes the popup and scrolls the list to section 1.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        idle(3000);
        assertFalse(popup.isShowing());
        assertEquals(1, firstVisible());
        assertTrue(titleChecked(1));

        // "more": page 1 of 20 without the five shown; a short page hides "more"
        assertEquals(View.GONE, visibility(section(1), R.id.fl_load_view)); // 3 articles
        // Section 0 has eight articles, more than the five shown, so its control is visible.
        assertEquals(View.VISIBLE, visibility(section(0), R.id.fl_load_view));
        // After the page arrives, section 0 holds all eight rows and the control hides; row 5 is
        // the first new article.
        section(0).findViewById(R.id.ll_show_more).performClick();
        waitForRows(0, 8);
        assertEquals("老街改造后的第一个春天", text(rows(0).getChildAt(5), R.id.item_news_title));
        assertEquals(View.GONE, visibility(section(0), R.id.fl_load_view));
        View third = section(2); // exactly five: page 1 brings nothing new
        third.findViewById(R.id.ll_show_more).performClick();
        // third was captured once, so the wait watches the same view that was clicked.
        PortalTestSupport.idleUntil(() -> visibility(third, R.id.fl_load_view) == View.GONE, 5000);
        // Still five rows: the page added nothing.
        assertEquals(5, rows(2).getChildCount());
    }

    @Test
    public void subjectWithoutClassifiesHidesTheTitleBarAndPagesWithLoadMore() throws Exception {
        open(SUBJECT_2);
        // Subject 2 shows its first 20 of 23 articles in a single section.
        waitForRows(0, 20);
        // Without classifies there is no title bar, header image or text, section name, or
        // per-section control.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_special_title_list).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.headline_image).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.headline_text).getVisibility());
        assertEquals(View.GONE, visibility(section(0), R.id.tv_content_name));
        assertEquals(View.GONE, visibility(section(0), R.id.fl_load_view));

        SmartRefreshLayout refresh = activity.findViewById(R.id.smartRefreshLayout);
        // autoLoadMore returns true when it starts a load; this page brings the last three
        // articles.
        assertTrue(refresh.autoLoadMore());
        waitForRows(0, 23);
        PortalTestSupport.idleUntil(() -> !refresh.isLoading(), 5000);
        assertEquals("乡村振兴观察（23）", text(rows(0).getChildAt(22), R.id.item_news_title));
        assertTrue(refresh.autoLoadMore()); // past the end: nothing more, the load-more ends
        PortalTestSupport.idleUntil(() -> !refresh.isLoading(), 5000);
        assertEquals(23, rows(0).getChildCount());
    }

    @Test
    public void withoutTheArticleTheSubjectStillOpensWithoutShareAndCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhuangTiNew.class)
                .putExtra("SubjectId", 1).putExtra("title", "滨湖专题");
        controller = Robolectric.buildActivity(ZhuangTiNew.class, intent).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.rcy_special_list);
        waitForRows(0, 5);
        // With no Article the share button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.share_zt).getVisibility());
        // Runs the full teardown to check that the screen closes without an Article.
        controller.pause().stop().destroy();
    }

    @Test
    public void withClassifiesLoadMoreIsOffAndAFailedRefreshHidesOnlyTheHeader() throws Exception {
        open(SUBJECT_1);
        waitForRows(0, 5);
        SmartRefreshLayout refresh = activity.findViewById(R.id.smartRefreshLayout);
        // With classifies, load-more starts nothing: after half a second no load runs and section
        // 0 still has five rows.
        refresh.autoLoadMore();
        idle(500);
        assertFalse(refresh.isLoading());
        assertEquals(5, rows(0).getChildCount());

        // Stopping the server makes the next refresh fail.
        PortalTestSupport.stopPortal();
        refresh.autoRefresh();
        // The failed refresh hides the header image and text, while the title bar and the four
        // sections stay.
        PortalTestSupport.idleUntil(() -> activity.findViewById(R.id.headline_image).getVisibility() == View.GONE, 5000);
        PortalTestSupport.idleUntil(() -> !refresh.isRefreshing(), 5000);
        assertEquals(View.GONE, activity.findViewById(R.id.headline_text).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_special_title_list).getVisibility());
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void eachRowUsesItsTypesLayoutGreysReadTitlesAndOpensItsArticle() throws Exception {
        // 5101 is marked read before opening. Row 1's title is expected grey and row 3's black.
        DataHolder.getInstance().getNewsIsreadIds().add("5101");
        open(SUBJECT_1);
        waitForRows(0, 5);
        section(0).findViewById(R.id.ll_show_more).performClick();
        waitForRows(0, 8);
        LinearLayout rows = rows(0);
        // Each id must be found in the row at the same index, picking out that row's layout. Rows
        // 4 and 7 share an id but show different texts.
        int[] ids = {R.id.video_texture_view, R.id.item_bottom_linearlayout, R.id.item_news_play,
                R.id.item_news_img3, R.id.item_news_zbnumortime, R.id.item_news_img, R.id.item_news_img2,
                R.id.item_news_zbnumortime};
        for (int i = 0; i < ids.length; i++) {
            assertNotNull("row " + i, rows.getChildAt(i).findViewById(ids[i]));
        }
        assertNull(rows.getChildAt(1).findViewById(R.id.item_news_img)); // text only
        assertNull(rows.getChildAt(6).findViewById(R.id.item_news_img3)); // two images
        assertEquals("9图", text(rows.getChildAt(2), R.id.item_news_imgcount));
        assertEquals("06-01 19:30开始", text(rows.getChildAt(4), R.id.item_news_zbnumortime));
        assertEquals("3260人参与", text(rows.getChildAt(7), R.id.item_news_zbnumortime));
        assertEquals(Color.parseColor("#777777"), ((TextView) rows.getChildAt(1).findViewById(R.id.item_news_title)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) rows.getChildAt(3).findViewById(R.id.item_news_title)).getCurrentTextColor());

        // Clicking row 3 opens AdtailWebView with its Article and adds its id, 5104, to the read
        // ids.
        rows.getChildAt(3).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdtailWebView.class.getName(), opened.getComponent().getClassName());
        assertEquals(5104, ((Article) opened.getSerializableExtra("NEWS_DATA_LIST")).getId());
        assertTrue(DataHolder.getInstance().getNewsIsreadIds().contains("5104"));
    }

    @Test
    public void videoPlaysOnItsCoverStopsOnScrollPausesWithTheScreenAndGoesFullScreen() throws Exception {
        open(SUBJECT_1);
        waitForRows(0, 5);
        View row = rows(0).getChildAt(0);
        PLVideoTextureView video = row.findViewById(R.id.video_texture_view);
        // Tapping the cover starts the row's video from its URL and hides the cover.
        row.findViewById(R.id.cover_image).performClick();
        idle(100);
        assertTrue(video.isPlaying());
        assertEquals("http://media.example/video/5106.mp4", video.getVideoPath());
        assertEquals(View.GONE, visibility(row, R.id.cover_image));

        // Any scroll of the list stops playback and shows the cover again.
        list.scrollBy(0, 40);
        assertFalse(video.isPlaying());
        assertEquals(View.VISIBLE, visibility(row, R.id.cover_image));

        row.findViewById(R.id.cover_image).performClick();
        idle(100);
        // Pausing the screen pauses the video but keeps the cover hidden, and resuming plays it
        // again.
        controller.pause();
        assertFalse(video.isPlaying());
        assertEquals(View.GONE, visibility(row, R.id.cover_image));
        controller.resume();
        assertTrue(video.isPlaying());

        // The row's container, saved to check that the video view goes back there after full
        // screen.
        ViewGroup rowHolder = (ViewGroup) video.getParent();
        // The button only requests landscape; the video moves into full_screen_group once a
        // configuration change arrives, so the test delivers one itself.
        row.findViewById(R.id.full_screen_image).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        Configuration land = new Configuration(activity.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(land);
        ViewGroup full = activity.findViewById(R.id.full_screen_group);
        assertEquals(View.VISIBLE, full.getVisibility());
        assertEquals(full, video.getParent());
        // The list is hidden while the video is full screen.
        assertEquals(View.GONE, activity.findViewById(R.id.smartRefreshLayout).getVisibility());

        // Back requests portrait; the portrait change then returns the video to its row, still
        // playing.
        activity.findViewById(R.id.back_image_btn).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        Configuration port = new Configuration(land);
        port.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(port);
        assertEquals(View.GONE, full.getVisibility());
        assertEquals(rowHolder, video.getParent());
        assertTrue(video.isPlaying());
        // The VideoPlay record arrives asynchronously, so poll the server for it before checking
        // its video URL.
        PortalTestSupport.idleUntil(() -> records(5106).contains("\"Action\":\"VideoPlay\""), 5000);
        assertTrue(records(5106).contains("\"VideoUrl\":\"http://media.example/video/5106.mp4\""));
    }

    @Test
    public void shareIsRecordedAndSharesTitleAndLinkWithoutQueryAndOpenAndCloseAreRecorded() throws Exception {
        open(SUBJECT_1);
        // The dialog opens on the share tap; picking a target dismisses it and sends the prefixed
        // title and the link.
        activity.findViewById(R.id.share_zt).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.hweixin_click).performClick();
        assertFalse(dialog.isShowing());
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("专题：滨湖专题：湖畔十年变迁", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://cmsweb.example/Subject/1"));
        // No question mark appears anywhere in the share text, so the ?from=app query is dropped.
        assertFalse(share.getStringExtra(Intent.EXTRA_TEXT).contains("?"));

        controller.pause().stop().destroy();
        // The Close record is sent on destroy, so poll until it appears before reading all
        // records.
        PortalTestSupport.idleUntil(() -> records(4033).contains("Close"), 5000);
        String records = records(4033);
        // Open and Close both carry the id as a string and the Url without its query.
        String link = ",\"ArticleId\":\"4033\",\"Url\":\"http://cmsweb.example/Subject/1\"";
        assertTrue(records, records.contains("{\"Action\":\"Open\"" + link));
        assertTrue(records, records.contains("{\"Action\":\"Share\",\"ArticleId\":\"4033\""));
        assertTrue(records, records.contains("{\"Action\":\"Close\"" + link));
    }
}
