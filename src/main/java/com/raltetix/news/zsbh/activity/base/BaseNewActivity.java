package com.raltetix.news.zsbh.activity.base;

import com.raltetix.news.zsbh.util.ShareHelper;

/**
 * Base of the newer web screens (YingtanJizheActivity, YingtanWlwzActivity): BaseActivity's
 * settings and title-bar colour, and the share dialog.
 */
public class BaseNewActivity extends BaseActivity {

    /**
     * Shows the share dialog (layout fenxiang) whose targets share with helper. A page's bridge
     * may ask from its own thread, so the dialog is made on the main thread.
     */
    public void showShareDialog(final ShareHelper helper) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                helper.showDialog();
            }
        });
    }
}
