/*
 * Consent dialog that shows a fixed terms-and-privacy notice, colours part of it in a theme
 * colour, and fills a rounded agree button with the same colour. Taps on agree, disagree and the
 * notice text are reported to a ProtocolListener. The dialog does not dismiss itself; that is left
 * to the listener.
 */
package com.raltetix.news.zsbh.tongdu.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.raltetix.news.zsbh.R;

public class ProtocolDialog extends AppCompatDialog implements View.OnClickListener{

    private TextView disagreeView;

    private TextView agreeView;


    private TextView contentView;

    private String themeColor;

    private ProtocolListener listener;

    /**
     * themeColor is parsed with Color.parseColor in onCreate, so it must be in a form such as
     * "#RRGGBB"; an unparsable value throws there, on the first show.
     */
    public ProtocolDialog(@NonNull Context context, String themeColor) {
        super(context,R.style.MyDialog);

        this.themeColor = themeColor;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_protocol_view);

        disagreeView = findViewById(R.id.tv_disagree);

        agreeView = findViewById(R.id.tv_agree);

        contentView = findViewById(R.id.tv_content);


        String contentText = "      请您务必审慎阅读、充分理解《使用条款及隐私政策》下的各条款，包括但不仅限于：\n\n为你提供新闻资讯、内容分享等服务，需要收集你的设备信息、操作日志等个人信息。你可以在客户端上查看、变更、删除个人信息并管理您的授权。\n\n您可阅读《使用条款及隐私政策》了解详细信息。如您同意，请点击“同意”开始接受我们的服务。";

        SpannableString ss = new SpannableString(contentText);

        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(themeColor));

        // The span covers character offsets 118 to 128 of contentText, counted in UTF-16 units.
        // Any edit before or inside that range moves what gets coloured, and offsets past the
        // text's length throw.
        ss.setSpan(span, 118, 129, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        contentView.setText(ss);

        GradientDrawable agreeBackground = new GradientDrawable();
        agreeBackground.setShape(GradientDrawable.RECTANGLE);
        agreeBackground.setGradientType(GradientDrawable.RECTANGLE);
        // The radius is in pixels, so the rounding looks different across screen densities.
        agreeBackground.setCornerRadius(50);
        agreeBackground.setColor(Color.parseColor(themeColor));
        agreeView.setBackground(agreeBackground);


        agreeView.setOnClickListener(this);

        disagreeView.setOnClickListener(this);

        contentView.setOnClickListener(this);

    }


    /**
     * setListener must be called before the dialog can be clicked, because every case calls
     * listener directly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.tv_agree:
                listener.onAgree();
                break;

            case R.id.tv_disagree:
                listener.onDisagree();
                break;

            case R.id.tv_content:
                listener.onContentClick();
                break;
            default:break;

        }
    }

    public void setListener(ProtocolListener listener) {
        this.listener = listener;
    }

    public interface ProtocolListener{

        void onAgree();

        void onDisagree();

        void onContentClick();
    }
}
