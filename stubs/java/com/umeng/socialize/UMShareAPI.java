/*
 * Stand-in for the UMeng share SDK (com.umeng.socialize.UMShareAPI), written for this app from the
 * app's own calls; it is not the library's code. The SDK is not available from any registry.
 *
 * UMShareAPI is a share / third-party sign-in service reached through other apps (WeChat, QQ,
 * Weibo, ...). There is no such service here, so this stand-in does nothing: the app gets an
 * instance, hands it its activity results and releases it, and those calls are deliberately
 * empty.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    /** The one shared instance. */
    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** A share or sign-in would finish from the result of the other app's screen; no-op here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Lets go of the screen the service was used from; no-op here. */
    public void release() {
    }
}
