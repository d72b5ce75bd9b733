/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for this app from
 * the app's own calls; it is not the library's code. It has only the members the app calls.
 *
 * RefreshLayout: the refresh-layout type handed to the listeners. SmartRefreshLayout is the only
 * implementation.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    /** Sets the listener called when a refresh starts (pull down past the threshold, or autoRefresh()). */
    RefreshLayout setOnRefreshListener(OnRefreshListener refreshListener);

    /** Sets the listener called when a load-more starts (pull up at the end, or autoLoadMore()). */
    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener loadMoreListener);

    /** Enables or disables load-more (pull up at the end of the content). */
    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Finishes the running refresh after delayMillis. */
    RefreshLayout finishRefresh(int delayMillis);

    /** Finishes the running load-more after delayMillis. */
    RefreshLayout finishLoadMore(int delayMillis);

    /** Finishes the running refresh now. */
    RefreshLayout finishRefresh();

    /** Finishes the running load-more now. */
    RefreshLayout finishLoadMore();

    /**
     * Starts a refresh on the next turn of the main loop, calling the refresh listener set by
     * then. Returns false (and does nothing) while a refresh or load-more is pending or running.
     */
    boolean autoRefresh();

    /**
     * Starts a load-more on the next turn of the main loop, calling the load-more listener set by
     * then, if load-more is enabled. Returns false (and does nothing) while a refresh or load-more
     * is pending or running.
     */
    boolean autoLoadMore();
}
