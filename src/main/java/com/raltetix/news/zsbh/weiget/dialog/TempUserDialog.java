/*
 * Shows the dialog_temp_user layout in the MyDialog style. Its sure button closes the dialog.
 */
package com.raltetix.news.zsbh.weiget.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;

import com.raltetix.news.zsbh.R;

/**
 * Tells a temporary user that starting an interaction needs a real account.
 */
public class TempUserDialog extends AppCompatDialog {

    public TempUserDialog(Context context) {
        // The content view is set in the constructor, so findViewById below can find the button.
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_temp_user);
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Same as show(); it is a named entry point for callers.
     */
    public void showDialog() {
        show();
    }
}
