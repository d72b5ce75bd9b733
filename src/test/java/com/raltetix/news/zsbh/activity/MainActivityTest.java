/*
 * Checks that MainActivity's pager holds four pages in a fixed order and that tapping each tab
 * selects the matching page. The lookup uses the tag FragmentPagerAdapter gives its fragments:
 * "android:switcher:" plus the pager id plus the position. So a page is found only after the pager
 * has created that position.
 */
package com.raltetix.news.zsbh.activity;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.raltetix.news.zsbh.PortalTestSupport;
import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.creation.web.WlwzWebFragment;
import com.raltetix.news.zsbh.fragment.interaction.InteractionFragment;
import com.raltetix.news.zsbh.tongdu.fragment.HotFragment;
import com.raltetix.news.zsbh.tongdu.fragment.SubscriptionFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        PortalTestSupport.startPortal();
    }

    @After
    public void tearDown() {
        PortalTestSupport.stopPortal();
    }

    @Test
    public void theLauncherHostsItsFourPagesAndTheTabsSwitchThem() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.main_pager);
        LinearLayout tabs = activity.findViewById(R.id.main_tabs);

        Class<?>[] pages = {HotFragment.class, SubscriptionFragment.class, InteractionFragment.class,
                WlwzWebFragment.class};
        assertEquals(pages.length, pager.getAdapter().getCount());
        for (int i = 0; i < pages.length; i++) {
            // Tabs and pages match by child index: clicking tab i must make item i current. For
            // example, the third tab (i = 2) must show an InteractionFragment.
            tabs.getChildAt(i).performClick();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(pages[i].isInstance(activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.main_pager + ":" + i)));
        }
    }
}
