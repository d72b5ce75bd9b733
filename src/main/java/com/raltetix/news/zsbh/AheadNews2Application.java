package com.raltetix.news.zsbh;

import android.app.Application;

public class AheadNews2Application extends Application {

    private static AheadNews2Application instance;

    /** id of the article whose page is open, for its comment pages */
    public int PinLunID;

    public static AheadNews2Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
