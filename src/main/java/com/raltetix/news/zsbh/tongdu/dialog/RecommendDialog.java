/*
 * Dialog styled with R.style.MyDialog that inflates recom_popup and looks up its four choice views
 * and its confirm view; display shows it.
 */
package com.raltetix.news.zsbh.tongdu.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.widget.TextView;

import com.raltetix.news.zsbh.R;

public class RecommendDialog extends AppCompatDialog {

    private TextView chooseOneView;

    private TextView chooseTwoView;

    private TextView chooseThreeView;

    private TextView chooseFourView;

    private TextView sureView;

    public RecommendDialog(@NonNull Context context) {
        super(context,R.style.MyDialog);
    }

    /**
     * Runs on the first show(), so the view fields stay null until display has been called once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.recom_popup);

        chooseOneView = findViewById(R.id.tv_choose_one);

        chooseTwoView = findViewById(R.id.tv_choose_two);

        chooseThreeView = findViewById(R.id.tv_choose_three);

        chooseFourView = findViewById(R.id.tv_choose_four);

        sureView = findViewById(R.id.tv_unlike_or_sure);
    }

    public void display(int type,String text){

        show();
    }
}
