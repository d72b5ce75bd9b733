/*
 * Builds ModeNewActivity from column lists made by ModeNewActivityTest.columns and checks the page
 * each column's link gives. An empty link gives a paged news list, a subject link a subject list,
 * a volunteer link a list of requests for help, and an http link a WebView. The data comes from a
 * PortalServer, so most tests idle the main looper until the expected rows appear.
 */
package com.raltetix.news.zsbh.activity.news;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.zsbh.PortalTestSupport;
import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.bean.news.Article;
import com.raltetix.news.zsbh.bean.volunteer.NeedHelp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.raltetix.news.zsbh.activity.news.ModeNewActivityTest.columns;
import static com.raltetix.news.zsbh.activity.news.ModeNewActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Each page kind of the column screen, shown with its data from the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ColumnPagesTest {

    @Before
    public void setUp() throws Exception {
        PortalTestSupport.startPortal();
    }

    @After
    public void tearDown() {
        PortalTestSupport.stopPortal();
    }

    /**
     * One column named "页", with columnId as its only id and url as its link. columnId is also
     * passed as the first argument of columns.
     */
    private static ModeNewActivity onePage(String url, int columnId) {
        return start(columns(columnId, new String[]{"页"}, new Integer[]{columnId}, new String[]{url}));
    }

    @Test
    public void newsListShowsTheColumnPageByPageAndOpensAnArticle() throws Exception {
        ModeNewActivity activity = onePage("", 101);
        ListView list = activity.findViewById(R.id.lv_column_news);
        // Page 1 holds 10 of the column's 12 articles.
        PortalTestSupport.idleUntil(() -> list.getCount() == 10, 5000);
        // newest first
        assertEquals("非遗文化周在老街开幕", ((Article) list.getItemAtPosition(0)).getTitle());

        // scrolled to its end, the list asks for page 2: the last two of the column's twelve
        list.setSelection(9);
        PortalTestSupport.idleUntil(() -> list.getCount() == 12, 5000);
        assertEquals("市政府召开常务会议部署春耕生产", ((Article) list.getItemAtPosition(11)).getTitle());

        // Tapping row 0 opens the newest article, 1012, and passes the column's name with it.
        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdtailWebView.class.getName(), opened.getComponent().getClassName());
        assertEquals(1012, ((Article) opened.getSerializableExtra("NEWS_DATA_LIST")).getId());
        assertEquals("页", opened.getStringExtra("INTENT_COLUMN_NAME"));
    }

    @Test
    public void newsListOfAColumnWithoutArticlesSaysSo() throws Exception {
        // Column 999 has no articles, so its empty view shows the no_content text.
        ModeNewActivity activity = onePage("", 999);
        TextView empty = activity.findViewById(R.id.tv_column_empty);
        PortalTestSupport.idleUntil(() -> empty.getVisibility() == View.VISIBLE, 5000);
        assertEquals(activity.getString(R.string.no_content), empty.getText().toString());
    }

    @Test
    public void subjectPageShowsTheSubjectOfItsId() throws Exception {
        // The subid in the link selects subject 31. Its description and two articles come from the
        // server.
        ModeNewActivity activity = onePage("newsapp://taocity/subject?subid=31", 31);
        ListView list = activity.findViewById(R.id.lv_subject_news);
        PortalTestSupport.idleUntil(() -> list.getCount() == 2, 5000);
        assertEquals("春季美食节专题：老字号与夜市",
                ((TextView) activity.findViewById(R.id.tv_subject_description)).getText().toString());
        assertEquals(3001, ((Article) list.getItemAtPosition(0)).getId());
    }

    @Test
    public void volunteerPageListsThisPapersRequestsForHelp() throws Exception {
        ModeNewActivity activity = onePage("newsapp://volunteer/needhelp", 40);
        ListView list = activity.findViewById(R.id.lv_volunteer);
        // Waits for any rows first and then asserts exactly 2, so an extra row fails the count
        // rather than timing out the wait.
        PortalTestSupport.idleUntil(() -> list.getCount() > 0, 5000);
        assertEquals(2, list.getCount());
        assertEquals("社区图书角需要整理志愿者", ((NeedHelp) list.getItemAtPosition(0)).getTitle());
    }

    @Test
    public void subjectAndVolunteerPagesMadeAgainListEachRowOnce() throws Exception {
        // Subject and volunteer columns share one pager. Each list must hold 2 rows after setup
        // and again after the adapter rebuilds its page views, so a second fill must not add rows.
        ActivityController<ModeNewActivity> controller = Robolectric.buildActivity(ModeNewActivity.class,
                columns(31, new String[]{"专题", "志愿"}, new Integer[]{31, 40},
                        new String[]{"newsapp://taocity/subject?subid=31", "newsapp://volunteer/needhelp"})).setup();
        for (int pass = 0; pass < 2; pass++) {
            ModeNewActivity activity = controller.get();
            // a page's answer has come once its empty view has its text
            TextView subjectEmpty = activity.findViewById(R.id.tv_subject_empty);
            TextView volunteerEmpty = activity.findViewById(R.id.tv_volunteer_empty);
            PortalTestSupport.idleUntil(() -> subjectEmpty.length() > 0 && volunteerEmpty.length() > 0, 5000);
            assertEquals(2, ((ListView) activity.findViewById(R.id.lv_subject_news)).getCount());
            assertEquals(2, ((ListView) activity.findViewById(R.id.lv_volunteer)).getCount());
            // the pager makes its pages' views again
            ((ViewPager) activity.findViewById(R.id.fViewPagerm)).getAdapter().notifyDataSetChanged();
        }
    }

    @Test
    public void webPageLoadsItsLink() {
        // An http link gives a WebView that loads it as given. The shadow already holds the URL
        // after setup, so the test does no idling.
        ModeNewActivity activity = onePage("http://cmsweb.example/page.html", 50);
        WebView web = activity.findViewById(R.id.column_webview);
        assertEquals("http://cmsweb.example/page.html", shadowOf(web).getLastLoadedUrl());
    }
}
