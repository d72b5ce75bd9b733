/*
 * Each share method builds an ACTION_SEND intent aimed at one app, by package or, for two methods,
 * by a fixed activity component. It hands the intent to send, which adds type, text and image and
 * starts it. The constructor turns null strings into empty ones, so send can compare and append
 * without null checks. showDialog inflates the share panel, pins it to the bottom at full width
 * and binds one listener to all seven buttons. A missing target app ends in a toast.
 */
package com.raltetix.news.zsbh.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.weiget.ToastHelper;

/**
 * Shares a page's title, text, link and image to one platform's app by an Android send intent.
 * A local image (content: or file: uri) goes as the stream; a web image goes as a link in the text.
 */
public class ShareHelper {

    /**
     * setPackage limits the intent to the app with this package. When that app is absent,
     * startActivity throws ActivityNotFoundException, which send catches.
     */
    static final String QQ = "com.tencent.mobileqq";
    static final String QZONE = "com.qzone";
    static final String WECHAT = "com.tencent.mm";
    static final String WEIBO = "com.sina.weibo";
    static final String DINGTALK = "com.alibaba.android.rimet";

    private final Context context;
    private final String text;
    private final String title;
    private final String link;
    private final String imageUrl;

    /**
     * @param typeValue the article's type value and articleId its id; the send intent does not
     *                  carry them
     */
    public ShareHelper(Context context, String text, String title, String link, String imageUrl,
                       int typeValue, String articleId) {
        this.context = context;
        this.text = text == null ? "" : text;
        this.title = title == null ? "" : title;
        this.link = link == null ? "" : link;
        this.imageUrl = imageUrl == null ? "" : imageUrl;
    }

    public void shareToQQ() {
        send(new Intent(Intent.ACTION_SEND).setPackage(QQ));
    }

    public void shareToQzone() {
        send(new Intent(Intent.ACTION_SEND).setPackage(QZONE));
    }

    public void shareToWeChat() {
        // A component names one activity of the app, so the system does not choose among its
        // activities as it does for the package-only methods.
        send(new Intent(Intent.ACTION_SEND).setComponent(
                new ComponentName(WECHAT, "com.tencent.mm.ui.tools.ShareImgUI")));
    }

    public void shareToWeChatMoments() {
        send(new Intent(Intent.ACTION_SEND).setComponent(
                new ComponentName(WECHAT, "com.tencent.mm.ui.tools.ShareToTimeLineUI")));
    }

    public void shareToWeibo() {
        send(new Intent(Intent.ACTION_SEND).setPackage(WEIBO));
    }

    public void shareToDingTalk() {
        send(new Intent(Intent.ACTION_SEND).setPackage(DINGTALK));
    }

    /**
     * The share dialog (layout fenxiang) at the bottom of the screen; each of its six targets
     * shares with this helper, shut_quit closes it. The context must be an activity.
     */
    public Dialog showDialog() {
        // A context that is not an activity fails here with ClassCastException.
        Activity activity = (Activity) context;
        View content = activity.getLayoutInflater().inflate(R.layout.fenxiang, null);
        final Dialog dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        dialog.setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        // A y offset of the full display height pushes the window as far down as the screen
        // allows, so the panel sits at the bottom.
        params.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(true);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before sharing, so it closes for any button, including
                // shut_quit, which matches no branch below.
                dialog.dismiss();
                int id = v.getId();
                if (id == R.id.hweixin_click) {
                    shareToWeChat();
                } else if (id == R.id.hweixin_penyou) {
                    shareToWeChatMoments();
                } else if (id == R.id.hqq_haoyou) {
                    shareToQQ();
                } else if (id == R.id.hkongjian_qq) {
                    shareToQzone();
                } else if (id == R.id.hsina_weibo) {
                    shareToWeibo();
                } else if (id == R.id.hdingding) {
                    shareToDingTalk();
                }
            }
        };
        // Every id must exist in the fenxiang layout, because setOnClickListener is called on
        // whatever findViewById returns.
        int[] ids = {R.id.shut_quit, R.id.hweixin_click, R.id.hweixin_penyou, R.id.hqq_haoyou,
                R.id.hkongjian_qq, R.id.hsina_weibo, R.id.hdingding};
        for (int id : ids) {
            content.findViewById(id).setOnClickListener(listener);
        }
        dialog.show();
        return dialog;
    }

    private void send(Intent intent) {
        // The body is the title, then the text unless it equals the title, then the link, one per
        // line with empty parts skipped. For example, title A, text A and link L give A, a
        // newline, then L.
        StringBuilder body = new StringBuilder(title);
        appendLine(body, text.equals(title) ? "" : text);
        appendLine(body, link);
        Uri image = TextUtils.isEmpty(imageUrl) ? null : Uri.parse(imageUrl);
        // Only content: and file: schemes count as local. A web image goes through the text
        // branch, where an empty address adds nothing.
        boolean localImage = image != null
                && ("content".equals(image.getScheme()) || "file".equals(image.getScheme()));
        if (localImage) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, image);
            // Lets the receiving app read a content uri it could not otherwise open.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
            appendLine(body, imageUrl);
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        // Starting an activity from a non-activity context needs NEW_TASK, or startActivity
        // throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastHelper.makeText(context, R.string.share_app_not_installed).show();
        }
    }

    /**
     * Adds a line only when it is non-empty, with a newline before it unless the body is still
     * empty, so an empty title gives no leading newline.
     */
    private static void appendLine(StringBuilder body, String line) {
        if (!TextUtils.isEmpty(line)) {
            if (body.length() > 0) {
                body.append('\n');
            }
            body.append(line);
        }
    }
}
