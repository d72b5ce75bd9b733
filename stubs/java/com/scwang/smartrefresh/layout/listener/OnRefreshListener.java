/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for this app from
 * the app's own calls; it is not the library's code.
 *
 * OnRefreshListener: set with SmartRefreshLayout.setOnRefreshListener.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    /** A refresh started; finish it with refreshLayout.finishRefresh(ms) or finishRefresh(). */
    void onRefresh(RefreshLayout refreshLayout);
}
