/*
 * Launches one activity under Robolectric while a PortalServer on a free port answers its
 * requests, and prints every visible non-empty text in its window. startPortal runs first so that
 * RequestManager points at the local server before the activity makes its first request. The
 * launch intent is built from system properties, and the main looper is then drained for a fixed
 * wall-clock time before the view tree is walked.
 */
package com.raltetix.news.zsbh;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts one screen of the app here, on its Robolectric host, against the portal stand-in, and prints
 * what it shows. Not part of the test run; README.md tells how to start it:
 * -Dapp.activity=class (default the launcher), -Dapp.extras="NAME=text;NAME:int=3;NAME:bool=true",
 * -Dapp.login=true to sign in as the portal's user "reader" first.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @After
    public void tearDown() {
        PortalTestSupport.stopPortal();
    }

    @Test
    public void run() throws Exception {
        System.out.println("portal stand-in at " + PortalTestSupport.startPortal().baseUrl());
        if (Boolean.getBoolean("app.login")) {
            PortalTestSupport.login();
        }
        String name = System.getProperty("app.activity", "com.raltetix.news.zsbh.activity.MainActivity");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        // Each part is split at its first '=', so a value may itself hold '='. Parts without '='
        // are skipped, including the empty string that an unset property gives. For example,
        // "ID:int=3" gives key "ID:int", which loses its 4-character suffix to become "ID", with
        // the Integer 3.
        for (String extra : System.getProperty("app.extras", "").split(";")) {
            int eq = extra.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = extra.substring(0, eq);
            String value = extra.substring(eq + 1);
            if (key.endsWith(":int")) {
                intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            } else if (key.endsWith(":bool")) {
                intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        @SuppressWarnings("unchecked")
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent).setup();
        // Answers come from the server's thread, so the looper is idled again and again for
        // app.wait milliseconds (default 3000), not just once. The 20 ms sleep gives that thread
        // time to post.
        long until = System.currentTimeMillis() + Long.getLong("app.wait", 3000);
        while (System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        System.out.println("== " + name + " shows:");
        print(controller.get().getWindow().getDecorView());
    }

    /**
     * Depth-first walk. Returning on a hidden view skips its whole subtree.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
