/*
 * Checks that UrlRouter.route keeps http and https links in the page by returning false and
 * starting nothing. Any other scheme returns true and starts an ACTION_VIEW intent that carries
 * the same parsed Uri.
 */
package com.raltetix.news.zsbh.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UrlRouterTest {

    @Test
    public void webLinksStayInThePageOtherSchemesGoToTheSystem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        UrlRouter router = new UrlRouter(activity);

        // The second link's upper-case scheme shows that the web check ignores case, and a null
        // first argument is enough for routing.
        for (String web : new String[]{"http://portal.example/a", "HTTPS://portal.example/b?x=1"}) {
            assertFalse(web, router.route(null, web));
            // getNextStartedActivity takes the intent off the queue, so null here means this route
            // call started nothing.
            assertNull(web, shadow.getNextStartedActivity());
        }
        for (String other : new String[]{"tel:0791-1234", "mailto:desk@portal.example", "weixin://dl/chat"}) {
            assertTrue(other, router.route(null, other));
            Intent intent = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            // Phone, mail and custom app schemes are all handed over unchanged as the intent's
            // data.
            assertEquals(Uri.parse(other), intent.getData());
        }
    }
}
