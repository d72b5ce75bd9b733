/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for this app from
 * the app's own calls; it is not the library's code. The names are the obfuscated ones the app's
 * code was taken with.
 *
 * b_2: the on-load-more listener, set with SmartRefreshLayout.a(b_2).
 */
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.j;

public interface b_2 {

    /** A load-more started; finish it with refreshLayout.d(ms) or h(). */
    void a(j refreshLayout);
}
