/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for this app from
 * the app's own calls; it is not the library's code.
 *
 * OnLoadMoreListener: set with SmartRefreshLayout.setOnLoadMoreListener.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    /** A load-more started; finish it with refreshLayout.finishLoadMore(ms) or finishLoadMore(). */
    void onLoadMore(RefreshLayout refreshLayout);
}
