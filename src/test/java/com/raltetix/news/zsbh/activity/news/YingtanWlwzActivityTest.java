/*
 * Checks how YingtanWlwzActivity routes the page's links and asks for login before a vote. It also
 * checks that the user goes to the page after login and that the share text is built from what the
 * page reports. Links are driven through WebPageDriver, and the imagelistener bridge is called
 * directly in place of the page's script. The second test shows that the session token is added to
 * the load of a portal page but not to a page on another host, and never to the shared link.
 */
package com.raltetix.news.zsbh.activity.news;

import android.app.Dialog;
import android.content.Intent;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YingtanWlwzActivityTest {

    /**
     * The link already has a query, so the token is joined with an ampersand.
     */
    private static final String PAGE = "http://portal.example:9008/wlwz/list?PaperGroupID=12";

    @After
    public void tearDown() {
        PortalTestSupport.logout();
    }

    @Test
    public void routesLinksVotesAfterLoginAndSharesThePagesFirstImageAndText() {
        YingtanWlwzActivity activity = Robolectric.buildActivity(YingtanWlwzActivity.class,
                new Intent().putExtra("INTENT_LINK_URL", PAGE)).setup().get();
        DefineWebView web = activity.findViewById(R.id.webview);
        ShadowActivity shadow = shadowOf(activity);

        // full-screen links open another YingtanWlwzActivity, popups JiZheWeb, other schemes the system
        assertTrue(WebPageDriver.follow(web, "http://portal.example:9008/wlwz/ask?IsFullScreen=true"));
        Intent full = shadow.getNextStartedActivity();
        assertEquals(YingtanWlwzActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("http://portal.example:9008/wlwz/ask?IsFullScreen=true", full.getStringExtra("INTENT_LINK_URL"));
        WebPageDriver.openPopup(web, "http://portal.example:9008/popup");
        assertEquals(JiZheWeb.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // A tel: link goes to the system as ACTION_VIEW.
        assertTrue(WebPageDriver.follow(web, "tel:12345"));
        assertEquals(Intent.ACTION_VIEW, shadow.getNextStartedActivity().getAction());
        // This https portal page returns false, so the web view loads it itself.
        assertFalse(WebPageDriver.follow(web, "https://portal.example:9008/wlwz/detail"));

        // a vote without a session asks for login; after result 6 the page gets the user
        assertTrue(WebPageDriver.follow(web, "http://vote/1"));
        Intent login = shadow.getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        PortalTestSupport.login();
        shadow.receiveResult(login, 6, null);
        // Only the start of the SetConfig call is compared; the device info that follows is not.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:SetConfig(\"reader\",\"s-reader\","));

        // the share area asks the page for its first image and text, then the dialog shares them
        WebPageDriver.receiveTitle(web, "Ask the mayor");
        activity.findViewById(R.id.layout_share).performClick();
        // Tapping share loads a script that calls window.imagelistener.openImage. The test then
        // calls that bridge itself with an image URL and a text.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("window.imagelistener.openImage("));
        ((YingtanWlwzActivity.YingtanWlwzImageBridge) shadowOf(web).getJavascriptInterface("imagelistener"))
                .openImage("http://portal.example:9008/img/1.jpg", "Roads need repair");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.hqq_haoyou).performClick();
        Intent share = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mobileqq", share.getPackage());
        assertEquals("Ask the mayor", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share text is title, page text, page link and image URL, one per line.
        assertEquals("Ask the mayor\nRoads need repair\n" + PAGE + "\nhttp://portal.example:9008/img/1.jpg",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theSessionTokenGoesOnlyToThePortalsOwnPagesAndNeverIntoTheSharedLink() {
        PortalTestSupport.login();
        String[] links = {PAGE, "https://other.example/ask?IsFullScreen=true"};
        // Only the portal page loads with &Token=s-reader; the other host's link loads as given.
        String[] loaded = {PAGE + "&Token=s-reader", links[1]};
        for (int i = 0; i < links.length; i++) {
            YingtanWlwzActivity activity = Robolectric.buildActivity(YingtanWlwzActivity.class,
                    new Intent().putExtra("INTENT_LINK_URL", links[i])).create().get();
            assertEquals(loaded[i], shadowOf((DefineWebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
            activity.showDialog();
            ShadowDialog.getLatestDialog().findViewById(R.id.hweixin_click).performClick();
            // For both links the shared text is the link exactly as passed in, with no token.
            assertEquals(links[i], shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        }
    }
}
