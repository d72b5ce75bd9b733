/*
 * Builds the start screen as a ViewPager of four fixed pages, switched by the children of the tab
 * bar, where child i opens page i. Page changes, whether by swipe or by tap, recolour the tabs
 * through markTab. Activity and permission results reach this activity and are handed to every
 * fragment it holds.
 */
package com.raltetix.news.zsbh.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.activity.base.BaseActivity;
import com.raltetix.news.zsbh.creation.web.WlwzWebFragment;
import com.raltetix.news.zsbh.fragment.interaction.InteractionFragment;
import com.raltetix.news.zsbh.tongdu.fragment.HotFragment;
import com.raltetix.news.zsbh.tongdu.fragment.SubscriptionFragment;

import java.util.Arrays;
import java.util.List;

/** The start screen: the hot accounts, the subscriptions, the interaction tab and the portal page, one page each. */
public class MainActivity extends BaseActivity {

    private ViewPager pager;
    private LinearLayout tabBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pager = findViewById(R.id.main_pager);
        tabBar = findViewById(R.id.main_tabs);
        // The order here is the tab order: tab child 0 opens HotFragment, child 3 opens
        // WlwzWebFragment.
        final List<Fragment> pages = Arrays.<Fragment>asList(new HotFragment(), new SubscriptionFragment(),
                new InteractionFragment(), new WlwzWebFragment());
        // A limit equal to the page count keeps all four pages alive, so a page keeps its state
        // when the user switches away and back.
        pager.setOffscreenPageLimit(pages.size());
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Always returns the same instances made above, never new ones.
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            // Copied to a final local so each listener keeps its own index.
            final int page = i;
            tabBar.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
        }
        // Swipes change the page without a tab tap, so the colours follow onPageSelected rather
        // than the click listeners.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markTab(position);
            }
        });
        // No page change fires for the first page, so tab 0 is coloured here.
        markTab(0);
    }

    /** The portal page picks files through this activity: its results go on to the pages. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment gets every result, so each page must ignore request codes it did not
        // issue.
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            // Permission answers are passed on the same way, to all pages.
            page.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The selected tab gets the theme colour (default "#e76414"), the rest gray. Each tab child
     * must be a TextView, or the cast throws.
     */
    private void markTab(int selected) {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            ((TextView) tabBar.getChildAt(i)).setTextColor(i == selected ? Color.parseColor(themeColor) : Color.GRAY);
        }
    }
}
