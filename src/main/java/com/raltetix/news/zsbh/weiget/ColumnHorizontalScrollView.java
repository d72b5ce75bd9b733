package com.raltetix.news.zsbh.weiget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * The column bar: a horizontal scroll view that shows the left shade when it can scroll back and
 * the right shade when it can scroll on.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

    private View content;
    private ImageView leftShade;
    private ImageView rightShade;

    public ColumnHorizontalScrollView(Context context) {
        super(context);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Joins the bar to its tab container and shades; the other views are not used (moreColumns may
     * be null).
     */
    public void setupScroll(Activity activity, int screenWidth, View content, ImageView leftShade,
                            ImageView rightShade, View moreColumns, View columnLayout) {
        this.content = content;
        this.leftShade = leftShade;
        this.rightShade = rightShade;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateShades(l);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateShades(getScrollX());
    }

    private void updateShades(int scrollX) {
        if (content == null || leftShade == null || rightShade == null) {
            return;
        }
        int maxScroll = content.getWidth() - getWidth();
        leftShade.setVisibility(scrollX > 0 ? View.VISIBLE : View.GONE);
        rightShade.setVisibility(maxScroll > 0 && scrollX < maxScroll ? View.VISIBLE : View.GONE);
    }
}
