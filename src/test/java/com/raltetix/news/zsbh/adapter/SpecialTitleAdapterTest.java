/*
 * Tests SpecialTitleAdapter inside a ZhuangTiNew activity that is only created, with the local
 * portal started before each test and stopped after it. One test maps article JSON to the integer
 * that getArticleLayoutType returns. The other binds a section of live articles and reads each
 * row's start-time label, with start dates computed from the current clock.
 */
package com.raltetix.news.zsbh.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltetix.news.zsbh.PortalTestSupport;
import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.activity.news.ZhuangTiNew;
import com.raltetix.news.zsbh.bean.news.Article;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import app.bean.SpecialTitleListBean;

import static org.junit.Assert.assertEquals;

/** The list adapter's rules: which layout an article gets, and the live start time label. */
@RunWith(RobolectricTestRunner.class)
public class SpecialTitleAdapterTest {

    /**
     * One day in milliseconds, used to move the current time by whole days when the start strings
     * are built.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private ZhuangTiNew activity;

    @Before
    public void setUp() throws Exception {
        PortalTestSupport.startPortal();
        // The subject article goes in as the NEWS_DATA_LIST extra, and only create() is run, so
        // the activity is never started or resumed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhuangTiNew.class)
                .putExtra("NEWS_DATA_LIST", article("{\"Id\":4090,\"Url\":\"http://cmsweb.example/Subject/2\"}"));
        activity = Robolectric.buildActivity(ZhuangTiNew.class, intent).create().get();
    }

    @After
    public void tearDown() {
        PortalTestSupport.stopPortal();
    }

    /**
     * Gson fills only the fields the JSON names, so each case sets just what it tests and every
     * other field keeps its default.
     */
    private static Article article(String json) {
        return new Gson().fromJson(json, Article.class);
    }

    @Test
    public void layoutTypeFollowsOriginalVideoThenImageTypeWithLiveVariants() {
        SpecialTitleAdapter adapter = new SpecialTitleAdapter(activity, 2, false, false, true, null);
        // Pairs of article JSON and expected type. A video with a non-empty MediaUrl gives 6 for
        // Type 2 or -2. With an empty MediaUrl it falls back to ImageType 1 and gives 1. ImageType
        // 1, 2 and 3 otherwise give 1, 2 and 3. ImageType 1 with Type -8 gives 4, and ImageType 2
        // with Type 8 gives 5. ImageType 5 with Type 8 gives 7. ImageType 4 and an empty object
        // give 0.
        String[][] cases = {
                {"{\"MediaType\":2,\"Type\":2,\"MediaUrl\":\"v.mp4\",\"ImageType\":1}", "6"},
                {"{\"MediaType\":2,\"Type\":-2,\"MediaUrl\":\"v.mp4\"}", "6"},
                {"{\"MediaType\":2,\"Type\":2,\"MediaUrl\":\"\",\"ImageType\":1}", "1"},
                {"{\"MediaType\":2,\"Type\":1,\"ImageType\":2}", "2"},
                {"{\"ImageType\":1,\"Type\":-8}", "4"},
                {"{\"ImageType\":2,\"Type\":8}", "5"},
                {"{\"ImageType\":3}", "3"},
                {"{\"ImageType\":5,\"Type\":8}", "7"},
                {"{\"ImageType\":4}", "0"},
                {"{}", "0"},
        };
        for (String[] c : cases) {
            assertEquals(c[0], Integer.parseInt(c[1]), adapter.getArticleLayoutType(article(c[0])));
        }
    }

    @Test
    public void liveStartTimeSaysTodayTomorrowOrTheDateAndNothingWhenUnreadable() {
        // Start dates come from the current clock in the default time zone, so the today and
        // tomorrow cases hold on any run day.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        long now = System.currentTimeMillis();
        // Five starts: today with a T separator, yesterday, tomorrow, three days ahead, and a word
        // that cannot be parsed.
        String[] starts = {day.format(new Date(now)) + "T08:05:00", day.format(new Date(now - DAY)) + " 07:00:00",
                day.format(new Date(now + DAY)) + " 10:15:00", day.format(new Date(now + 3 * DAY)) + " 20:00:00", "soon"};
        SpecialTitleListBean section = new SpecialTitleListBean();
        section.setArticleList(new java.util.ArrayList<>());
        for (String start : starts) {
            section.getArticleList().add(article("{\"MediaType\":8,\"Type\":8,\"ImageType\":1,\"ImgSrc\":\"/a.jpg\","
                    + "\"LiveStatus\":1,\"LiveStartTime\":\"" + start + "\"}"));
        }
        SpecialTitleAdapter adapter = new SpecialTitleAdapter(activity, 2, false, false, true, null);
        // One section holds all five live articles; a holder of view type 0 is created and bound
        // at position 0, and its inner list gives the rows.
        adapter.replaceSpecialTitles(Arrays.asList(section));
        FrameLayout parent = new FrameLayout(activity);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        ViewGroup rows = holder.itemView.findViewById(R.id.lv_special_list);
        // Yesterday's start gets the same today label as today's. A start three days out shows
        // characters 5 to 15 of its string, the MM-dd HH:mm part, followed by the suffix. The
        // unreadable start leaves the label empty.
        String[] expected = {"今天08:05开始", "今天07:00开始", "明天10:15开始", starts[3].substring(5, 16) + "开始", ""};
        for (int i = 0; i < expected.length; i++) {
            // Child i of the bound list is read as the row for starts[i], so the rows must appear
            // in the order the articles were added.
            assertEquals(starts[i], expected[i],
                    ((TextView) rows.getChildAt(i).findViewById(R.id.item_news_zbnumortime)).getText().toString());
        }
    }
}
