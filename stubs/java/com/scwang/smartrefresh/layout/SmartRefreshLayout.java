/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for this app from
 * the app's own calls; it is not the library's code. It has only the members the app calls
 * (see api.RefreshLayout for what each does).
 *
 * A plain pull-to-refresh container: it holds the content child from the layout XML (every child
 * is laid out over the whole padded area, like a FrameLayout) and moves the content with the
 * finger. Pulling down while the content is at its top, past a threshold, starts a refresh and
 * calls the refresh listener; pulling up while the content is at its end, with load-more enabled,
 * starts a load-more and calls the load-more listener. While one runs the content stays moved
 * aside; finishing it (finishRefresh, finishLoadMore) moves the content back and returns to
 * idle. No header or footer view is drawn: the gap left by the moved content is the indicator.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int PULLING_DOWN = 1;
    private static final int PULLING_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;

    /** The content moves by this share of the finger's travel. */
    private static final float DRAG_RATE = 0.5f;
    private static final long MOVE_BACK_MILLIS = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int triggerDistance;
    private final int holdDistance;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled;
    private boolean loadMoreSetByCaller;

    private int state = IDLE;
    private boolean autoPending;
    private boolean dragging;
    private float downY;
    private float offset;

    private final Runnable autoRefreshTask = () -> {
        autoPending = false;
        if (state == IDLE) {
            beginRefresh();
        }
    };
    private final Runnable autoLoadMoreTask = () -> {
        autoPending = false;
        if (state == IDLE && loadMoreEnabled) {
            beginLoadMore();
        }
    };
    private final Runnable finishRefreshTask = () -> finish(REFRESHING);
    private final Runnable finishLoadMoreTask = () -> finish(LOADING);

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = Math.round(64 * density);
        holdDistance = Math.round(56 * density);
    }

    // ---- the calls the app makes ----

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Also enables load-more, unless the caller has chosen with setEnableLoadMore. */
    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!loadMoreSetByCaller) {
            loadMoreEnabled = listener != null;
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        loadMoreSetByCaller = true;
        loadMoreEnabled = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayMillis) {
        return finishAfter(finishRefreshTask, delayMillis);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayMillis) {
        return finishAfter(finishLoadMoreTask, delayMillis);
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishAfter(finishRefreshTask, 0);
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishAfter(finishLoadMoreTask, 0);
    }

    @Override
    public boolean autoRefresh() {
        return startSoon(autoRefreshTask);
    }

    @Override
    public boolean autoLoadMore() {
        return startSoon(autoLoadMoreTask);
    }

    private SmartRefreshLayout finishAfter(Runnable finisher, int delayMillis) {
        handler.removeCallbacks(finisher);
        if (delayMillis > 0) {
            handler.postDelayed(finisher, delayMillis);
        } else {
            finisher.run();
        }
        return this;
    }

    private boolean startSoon(Runnable starter) {
        if (state != IDLE || autoPending) {
            return false;
        }
        autoPending = true;
        handler.post(starter);
        return true;
    }

    public boolean isRefreshing() {
        return state == REFRESHING;
    }

    public boolean isLoading() {
        return state == LOADING;
    }

    // ---- state ----

    private void beginRefresh() {
        state = REFRESHING;
        moveContentTo(holdDistance, true);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            finish(REFRESHING);
        }
    }

    private void beginLoadMore() {
        state = LOADING;
        moveContentTo(-holdDistance, true);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        } else {
            finish(LOADING);
        }
    }

    private void finish(int running) {
        if (state == running) {
            state = IDLE;
            moveContentTo(0, true);
        }
    }

    private void moveContentTo(float y, boolean animate) {
        offset = y;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.animate().cancel();
            if (animate) {
                child.animate().translationY(y).setDuration(MOVE_BACK_MILLIS).start();
            } else {
                child.setTranslationY(y);
            }
        }
    }

    // ---- touch ----

    /** True when some visible view of the content can still scroll in direction (-1 up, 1 down). */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean contentCanScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            if (canScroll(getChildAt(i), direction)) {
                return true;
            }
        }
        return false;
    }

    /** Starts a drag once the finger has moved past the slop in a direction that may pull. */
    private void startDragIfPulled(float y) {
        if (dragging || state != IDLE || !isEnabled()) {
            return;
        }
        float dy = y - downY;
        if (dy > touchSlop && !contentCanScroll(-1)) {
            state = PULLING_DOWN;
            dragging = true;
        } else if (dy < -touchSlop && loadMoreEnabled && !contentCanScroll(1)) {
            state = PULLING_UP;
            dragging = true;
        }
    }

    private void release() {
        dragging = false;
        if (state == PULLING_DOWN && offset >= triggerDistance) {
            beginRefresh();
        } else if (state == PULLING_UP && -offset >= triggerDistance) {
            beginLoadMore();
        } else if (state == PULLING_DOWN || state == PULLING_UP) {
            state = IDLE;
            moveContentTo(0, true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDragIfPulled(ev.getY());
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            startDragIfPulled(ev.getY());
            if (dragging) {
                float y = (ev.getY() - downY) * DRAG_RATE;
                moveContentTo(state == PULLING_DOWN ? Math.max(0, y) : Math.min(0, y), false);
            }
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragging) {
            release();
        }
        return true;
    }

    // ---- layout: every child fills the padded area ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = Math.max(width, child.getMeasuredWidth());
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        width = Math.max(width + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        height = Math.max(height + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(getPaddingLeft(), getPaddingTop(),
                        getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            }
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
