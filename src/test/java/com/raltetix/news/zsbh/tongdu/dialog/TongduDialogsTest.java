/*
 * Robolectric tests for the dialogs and the popup used by the recommendation feed, each shown over
 * a bare activity created in setUp. CompleteDialog is checked for its icon and panels for each
 * result type. ProtocolDialog is checked for its coloured terms span and the listener order.
 * RecommendDialog is checked for its confirm text, and RecommendPopup for the tags it passes on,
 * where it opens relative to the anchor, and its toggling options. The helpers article and anchor
 * supply a RecommendArticle with chosen keywords and a view that has been laid out to anchor the
 * popup.
 */
package com.raltetix.news.zsbh.tongdu.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.zsbh.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.bean.RecommendArticle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TongduDialogsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void completeDialogShowsEachResultType() {
        CompleteDialog dialog = new CompleteDialog(activity);
        ImageView icon;

        // Type 1 shows the success icon and panel. Type 2 shows the failed icon and the failed
        // panel with the given message. Type 3 goes back to the success icon but keeps the failed
        // panel with its message, so icon and panel are chosen separately.
        dialog.showResult(1, null);
        icon = dialog.findViewById(R.id.iv_background);
        assertTrue(dialog.isShowing());
        // getCreatedFromResId gives the resource the ImageView's drawable was loaded from.
        // Comparing it identifies which icon is shown.
        assertEquals(R.mipmap.icon_sbs_sucess, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_success).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_failed).getVisibility());

        dialog.showResult(2, "提交失败");
        assertEquals(R.mipmap.icon_sbs_failed, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_success).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_failed).getVisibility());
        assertEquals("提交失败", ((TextView) dialog.findViewById(R.id.tv_failed)).getText().toString());

        dialog.showResult(3, "已提交过");
        assertEquals(R.mipmap.icon_sbs_sucess, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_failed).getVisibility());
        assertEquals("已提交过", ((TextView) dialog.findViewById(R.id.tv_failed)).getText().toString());
    }

    @Test
    public void protocolDialogColoursItsSpanAndReachesTheListener() {
        final List<String> heard = new ArrayList<>();
        ProtocolDialog dialog = new ProtocolDialog(activity, "#e76414");
        dialog.setListener(new ProtocolDialog.ProtocolListener() {
            @Override
            public void onAgree() {
                heard.add("agree");
            }

            @Override
            public void onDisagree() {
                heard.add("disagree");
            }

            @Override
            public void onContentClick() {
                heard.add("content");
            }
        });
        dialog.show();

        TextView content = dialog.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // The dialog's content holds exactly one coloured span. It takes the colour passed to the
        // constructor and covers only the bracketed terms title.
        assertEquals(1, spans.length);
        assertEquals(Color.parseColor("#e76414"), spans[0].getForegroundColor());
        assertEquals("《使用条款及隐私政策》", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());

        dialog.findViewById(R.id.tv_agree).performClick();
        dialog.findViewById(R.id.tv_disagree).performClick();
        content.performClick();
        // Each click reaches its own listener method once and in the order clicked, including the
        // click on the content text itself.
        assertEquals(Arrays.asList("agree", "disagree", "content"), heard);
    }

    @Test
    public void recommendDialogDisplayShowsIt() {
        RecommendDialog dialog = new RecommendDialog(activity);
        // Displaying with type 1 and an empty string shows the dialog with "不喜欢" as the confirm
        // text.
        dialog.display(1, "");
        assertTrue(dialog.isShowing());
        assertEquals("不喜欢", ((TextView) dialog.findViewById(R.id.tv_unlike_or_sure)).getText().toString());
    }

    private RecommendArticle article(String key1, String key2) {
        RecommendArticle article = new RecommendArticle();
        article.setTitle("湿地公园迎来候鸟");
        article.setArticleKey1(key1);
        article.setArticleKey2(key2);
        return article;
    }

    /** An anchor laid out in the activity, as a list row would be. */
    private View anchor() {
        View anchor = new View(activity);
        // Setting the view as content and idling the main looper runs layout, so the anchor has a
        // size and is attached before a popup is shown against it.
        activity.setContentView(anchor, new FrameLayout.LayoutParams(200, 40));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return anchor;
    }

    @Test
    public void recommendPopupHandsTheChosenTextsToTheListener() {
        RecommendArticle article = article("候鸟", "");
        RecommendPopup popup = new RecommendPopup(activity, article, 4);
        final List<Object> chosen = new ArrayList<>();
        popup.setListener(new RecommendPopup.OnChooseListener() {
            @Override
            public void onChoose(List<String> tags, RecommendArticle a, int position) {
                chosen.add(tags);
                chosen.add(a);
                chosen.add(position);
            }
        });
        View content = popup.getContentView();
        // The option texts come from the article's keywords: option three shows key1. An empty
        // key2 leaves option four INVISIBLE rather than GONE.
        popup.showAt(anchor(), 40, 50);
        assertTrue(popup.isShowing());
        assertEquals("候鸟", ((TextView) content.findViewById(R.id.tv_choose_three)).getText().toString());
        assertEquals(View.VISIBLE, content.findViewById(R.id.tv_choose_three).getVisibility());
        assertEquals(View.INVISIBLE, content.findViewById(R.id.tv_choose_four).getVisibility());

        // Options one and three are selected, then confirm is clicked. The listener gets the
        // selected texts in click order, the same article object and the position passed to the
        // constructor, and the popup closes.
        content.findViewById(R.id.tv_choose_one).performClick();
        content.findViewById(R.id.tv_choose_three).performClick();
        content.findViewById(R.id.tv_unlike_or_sure).performClick();
        assertEquals(Arrays.asList("重复、旧闻", "候鸟"), chosen.get(0));
        assertSame(article, chosen.get(1));
        assertEquals(4, chosen.get(2));
        assertFalse(popup.isShowing());
    }

    @Test
    public void recommendPopupOpensBelowOrAboveByTheRoomLeft() {
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        View anchor = anchor();
        RecommendPopup below = new RecommendPopup(activity, article("候鸟", "生态"), 0);
        // Shown near the top of the screen, the popup opens below the anchor with the upward
        // arrow. Shown ten pixels above the screen bottom, it opens above the anchor with the
        // downward arrow.
        below.showAt(anchor, 0, 0);
        assertEquals(View.VISIBLE, below.getContentView().findViewById(R.id.iv_up).getVisibility());
        assertEquals(View.GONE, below.getContentView().findViewById(R.id.iv_down).getVisibility());
        below.dismiss();

        RecommendPopup above = new RecommendPopup(activity, article("候鸟", "生态"), 0);
        above.showAt(anchor, 0, screenHeight - 10);
        assertEquals(View.GONE, above.getContentView().findViewById(R.id.iv_up).getVisibility());
        assertEquals(View.VISIBLE, above.getContentView().findViewById(R.id.iv_down).getVisibility());
        assertEquals("生态", ((TextView) above.getContentView().findViewById(R.id.tv_choose_four)).getText().toString());
    }

    @Test
    public void recommendPopupOptionsToggleAndTheConfirmTextFollows() {
        RecommendPopup popup = new RecommendPopup(activity, article("候鸟", "生态"), 0);
        TextView one = popup.getContentView().findViewById(R.id.tv_choose_one);
        TextView four = popup.getContentView().findViewById(R.id.tv_choose_four);
        TextView sure = popup.getContentView().findViewById(R.id.tv_unlike_or_sure);

        // A selected option turns #E74831 and an unselected one turns #333333. The confirm text is
        // "确定" while at least one option is selected and "不喜欢" when none is. Traced: selecting one
        // gives 确定; selecting four and then clearing one still gives 确定 because four remains
        // selected; clearing four brings back 不喜欢.
        one.performClick();
        assertEquals("确定", sure.getText().toString());
        assertEquals(Color.parseColor("#E74831"), one.getCurrentTextColor());
        four.performClick();
        one.performClick();
        assertEquals("确定", sure.getText().toString());
        assertEquals(Color.parseColor("#333333"), one.getCurrentTextColor());
        four.performClick();
        assertEquals("不喜欢", sure.getText().toString());
    }
}
