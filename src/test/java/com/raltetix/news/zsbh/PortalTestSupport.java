package com.raltetix.news.zsbh;

import com.google.gson.Gson;
import com.raltetix.news.zsbh.bean.user.UserInfo;
import com.raltetix.news.zsbh.requestnet.RequestManager;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import portal.PortalServer;

/** Starts the portal stand-in for a test and points the app's requests at it. */
public class PortalTestSupport {

    private static PortalServer portal;

    public static PortalServer startPortal() throws IOException {
        portal = PortalServer.start(0);
        RequestManager.setLocalServer(portal.baseUrl());
        return portal;
    }

    public static void stopPortal() {
        RequestManager.setLocalServer(null);
        if (portal != null) {
            portal.stop();
            portal = null;
        }
    }

    /** Stores the portal's user "reader" (session "s-reader") as the signed-in user. */
    public static void login() {
        DataHolder.setUserInfo(new Gson().fromJson(
                "{\"UserId\":7,\"UserName\":\"reader\",\"SessionId\":\"s-reader\",\"IsTemp\":0}", UserInfo.class));
    }

    public static void logout() {
        DataHolder.setUserInfo(null);
    }

    /** Runs the main looper until the condition holds (answers arrive from the server's thread). */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met in " + timeoutMs + " ms");
            }
            Thread.sleep(10);
        }
    }
}
