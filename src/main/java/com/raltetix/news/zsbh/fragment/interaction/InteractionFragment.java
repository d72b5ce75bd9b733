/*
 * Shows a two-page tabbed screen whose segment tabs and pager are tinted with a theme colour read
 * from shared preferences. Tab taps move the pager, and each page change moves the tab back,
 * records the page index and shows the interaction button only on the first page. A button tap is
 * gated by a session check that opens login when no session exists, then opens the interaction
 * screen or a temporary-user dialog. Results that come back OK refresh the pager adapter, and the
 * title-bar helpers toggle fullscreen on the host window.
 */
package com.raltetix.news.zsbh.fragment.interaction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.zsbh.DataHolder;
import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.activity.interaction.WantInteractionActivity;
import com.raltetix.news.zsbh.activity.login.LoginActivity;
import com.raltetix.news.zsbh.adapter.ColumnPagerAdapter;
import com.raltetix.news.zsbh.fragment.activity.ActivityFragment;
import com.raltetix.news.zsbh.weiget.SegmentTabLayout;
import com.raltetix.news.zsbh.weiget.dialog.TempUserDialog;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class InteractionFragment extends Fragment implements View.OnClickListener {
    private static int FIRST_REQUEST_CODE = 1;
    private static int SECOND_REQUEST_CODE = 2;
    private SegmentTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Pages and titles are fields, so they outlive the view and are reused by the adapter each
     * time the view is rebuilt; currentPage indexes into fragments.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

       private TextView interactionButton;

    private RelativeLayout titleBar;
    private View titleDivider;
    private ColumnPagerAdapter pagerAdapter;
    private SharedPreferences prefs;
    private String themeColor;

    //当前选择的页面
    private int currentPage = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_interaction_hengyang, container, false);
        // The colour string is passed to Color.parseColor several times below, so a stored value
        // it cannot parse throws when the view is built; with nothing stored, the fallback colour
        // is used.
        prefs = getActivity().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        themeColor = prefs.getString("ThemeColor", "#e76414");

        titleBar = view.findViewById(R.id.title_bg);
        titleDivider = view.findViewById(R.id.line);
        // The title bar stays white whatever the theme colour; only the tabs and the button take
        // the theme.
        titleBar.setBackgroundColor(Color.parseColor("#ffffff"));
        tabLayout = view.findViewById(R.id.tablayout);
        tabLayout.setBarStrokeColor(Color.parseColor(themeColor));
        viewPager = view.findViewById(R.id.viewpager);
        interactionButton = view.findViewById(R.id.iv_interaction);
        interactionButton.setTextColor(Color.parseColor(themeColor));
        interactionButton.setOnClickListener(this);
        // Pages and titles are added in the same order, so tab index, pager position and
        // currentPage all match. A view made again keeps the pages the child manager holds.
        if (fragments.isEmpty()) {
            fragments.add(new MyShowFragment());
            fragments.add(ActivityFragment.newInstance(true));

            titles.add(getString(R.string.my_show));
            titles.add(getString(R.string.new_activity));
        }
        pagerAdapter = new ColumnPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // With two pages, a limit of 2 keeps both pages alive, so switching tabs does not tear
        // down the hidden page.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setTabData(titles.toArray(new String[titles.size()]));
        // Selected tab text is white while indicator, divider and unselected text use the theme
        // colour.
        tabLayout.setTextSelectColor(Color.parseColor("#ffffff"));
        tabLayout.setTextUnselectColor(Color.parseColor(themeColor));
        tabLayout.setIndicatorColor(Color.parseColor(themeColor));
        tabLayout.setDividerColor(Color.parseColor(themeColor));
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int arg0) {
                //will call the listener "onPageSelected" after animation
                viewPager.setCurrentItem(arg0);
            }

            @Override
            public void onTabReselect(int arg0) {
            }
        });
        // The pager is the source of truth: a swipe or a tab tap both land here, and setCurrentTab
        // keeps the tab strip in step.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // This is the only place currentPage changes, and setUserVisibleHint relies on it
                // to reach the page on screen.
                currentPage = position;
                System.out.println(currentPage);
                tabLayout.setCurrentTab(position);
                // Position 0 is MyShowFragment, so the interaction button is visible only on that
                // page; other positions hide it with GONE.
                if (position == 0) {
                    interactionButton.setVisibility(View.VISIBLE);
                } else {
                    interactionButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_interaction:
                if (!isLoggedIn()) {
                    return;
                }
                // Request code 3 is handled in onActivityResult; when getIsTemp is not 0, the
                // dialog is shown and no activity starts.
                if (DataHolder.getUserInfo() == null || DataHolder.getUserInfo().getIsTemp() == 0) {
                    Intent intent = new Intent(getActivity(), WantInteractionActivity.class);
                    startActivityForResult(intent, 3);
                } else {
                    // Temporary users get a prompt instead of the interaction screen
                    new TempUserDialog(getActivity()).showDialog();
                }
                break;
        }
    }

    /**
     * A non-empty session id counts as logged in; otherwise login opens with request code 0 and a
     * slide-up transition, and false tells onClick to stop.
     */
    public boolean isLoggedIn() {
        if (DataHolder.getUserInfo().getSessionId() != null && DataHolder.getUserInfo().getSessionId().length() > 0) // 已经登录了
        {
            return true;
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent, 0);
            getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing; a login result with code 0 hits default and does not
        // refresh the pager.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    pagerAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    pagerAdapter.notifyDataSetChanged();
                    break;
                // Case 3 has no break, but default only breaks, so the effect is the same as cases
                // 1 and 2.
                case 3:
                    pagerAdapter.notifyDataSetChanged();
                default:
                    break;
            }
        }
    }

    /**
     * FLAG_FULLSCREEN is set on the host activity's window, so it outlasts this fragment until
     * showTitleBar clears it.
     */
    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
        titleDivider.setVisibility(View.GONE);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void showTitleBar() {
        titleBar.setVisibility(View.VISIBLE);
        titleDivider.setVisibility(View.VISIBLE);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * When this fragment goes out of view, the page it was showing is asked to show its title bar;
     * the getActivity check skips this while the fragment is detached.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (!isVisibleToUser) {
            if (getActivity() != null) {
                if (fragments.get(currentPage) instanceof MyShowFragment) {
                    ((MyShowFragment) fragments.get(currentPage)).showTitleBar();
                } else if (fragments.get(currentPage) instanceof InteractionListFragment) {
                    ((InteractionListFragment) fragments.get(currentPage)).showTitleBar();
                }
            }
        }
    }
}
