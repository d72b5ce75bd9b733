/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for this app from
 * the app's own calls; it is not the library's code. The names are the obfuscated ones the app's
 * code was taken with.
 *
 * d: the on-refresh listener, set with SmartRefreshLayout.a(d).
 */
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.j;

public interface d {

    /** A refresh started; finish it with refreshLayout.c(ms) or g(). */
    void a_(j refreshLayout);
}
