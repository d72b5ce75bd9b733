/*
 * setTabData rebuilds the child views, placing a 1dp divider between tabs, so tabs sit at even
 * child indexes and dividers at odd ones. Every setter that changes the current tab or a colour
 * calls updateTabStyles, which redraws the rounded frame and colours each child. A tap on the
 * current tab reports a reselect. A tap on another tab selects it first and then tells the
 * listener.
 */
package com.raltetix.news.zsbh.weiget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.raltetix.news.zsbh.util.DensityUtil;

/**
 * Segment tabs in one rounded frame: the current tab is filled with the indicator colour,
 * dividers part the tabs, and a tap selects a tab and tells the listener.
 */
public class SegmentTabLayout extends LinearLayout {

    private String[] titles = new String[0];
    /**
     * Starts at 0, so the first tab is selected once data is set.
     */
    private int currentTab;
    private int textSelectColor = Color.WHITE;
    private int textUnselectColor = Color.BLACK;
    private int indicatorColor = Color.BLACK;
    private int dividerColor = Color.BLACK;
    private int barStrokeColor = Color.BLACK;
    private OnTabSelectListener listener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(String[] titles) {
        this.titles = titles;
        // Keeps the selection in range when the list shrinks: with currentTab 3 and two new
        // titles, it goes back to 0.
        if (currentTab >= titles.length) {
            currentTab = 0;
        }
        notifyDataSetChanged();
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabStyles();
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        updateTabStyles();
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabStyles();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        updateTabStyles();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        updateTabStyles();
    }

    public void setBarStrokeColor(int color) {
        barStrokeColor = color;
        updateTabStyles();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void notifyDataSetChanged() {
        // Rebuilding from nothing drops the old tabs and their click listeners before the new ones
        // are added.
        removeAllViews();
        int padding = DensityUtil.dpToPx(getContext(), 12);
        for (int i = 0; i < titles.length; i++) {
            if (i > 0) {
                // Dividers go only before tabs after the first: three titles give tab, divider,
                // tab, divider, tab.
                addView(new View(getContext()), new LayoutParams(DensityUtil.dpToPx(getContext(), 1), LayoutParams.MATCH_PARENT));
            }
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(padding, 0, padding, 0);
            // Copied to a final local so each click listener keeps its own index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the current tab leaves the styles alone and only reports a
                    // reselect.
                    if (position == currentTab) {
                        if (listener != null) {
                            listener.onTabReselect(position);
                        }
                    } else {
                        // The styles are updated before the listener runs, so the listener sees
                        // the new tab already selected.
                        setCurrentTab(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    }
                }
            });
            // Zero width with weight 1 shares the width left after the dividers equally among the
            // tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        int radius = DensityUtil.dpToPx(getContext(), 4);
        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(radius);
        frame.setStroke(DensityUtil.dpToPx(getContext(), 1), barStrokeColor);
        // A new frame drawable is set on each update, so stroke colour changes show at once.
        setBackground(frame);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Any child that is not a TextView is a divider and only takes the divider colour.
            if (!(child instanceof TextView)) {
                child.setBackgroundColor(dividerColor);
                continue;
            }
            // Halving the child index skips the dividers: child 4 among tab, divider, tab,
            // divider, tab is tab 2.
            int position = i / 2;
            boolean selected = position == currentTab;
            ((TextView) child).setTextColor(selected ? textSelectColor : textUnselectColor);
            if (selected) {
                GradientDrawable fill = new GradientDrawable();
                fill.setColor(indicatorColor);
                float left = position == 0 ? radius : 0;
                // Only the outer corners of the end tabs are rounded to match the frame, and a
                // single tab rounds all four.
                float right = position == titles.length - 1 ? radius : 0;
                // The radii go in pairs clockwise from top-left: top-left, top-right,
                // bottom-right, bottom-left.
                fill.setCornerRadii(new float[]{left, left, right, right, right, right, left, left});
                child.setBackground(fill);
            } else {
                child.setBackground(null);
            }
        }
    }
}
