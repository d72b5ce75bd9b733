package com.raltetix.news.zsbh.weiget.listener;

import android.os.SystemClock;
import android.view.View;

/** A click listener that lets a second tap within half a second pass unheard. */
public abstract class SafeClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL_MS = 500;

    private long lastClick;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick == 0 || now - lastClick >= MIN_INTERVAL_MS) {
            lastClick = now;
            onSafeClick(v);
        }
    }

    public abstract void onSafeClick(View v);
}
