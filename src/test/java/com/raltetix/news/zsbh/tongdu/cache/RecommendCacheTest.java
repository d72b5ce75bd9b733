/*
 * Robolectric tests for RecommendCache, the single process-wide cache of recommended articles kept
 * in an ORMLite table. Each test starts from a fresh cache instance, a callback that records each
 * delivered batch in delivered, and an emptied store. loadLocalArticles delivers stored articles
 * twenty at a time and fetches from the portal when none are left. refreshIfStale refetches only
 * when the "recommendTime" preference is over a day old or the store is empty, and it stores what
 * it fetches without delivering it. The last test checks that empty and failed fetches still
 * deliver an empty list.
 */
package com.raltetix.news.zsbh.tongdu.cache;

import android.content.Context;
import android.os.Parcel;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.raltetix.news.zsbh.PortalTestSupport;
import com.raltetix.news.zsbh.bean.dao.RecommendArticleDao;
import com.raltetix.news.zsbh.requestnet.RequestManager;
import com.raltetix.news.zsbh.util.db.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.bean.RecommendArticle;
import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RecommendCacheTest {

    /**
     * One day in milliseconds, the age the freshness tests place the saved time either side of.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each callback delivery is appended in order, so delivered.get(n) is the n-th batch a load
     * produced.
     */
    private final List<List<RecommendArticle>> delivered = new ArrayList<>();
    private RecommendCache cache;
    private RecommendArticleDao store;
    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        portal = PortalTestSupport.startPortal();
        // one cache per process: start each test with a new one over this test's database
        Field instance = RecommendCache.class.getDeclaredField("instance");
        // setAccessible lets the reflective write through whatever the field's visibility is.
        instance.setAccessible(true);
        instance.set(null, null);
        cache = RecommendCache.getInstance(context);
        cache.setCallback(articles -> delivered.add(articles));
        store = new RecommendArticleDao(OpenHelperManager.getHelper(context, DatabaseHelper.class));
        // the ORMLite helper outlives a test when another test left it open: start from an empty store
        store.deleteBuilder().delete();
    }

    @After
    public void tearDown() {
        OpenHelperManager.releaseHelper();
        OpenHelperManager.releaseHelper();
        PortalTestSupport.stopPortal();
    }

    /**
     * Writes the time of the last stored batch directly, so tests can make the store look old or
     * fresh without waiting.
     */
    private void saveTime(long time) {
        context.getSharedPreferences("PrefsFile", 0).edit().putLong("recommendTime", time).commit();
    }

    /** SaveTask has stored a fetched batch since the given time. */
    private boolean savedSince(long time) {
        return context.getSharedPreferences("PrefsFile", 0).getLong("recommendTime", 0) >= time;
    }

    /**
     * Stale rows use ids from 9000 upwards. This keeps them apart from the fetched articles, which
     * start at 3001 in these tests.
     */
    private void storeStale(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            RecommendArticle article = new RecommendArticle();
            article.setId(9000 + i);
            article.setTitle("旧闻" + i);
            store.create(article);
        }
    }

    private long staleLeft() throws Exception {
        return store.queryBuilder().where().ge("Id", 9000).countOf();
    }

    @Test
    public void loadsDeliverTheStoreTwentyAtATimeAndFetchWhenEmpty() throws Exception {
        // The store starts empty, so this load fetches first. It delivers 20 articles starting at
        // id 3001 and leaves 5 stored, so the fetch brought 25.
        cache.loadLocalArticles();
        PortalTestSupport.idleUntil(() -> delivered.size() == 1, 5000);
        assertEquals(20, delivered.get(0).size());
        assertEquals(3001, delivered.get(0).get(0).getId());
        assertEquals(5, store.countOf());

        // The 5 remaining articles, ids 3021 to 3025, are delivered straight from the store with
        // no wait. That empties the store.
        cache.loadLocalArticles();
        assertEquals(5, delivered.get(1).size());
        assertEquals(3021, delivered.get(1).get(0).getId());
        assertEquals(0, store.countOf());

        // An empty store makes this load fetch again. The batch starts at 3026, after the last id
        // delivered, rather than repeating 3001.
        cache.loadLocalArticles();
        PortalTestSupport.idleUntil(() -> delivered.size() == 3, 5000);
        assertEquals(3026, delivered.get(2).get(0).getId());
    }

    @Test
    public void anArticleKeepsItsReadCountAndDateFlagThroughAParcel() {
        RecommendArticle article = new RecommendArticle();
        article.setId(3001);
        article.setSourceUrl("市融媒体中心");
        article.setReadCount(137);
        // The date flag is set to 2 so that the round trip checks that a non-default value
        // survives a write and read through the Parcel.
        article.setIsShowPostDateTime(2);
        Parcel parcel = Parcel.obtain();
        article.writeToParcel(parcel, 0);
        // A Parcel must be rewound to position 0 before reading back what was just written.
        parcel.setDataPosition(0);
        RecommendArticle back = RecommendArticle.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(3001, back.getId());
        assertEquals("市融媒体中心", back.getSourceUrl());
        assertEquals(137, back.getReadCount());
        assertEquals(2, back.getIsShowPostDateTime());
    }

    @Test
    public void aStaleStoreIsClearedInFullAndFetchedAgain() throws Exception {
        storeStale(45);
        long start = System.currentTimeMillis();
        // The saved time is one second more than a day ago, so the store counts as stale.
        saveTime(start - DAY - 1000);
        cache.refreshIfStale();
        // The test waits until a batch has been saved after its own start time. All 45 stale rows
        // must be gone and 5 fetched ones stored, and nothing is delivered because no load asked
        // for it.
        PortalTestSupport.idleUntil(() -> savedSince(start), 5000);
        assertEquals(5, store.countOf());
        assertEquals(0, staleLeft());
        assertTrue(delivered.isEmpty());
    }

    @Test
    public void aFreshStoreIsKept() throws Exception {
        storeStale(3);
        // One minute less than a day has passed, so the three stored rows are kept and no fetch
        // starts.
        saveTime(System.currentTimeMillis() - DAY + 60000);
        cache.refreshIfStale();
        // The sleep and the short idle give any wrongly started fetch time to change the store
        // before the counts are checked.
        Thread.sleep(300);
        PortalTestSupport.idleUntil(() -> true, 100);
        assertEquals(3, staleLeft());
        assertEquals(3, store.countOf());
    }

    @Test
    public void anEmptyStoreIsFetchedButNotDeliveredUnasked() throws Exception {
        long start = System.currentTimeMillis();
        // No time has been saved and the store is empty, which also triggers a fetch. The result
        // is stored and not passed to the callback.
        cache.refreshIfStale();
        PortalTestSupport.idleUntil(() -> savedSince(start), 5000);
        assertEquals(5, store.countOf());
        assertTrue(delivered.isEmpty());
    }

    @Test
    public void anEmptyOrFailedFetchDeliversAnEmptyList() throws Exception {
        // The list route is replaced so that it answers with an empty ArticleList. The load must
        // still deliver once, with an empty list.
        portal.route("/api/Article/List4PersonalizedRecommender", req -> Collections.singletonMap("ArticleList", new ArrayList<>()));
        cache.loadLocalArticles();
        PortalTestSupport.idleUntil(() -> delivered.size() == 1, 5000);
        assertEquals(0, delivered.get(0).size());

        // The requests are pointed at a local address where the fetch fails. This load must also
        // deliver an empty list rather than nothing.
        RequestManager.setLocalServer("http://127.0.0.1:9");
        cache.loadLocalArticles();
        PortalTestSupport.idleUntil(() -> delivered.size() == 2, 5000);
        assertEquals(0, delivered.get(1).size());
    }
}
