/*
 * Drives JiZheWeb under Robolectric and checks the URL its web view last loaded after each step.
 * WebPageDriver plays the page's side, and the java_web bridge is called directly. The first test
 * walks one activity through loading, title, login, link following and sharing in that order.
 * Later checks read the started-activity queue and the web view state that earlier steps left. The
 * second test checks that a page on another host gets no session token.
 */
package com.raltetix.news.zsbh.activity.news;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.raltetix.news.zsbh.PortalTestSupport;
import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.activity.login.LoginActivity;
import com.raltetix.news.zsbh.weiget.webview.DefineWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JiZheWebTest {

    /**
     * The link already has a query, so after login the token is joined with an ampersand, giving
     * LINK&Token=s-reader.
     */
    private static final String LINK = "http://portal.example:9008/reporter/page?Id=5";

    @After
    public void tearDown() {
        // Ends any session a test started, so each test begins logged out.
        PortalTestSupport.logout();
    }

    @Test
    public void loadsTheLinkShowsThePageTitleLogsInOnceOpensLinksAndShares() {
        JiZheWeb activity = Robolectric.buildActivity(JiZheWeb.class,
                new Intent().putExtra("INTENT_LINK_URL", LINK)).setup().get();
        DefineWebView web = activity.findViewById(R.id.webview_newspaper);
        ShadowActivity shadow = shadowOf(activity);
        // Loading starts during setup(), before any page event is simulated.
        assertEquals(LINK, shadowOf(web).getLastLoadedUrl());

        // the page's title reaches the title bar through the java_web bridge
        WebPageDriver.finishLoading(web, LINK);
        // onPageFinished answers with a javascript: URL that passes document.title to the bridge.
        // The test then calls showTitle itself, as the page would.
        assertEquals("javascript:window.java_web.showTitle(document.title);", shadowOf(web).getLastLoadedUrl());
        ((JiZheWeb.JavascriptBridge) shadowOf(web).getJavascriptInterface("java_web")).showTitle("Reporter page");
        // Runs the main looper so any work that showTitle posted is done before the title bar is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("Reporter page", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // the login link opens the login screen once; its result 6 reloads the page with the token
        assertTrue(WebPageDriver.follow(web, "newsapp://jizhebiaoyin/user/login"));
        Intent login = shadow.getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // A second tap on the login link while the first login screen is pending starts nothing.
        assertTrue(WebPageDriver.follow(web, "newsapp://jizhebiaoyin/user/login"));
        assertNull(shadow.getNextStartedActivity());
        PortalTestSupport.login();
        // Result code 6 arrives with a session set, so the page reloads with the session token
        // appended.
        shadow.receiveResult(login, 6, null);
        assertEquals(LINK + "&Token=s-reader", shadowOf(web).getLastLoadedUrl());

        // other links open in a new JiZheWeb
        assertTrue(WebPageDriver.follow(web, "http://portal.example:9008/other"));
        Intent next = shadow.getNextStartedActivity();
        assertEquals(JiZheWeb.class.getName(), next.getComponent().getClassName());
        assertEquals("http://portal.example:9008/other", next.getStringExtra("INTENT_LINK_URL"));

        // the share dialog's targets send the page to the platform's app
        activity.findViewById(R.id.share_newspaper).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The share text below starts with the title that came in through the bridge and holds the
        // loaded link.
        dialog.findViewById(R.id.hweixin_click).performClick();
        Intent share = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Reporter page\n"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(LINK));
        // Picking a target also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void afterLoginAPageOfAnotherHostReloadsWithoutTheSessionToken() {
        String other = "https://other.example/reporter/page?Id=5";
        JiZheWeb activity = Robolectric.buildActivity(JiZheWeb.class,
                new Intent().putExtra("INTENT_LINK_URL", other)).setup().get();
        DefineWebView web = activity.findViewById(R.id.webview_newspaper);
        // The return value is not checked here; only the login intent it starts is used.
        WebPageDriver.follow(web, "newsapp://jizhebiaoyin/user/login");
        PortalTestSupport.login();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 6, null);
        // This link is on another host, so the reload after result 6 uses it unchanged and adds no
        // token.
        assertEquals(other, shadowOf(web).getLastLoadedUrl());
    }
}
