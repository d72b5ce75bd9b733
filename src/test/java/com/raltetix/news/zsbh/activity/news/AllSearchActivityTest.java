/*
 * Drives AllSearchActivity through its keyword field, hot-key grid, history grid and result list
 * while a PortalServer answers. Each test seeds the "SearchHistory" preference before the activity
 * is built, fires searches through the editor's search action and waits for answers by idling the
 * main looper. The stored history is a JSON array checked after searches, newest first.
 */
package com.raltetix.news.zsbh.activity.news;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.zsbh.DataHolder;
import com.raltetix.news.zsbh.PortalTestSupport;
import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.bean.news.Article;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Full-text search against the portal stand-in (33 of its articles hold "滨湖"; pages of 30). */
@RunWith(RobolectricTestRunner.class)
public class AllSearchActivityTest {

    private PortalServer portal;
    private AllSearchActivity activity;

    @Before
    public void setUp() throws Exception {
        portal = PortalTestSupport.startPortal();
    }

    @After
    public void tearDown() {
        PortalTestSupport.stopPortal();
    }

    private AllSearchActivity start(String history) {
        // commit() writes the value at once, before setup() builds the screen. The tests pass ""
        // when they want no earlier keywords.
        RuntimeEnvironment.getApplication().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE)
                .edit().putString("SearchHistory", history).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllSearchActivity.class)
                .putExtra("NEWS_TYPE", "0");
        activity = Robolectric.buildActivity(AllSearchActivity.class, intent).setup().get();
        return activity;
    }

    private void search(String keyword) {
        EditText edit = activity.findViewById(R.id.search_news_edit);
        edit.setText(keyword);
        // Goes through onEditorAction with IME_ACTION_SEARCH, the path the keyboard's search key
        // takes, rather than clicking a view.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private ListView results() {
        return (ListView) activity.findViewById(R.id.lv_search);
    }

    private void waitForResults(int count) throws InterruptedException {
        // Waits for exactly count rows, so a wait for 30 cannot pass on the 33 a later page
        // brings. After 5 s it throws AssertionError.
        PortalTestSupport.idleUntil(() -> results().getAdapter().getCount() == count, 5000);
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String history() {
        return activity.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).getString("SearchHistory", null);
    }

    /** Finishes a running load-more, whose end the screen asks for after 100 ms. */
    private void loadMore(SmartRefreshLayout layout) throws InterruptedException {
        // If autoLoadMore starts no load, the test fails at once. Each poll then moves the looper
        // clock 150 ms, past the 100 ms delay, until isLoading turns false.
        assertTrue(layout.autoLoadMore());
        PortalTestSupport.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
            return !layout.isLoading();
        }, 5000);
    }

    @Test
    public void opensWithHotKeysAndHistoryThenListsPagesOfHitsWithTheKeywordRed() throws Exception {
        start("[\"地铁\"]");
        GridView hot = activity.findViewById(R.id.search_hotNews_grid);
        PortalTestSupport.idleUntil(() -> hot.getAdapter() != null, 5000);
        assertTrue(shown(R.id.search_hotNews));
        assertEquals("滨湖", hot.getAdapter().getItem(0));
        assertEquals(6, hot.getAdapter().getCount()); // five keys padded to full rows
        assertEquals("地铁", ((GridView) activity.findViewById(R.id.search_history_grid)).getAdapter().getItem(0));

        search("滨湖");
        // The first page brings 30 of the 33 hits. The searched keyword goes to the front of the
        // history, ahead of the seeded "地铁".
        waitForResults(30);
        assertTrue(shown(R.id.smartRefreshLayout));
        assertEquals("[\"滨湖\",\"地铁\"]", history());
        TextView title = (TextView) results().getAdapter().getView(0, null, results()).findViewById(R.id.tv_title);
        Spanned text = (Spanned) title.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // Exactly one span, opaque red 0xffff0000, covers only the keyword in the first row's
        // title.
        assertEquals(1, spans.length);
        assertEquals(0xffff0000, spans[0].getForegroundColor());
        assertEquals("滨湖", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());

        loadMore((SmartRefreshLayout) activity.findViewById(R.id.smartRefreshLayout));
        // Page 2 adds the remaining 3 hits: 30 + 3 = 33.
        waitForResults(33);
    }

    @Test
    public void emptyKeywordPromptsAndUnknownKeywordShowsNoResult() throws Exception {
        start("");
        // A keyword of only spaces counts as empty: it gives the prompt toast and starts no
        // search.
        search("  ");
        assertEquals(activity.getString(R.string.input_search_key_word), ShadowToast.getTextOfLatestToast());

        search("火星");
        // A keyword with no hits shows no_page and hides the result layout, but it is still saved
        // to the history.
        PortalTestSupport.idleUntil(() -> shown(R.id.no_page), 5000);
        assertEquals(View.GONE, activity.findViewById(R.id.smartRefreshLayout).getVisibility());
        assertEquals("[\"火星\"]", history());
    }

    @Test
    public void clearButtonAndClearHistoryDoWhatTheySay() throws Exception {
        start("[\"地铁\"]");
        search("火星");
        PortalTestSupport.idleUntil(() -> shown(R.id.no_page), 5000);

        activity.findViewById(R.id.clear_search).performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.search_news_edit)).getText().toString());
        assertTrue(shown(R.id.search) && shown(R.id.search_history));
        assertEquals(View.GONE, activity.findViewById(R.id.no_page).getVisibility());

        // Clearing the history stores an empty string, not an empty JSON array, and hides the
        // history block.
        activity.findViewById(R.id.clear_history).performClick();
        assertEquals("", history());
        assertEquals(View.GONE, activity.findViewById(R.id.search_history).getVisibility());
    }

    @Test
    public void hotAndHistoryKeywordsRunTheirSearchAndCancelCloses() throws Exception {
        start("[\"专题\"]");
        GridView hot = activity.findViewById(R.id.search_hotNews_grid);
        PortalTestSupport.idleUntil(() -> hot.getAdapter() != null, 5000);

        // Position 1 of the hot grid is "地铁". It fills the edit field, matches 3 articles and goes
        // in front of the seeded "专题" in the history.
        hot.performItemClick(null, 1, 1);
        waitForResults(3);
        assertEquals("地铁", ((EditText) activity.findViewById(R.id.search_news_edit)).getText().toString());
        assertEquals("[\"地铁\",\"专题\"]", history());

        GridView history = activity.findViewById(R.id.search_history_grid);
        // A history tap runs its keyword the same way: "专题" fills the field and gives 1 hit.
        history.performItemClick(null, 0, 0);
        waitForResults(1);
        assertEquals("专题", ((EditText) activity.findViewById(R.id.search_news_edit)).getText().toString());

        activity.findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappedHitOpensThroughArticleOpenerAndIsMarkedRead() throws Exception {
        start("");
        search("专题");
        waitForResults(1);
        // A subject hit opens ZhuangTiNew with its SubjectId and title, and other hits open
        // AdtailWebView. Both carry the Article under NEWS_DATA_LIST.
        results().performItemClick(null, 0, 0);
        Intent subject = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZhuangTiNew.class.getName(), subject.getComponent().getClassName());
        assertEquals(1, subject.getIntExtra("SubjectId", 0));
        assertEquals("滨湖专题：湖畔十年变迁", subject.getStringExtra("title"));
        assertEquals(4033, ((Article) subject.getSerializableExtra("NEWS_DATA_LIST")).getId());

        search("招聘会");
        waitForResults(1);
        results().performItemClick(null, 0, 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdtailWebView.class.getName(), page.getComponent().getClassName());
        Article article = (Article) page.getSerializableExtra("NEWS_DATA_LIST");
        assertEquals("http://cmsweb.example/Article/Detail/4001", article.getUrl());
        // From search the column id is 0. The default -1 would show that the extra was missing.
        assertEquals(0L, page.getLongExtra("INTENT_COLUMN_ID", -1L));
        // Both tapped ids, 4033 and 4001, are kept as strings in the read-ids set.
        assertTrue(DataHolder.getInstance().getNewsIsreadIds().containsAll(java.util.Arrays.asList("4033", "4001")));
    }

    @Test
    public void historyKeepsNewestFirstWithoutDuplicatesAndAtMostSix() throws Exception {
        // A repeated keyword such as "c" moves to the front instead of appearing twice. A new
        // keyword pushes the last one ("f") out, so the list keeps six.
        start("[\"a\",\"b\",\"c\",\"d\",\"e\",\"f\"]");
        search("c");
        assertEquals("[\"c\",\"a\",\"b\",\"d\",\"e\",\"f\"]", history());
        search("火星");
        assertEquals("[\"火星\",\"c\",\"a\",\"b\",\"d\",\"e\"]", history());
        PortalTestSupport.idleUntil(() -> shown(R.id.no_page), 5000);
    }

    @Test
    public void failedLoadMoreRollsTheNextPageBack() throws Exception {
        start("");
        search("滨湖");
        waitForResults(30);
        SmartRefreshLayout layout = activity.findViewById(R.id.smartRefreshLayout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));

        portal.stop(); // the load-more of page 2 fails
        loadMore(layout);
        // The failed page leaves the 30 rows as they were.
        assertEquals(30, results().getAdapter().getCount());

        // startPortal starts a new server on a fresh port and points RequestManager at it, so the
        // retry reaches it.
        PortalTestSupport.startPortal();
        loadMore(layout); // asks for page 2 again, not page 3
        // Reaching 33 shows that the retry fetched the 3 rows of page 2.
        waitForResults(33);
    }
}
