/*
 * Dialog that shows an outcome image with either a success layout or a failure layout carrying a
 * message, chosen by an int code passed to showResult.
 */
package com.raltetix.news.zsbh.tongdu.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.zsbh.R;

public class CompleteDialog extends AppCompatDialog {

    private ImageView background;

    private LinearLayout successLayout;

    private LinearLayout failedLayout;

    private TextView failedText;
    public CompleteDialog(@NonNull Context context) {
        super(context,R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_complete_view);

        successLayout = findViewById(R.id.ll_success);

        failedLayout = findViewById(R.id.ll_failed);

        background = findViewById(R.id.iv_background);

        failedText = findViewById(R.id.tv_failed);


    }

    /**
     * show() comes first because the view fields are found in onCreate, which Dialog runs on its
     * first show; before that they are null. Code 1 shows the success image and layout, 2 shows
     * the failed image with the text, and 3 shows the success image with the failure layout and
     * text. Any other code only shows the dialog as it was last set.
     */
    public void showResult(int type, String text){

        show();

        switch (type) {

            case 1:

                background.setImageResource(R.mipmap.icon_sbs_sucess);
                successLayout.setVisibility(View.VISIBLE);
                failedLayout.setVisibility(View.GONE);

                break;

            case 2:

                background.setImageResource(R.mipmap.icon_sbs_failed);
                successLayout.setVisibility(View.GONE);
                failedLayout.setVisibility(View.VISIBLE);
                failedText.setText(text);

                break;
            case 3:

                background.setImageResource(R.mipmap.icon_sbs_sucess);
                successLayout.setVisibility(View.GONE);
                failedLayout.setVisibility(View.VISIBLE);
                failedText.setText(text);
                break;
            default:break;
        }
    }

}
