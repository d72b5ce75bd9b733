/*
 * Tests WlwzWebFragment in a bare FragmentActivity, with Robolectric recording the web view's last
 * loaded URL. For a logged-in reader, making the view loads the portal URL with token and
 * full-screen flags, hides the title bar and adds an ImageView as the root's last child. Resuming
 * then loads a SetConfig javascript call, a popup opens JiZheWeb, and a click on the ImageView
 * finishes the host. A second test shows that pushSessionConfig sends that call only for a page
 * whose scheme and host match the portal's.
 */
package com.raltetix.news.zsbh.creation.web;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltetix.news.zsbh.PortalTestSupport;
import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.activity.news.JiZheWeb;
import com.raltetix.news.zsbh.activity.news.WebPageDriver;
import com.raltetix.news.zsbh.util.DeviceUtil;
import com.raltetix.news.zsbh.weiget.webview.DefineWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WlwzWebFragmentTest {

    /**
     * The expected first load; its Token value matches the second SetConfig argument below.
     */
    private static final String PORTAL = "https://wlwz.newsportal.example/mobile"
            + "?isshowbar=false&PaperGroupID=8673&IsShowFullScreen=true&Token=s-reader";

    private ActivityController<FragmentActivity> host;
    private WlwzWebFragment fragment;
    private DefineWebView web;

    @After
    public void tearDown() {
        PortalTestSupport.logout();
    }

    /** The fragment in a started host, its view made but not yet resumed. */
    private void show() {
        // The host is created and started but not resumed, so the first load can be checked before
        // the resume-time push replaces it.
        host = Robolectric.buildActivity(FragmentActivity.class).create().start();
        fragment = new WlwzWebFragment();
        // commitNow adds the fragment at once, so getView() is ready on the next line.
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        web = fragment.getView().findViewById(R.id.webview);
    }

    private String setConfig() {
        // The javascript URL expected from a push: two fixed strings and the device info
        // DeviceUtil builds for the same host activity.
        return "javascript:SetConfig(\"reader\",\"s-reader\",\"" + DeviceUtil.getDeviceInfo(host.get()) + "\")";
    }

    @Test
    public void loadsThePortalWithTokenFullScreenPushesTheSessionAndOpensPopups() {
        PortalTestSupport.login();
        show();
        assertEquals(PORTAL, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.title_bg_rl).getVisibility());
        ViewGroup root = fragment.getView().findViewById(R.id.yingtan_wlwz_activity);
        assertTrue(root.getChildAt(root.getChildCount() - 1) instanceof ImageView);

        // Resuming replaces the portal URL with the SetConfig call as the last load.
        host.resume();
        assertEquals(setConfig(), shadowOf(web).getLastLoadedUrl());

        WebPageDriver.openPopup(web, "https://wlwz.newsportal.example/mobile/detail/4");
        Intent popup = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(JiZheWeb.class.getName(), popup.getComponent().getClassName());
        assertEquals("https://wlwz.newsportal.example/mobile/detail/4", popup.getStringExtra("INTENT_LINK_URL"));

        root.getChildAt(root.getChildCount() - 1).performClick();
        assertTrue(host.get().isFinishing());
    }

    @Test
    public void theSessionGoesOnlyToThePortalsOwnHostAndScheme() {
        PortalTestSupport.login();
        show();
        // Another host, the portal host over http, and the portal host in upper case. Only the
        // last is pushed, so the host check ignores case but the scheme must stay https.
        String[] pages = {"https://other.example/mobile", "http://wlwz.newsportal.example/mobile",
                "https://WLWZ.newsportal.example/mobile/list"};
        boolean[] pushed = {false, false, true};
        for (int i = 0; i < pages.length; i++) {
            web.loadUrl(pages[i]);
            fragment.pushSessionConfig();
            // When nothing is pushed, the last loaded URL stays the page itself.
            assertEquals(pages[i], pushed[i] ? setConfig() : pages[i], shadowOf(web).getLastLoadedUrl());
        }
    }
}
