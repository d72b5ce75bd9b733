/*
 * Checks ModeNewActivity by starting it with parallel extras (tab names, column ids, page URLs, a
 * title and SERVICEID). It then reads back the tab strip, the ViewPager's ColumnPagerAdapter and
 * the status views. columns builds that intent and start runs it through setup(). assertSelected
 * checks that the pager's current item and the tab colours agree. The URL at each index picks the
 * page kind: an empty URL gives a news list, the subject and volunteer schemes give their own
 * fragments, and the other URLs in these tests give a web page. The portal is started before each
 * test and stopped after it.
 */
package com.raltetix.news.zsbh.activity.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.zsbh.PortalTestSupport;
import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.adapter.ColumnPagerAdapter;
import com.raltetix.news.zsbh.fragment.NewsListFragment;
import com.raltetix.news.zsbh.fragment.subject.SubjectFragment;
import com.raltetix.news.zsbh.fragment.volunteer.VolunteerFragment;
import com.raltetix.news.zsbh.fragment.web.WebFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModeNewActivityTest {

    /**
     * Text colour of the selected tab; assertSelected expects it on exactly one tab.
     */
    private static final int THEME = Color.parseColor("#e76414");
    /**
     * Opaque grey, expected on every tab that is not selected.
     */
    private static final int GREY = 0xff999999;

    @Before
    public void setUp() throws Exception {
        PortalTestSupport.startPortal();
    }

    @After
    public void tearDown() {
        PortalTestSupport.stopPortal();
    }

    /** The screen as its caller starts it: names, column ids, page URLs, title and SERVICEID. */
    static Intent columns(int serviceId, String[] names, Integer[] ids, String[] urls) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModeNewActivity.class);
        intent.putStringArrayListExtra("namelist", new ArrayList<>(Arrays.asList(names)));
        intent.putIntegerArrayListExtra("ColumnIdlist", new ArrayList<>(Arrays.asList(ids)));
        intent.putStringArrayListExtra("mUrls", new ArrayList<>(Arrays.asList(urls)));
        intent.putExtra("title", "本地频道");
        intent.putExtra("SERVICEID", serviceId);
        return intent;
    }

    static ModeNewActivity start(Intent intent) {
        // setup() takes the activity through create, start and resume, so tabs and pages exist
        // when this returns.
        return Robolectric.buildActivity(ModeNewActivity.class, intent).setup().get();
    }

    /**
     * Fails if the pager and the tab colours disagree, for example when a tap moves the tab colour
     * but not the page.
     */
    private static void assertSelected(ModeNewActivity activity, int index) {
        LinearLayout tabs = activity.findViewById(R.id.mRadioGroup_contentm);
        assertEquals(index, ((ViewPager) activity.findViewById(R.id.fViewPagerm)).getCurrentItem());
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            // The message names the tab, so a failure shows which child had the wrong colour.
            assertEquals("tab " + i, i == index ? THEME : GREY, tab.getCurrentTextColor());
        }
    }

    @Test
    public void showsTitleOneTabPerNameOnePagePerUrlKindAndSelectsServiceId() {
        // SERVICEID 102 matches the second column id, so tab 1 is expected selected at start.
        ModeNewActivity activity = start(columns(102,
                new String[]{"要闻", "民生", "美食节", "志愿", "网页"},
                new Integer[]{101, 102, 31, 40, 50},
                new String[]{"", "", "newsapp://taocity/subject?subid=31", "newsapp://volunteer/needhelp",
                        "http://cmsweb.example/page.html"}));

        assertEquals("本地频道", ((TextView) activity.findViewById(R.id.title_mode)).getText().toString());
        LinearLayout tabs = activity.findViewById(R.id.mRadioGroup_contentm);
        // One tab per name: five names give five children.
        assertEquals(5, tabs.getChildCount());
        assertEquals("美食节", ((TextView) tabs.getChildAt(2)).getText().toString());
        ColumnPagerAdapter adapter = (ColumnPagerAdapter) ((ViewPager) activity.findViewById(R.id.fViewPagerm)).getAdapter();
        Class<?>[] kinds = {NewsListFragment.class, NewsListFragment.class, SubjectFragment.class,
                VolunteerFragment.class, WebFragment.class};
        // One adapter page per URL, with its kind chosen from the URL at the same index.
        assertEquals(kinds.length, adapter.getCount());
        for (int i = 0; i < kinds.length; i++) {
            assertTrue("page " + i, kinds[i].isInstance(adapter.getItem(i)));
        }
        assertSelected(activity, 1);
    }

    @Test
    public void urlKindIsChosenCaseInsensitivelyAndTheSubjectIdIsParsedAfterTheEqualsSign() {
        // Mixed-case subject and volunteer URLs still map to their fragments. The last URL has the
        // subject scheme's host but another path, so it becomes a web page.
        ModeNewActivity activity = start(columns(0,
                new String[]{"a", "b", "c", "d"},
                new Integer[]{1, 2, 3, 4},
                new String[]{"", "NewsApp://TaoCity/Subject?subid=7", "NEWSAPP://VOLUNTEER/NEEDHELP?x=1",
                        "newsapp://taocity/other"}));
        ColumnPagerAdapter adapter = (ColumnPagerAdapter) ((ViewPager) activity.findViewById(R.id.fViewPagerm)).getAdapter();

        Fragment news = adapter.getItem(0);
        // The news-list page receives its column id as a long under columngetId.
        assertEquals(1L, news.getArguments().getLong("columngetId"));
        assertEquals(7, news.getArguments().getInt("flag"));
        Fragment subject = adapter.getItem(1);
        assertTrue(subject instanceof SubjectFragment);
        // Idx is the number after the equals sign in subid=7, and qTitle is the tab name at that
        // index, b.
        assertEquals(7, subject.getArguments().getInt("Idx"));
        assertEquals("b", subject.getArguments().getString("qTitle"));
        assertTrue(adapter.getItem(2) instanceof VolunteerFragment);
        Fragment web = adapter.getItem(3);
        assertTrue(web instanceof WebFragment);
        // The web page receives its URL exactly as given, in its own case.
        assertEquals("newsapp://taocity/other", web.getArguments().getString("INTENT_LINK_URL"));
    }

    @Test
    public void tappingATabOrSwipingSelectsAndColoursIt() {
        ModeNewActivity activity = start(columns(0,
                new String[]{"要闻", "民生", "志愿"},
                new Integer[]{101, 102, 40},
                new String[]{"", "", "newsapp://volunteer/needhelp"}));
        // SERVICEID 0 matches no column: the first stays selected
        assertSelected(activity, 0);

        ((LinearLayout) activity.findViewById(R.id.mRadioGroup_contentm)).getChildAt(2).performClick();
        // Clicking tab 2 moves the pager to page 2 and recolours the strip.
        assertSelected(activity, 2);

        ((ViewPager) activity.findViewById(R.id.fViewPagerm)).setCurrentItem(1);
        // Setting the pager item directly, as a swipe would, also moves the tab colour, so the
        // link holds both ways.
        assertSelected(activity, 1);
    }

    @Test
    public void anEmptyNameListShowsTheNoContentView() {
        ModeNewActivity activity = start(columns(0, new String[0], new Integer[0], new String[0]));

        // With no names, no_content shows and both the pager and the column bar are hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_content).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fViewPagerm).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.columnm_linear).getVisibility());
    }

    @Test
    public void withoutNetworkTheBadNetworkPromptShowsAndTheColumnBarHides() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline before the activity is built, so the
        // check during setup sees it.
        shadowOf(cm).setActiveNetworkInfo(null);

        ModeNewActivity activity = start(columns(0, new String[]{"要闻"}, new Integer[]{101}, new String[]{""}));

        // The bad_net text appears as a toast, and the column bar hides even though one column was
        // given.
        assertEquals(activity.getString(R.string.bad_net), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.columnm_linear).getVisibility());
    }
}
