/*
 * Tests YingtanJizheActivity's web screen. It covers the session token added to the link at create
 * and the SetConfig call pushed to the page on resume. It also covers login through an aheading:
 * link, window.open routing, and the file chooser's path from permission request to result. open
 * builds the activity only up to create, so a test can read the first loaded URL before start and
 * resume run. loaded reads the URL last loaded by the R.id.webview view, and each test logs out
 * afterwards.
 */
package com.raltetix.news.zsbh.activity.news;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.ImageView;

import com.raltetix.news.zsbh.PortalTestSupport;
import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.activity.login.LoginActivity;
import com.raltetix.news.zsbh.util.DeviceUtil;
import com.raltetix.news.zsbh.weiget.webview.DefineWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YingtanJizheActivityTest {

    /**
     * PAGE has no query, so the token is joined with a question mark.
     */
    private static final String PAGE = "http://portal.example:9008/jizhe/index";

    @After
    public void tearDown() {
        PortalTestSupport.logout();
    }

    private static ActivityController<YingtanJizheActivity> open(String link) {
        // Only create() runs here; a caller that needs start or resume drives the controller
        // further itself.
        return Robolectric.buildActivity(YingtanJizheActivity.class,
                new Intent().putExtra("INTENT_LINK_URL", link)).create();
    }

    private static String loaded(Activity activity) {
        return shadowOf((DefineWebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void loadsWithTokenPushesConfigLogsInOpensPopupsAndChoosesFiles() {
        PortalTestSupport.login();
        ActivityController<YingtanJizheActivity> controller = open(PAGE);
        YingtanJizheActivity activity = controller.get();
        DefineWebView web = activity.findViewById(R.id.webview);
        ShadowActivity shadow = shadowOf(activity);
        // The test logs in before create, so the first load already carries the session token.
        assertEquals(PAGE + "?Token=s-reader", loaded(activity));

        // Resuming replaces the loaded URL with a javascript: SetConfig call. The call carries the
        // user name, the token and the device info, in that order.
        controller.start().resume();
        assertEquals("javascript:SetConfig(\"reader\",\"s-reader\",\"" + DeviceUtil.getDeviceInfo(activity) + "\")",
                loaded(activity));

        // the login link opens the login screen once; result 6 reloads with the new token
        PortalTestSupport.logout();
        // With no session the aheading: login link is taken by the app and starts LoginActivity. A
        // second tap while it is pending starts nothing.
        assertTrue(WebPageDriver.follow(web, "aheading://jizhebiaoyin/user/login"));
        Intent login = shadow.getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        WebPageDriver.follow(web, "aheading://jizhebiaoyin/user/login");
        assertEquals(null, shadow.getNextStartedActivity());
        PortalTestSupport.login();
        // After a new login, result 6 reloads PAGE with the token instead of pushing SetConfig.
        shadow.receiveResult(login, 6, null);
        assertEquals(PAGE + "?Token=s-reader", loaded(activity));

        // window.open goes to JiZheWeb
        WebPageDriver.openPopup(web, "http://portal.example:9008/popup");
        Intent popup = shadow.getNextStartedActivity();
        assertEquals(JiZheWeb.class.getName(), popup.getComponent().getClassName());
        assertEquals("http://portal.example:9008/popup", popup.getStringExtra("INTENT_LINK_URL"));

        // a video input asks for the camera; once granted, camera or picker, and the Uri reaches the page
        final List<Uri[]> picked = new ArrayList<Uri[]>();
        WebPageDriver.chooseFile(web, "video/*", new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                picked.add(value);
            }
        });
        assertEquals(0, shadow.getLastRequestedPermission().requestCode);
        // Grant result 0 is PERMISSION_GRANTED for the camera; the activity then starts a chooser
        // for result.
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        // The chooser wraps a picker intent of the same type and offers video capture as its first
        // initial intent.
        assertEquals("video/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        Parcelable[] capture = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, ((Intent) capture[0]).getAction());
        Uri video = Uri.parse("content://media/external/video/media/3");
        // The Uri in the returned data reaches the page's callback as a one-element array.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(video));
        assertArrayEquals(new Uri[]{video}, picked.get(0));
    }

    @Test
    public void theTokenIsAppendedWithAmpersandOrQuestionMark() {
        // Without login the token is empty but still appended, with an ampersand because the link
        // already has a query.
        assertEquals(PAGE + "?a=1&Token=", loaded(open(PAGE + "?a=1").get()));
        PortalTestSupport.login();
        assertEquals(PAGE + "?Token=s-reader", loaded(open(PAGE).get()));
    }

    @Test
    public void theTitleBarModeFollowsIsShowTitleAndIsShowFullScreen() {
        // With both flags set the title bar shows, with IsShowFullScreen alone it hides, and with
        // no flags it shows.
        String[] links = {PAGE + "?IsShowTitle=true&isShowFullScreen=true", PAGE + "?IsShowFullScreen=true", PAGE};
        boolean[] titleShown = {true, false, true};
        for (int i = 0; i < links.length; i++) {
            YingtanJizheActivity activity = open(links[i]).get();
            ViewGroup root = activity.findViewById(R.id.yingtan_wlwz_activity);
            assertEquals(links[i], titleShown[i] ? View.VISIBLE : View.GONE,
                    activity.findViewById(R.id.title_bg_rl).getVisibility());
            // When the title bar is hidden, the root's last child is an ImageView that finishes
            // the activity on click. Otherwise the last child is not an ImageView.
            View last = root.getChildAt(root.getChildCount() - 1);
            assertEquals(links[i], !titleShown[i], last instanceof ImageView);
            if (!titleShown[i]) {
                last.performClick();
                assertTrue(activity.isFinishing());
            }
        }
    }
}
