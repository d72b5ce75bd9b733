/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for this app from
 * the app's own calls; it is not the library's code. The names are the obfuscated ones the app's
 * code was taken with; each method says what it does.
 *
 * j: the refresh-layout type handed to the listeners (c.d and c.b_2). SmartRefreshLayout is the
 * only implementation.
 */
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.c.b_2;
import com.scwang.smartrefresh.layout.c.d;

// The two a(...) overloads take different listener types; callers pass anonymous classes.
@SuppressWarnings("overloads")
public interface j {

    /** Sets the listener called when a refresh starts (pull down past the threshold, or k()). */
    j a(d refreshListener);

    /** Sets the listener called when a load-more starts (pull up at the end, or l()). */
    j a(b_2 loadMoreListener);

    /** Enables or disables load-more (pull up at the end of the content). */
    j b(boolean enabled);

    /** Finishes the running refresh after delayMillis. */
    j c(int delayMillis);

    /** Finishes the running load-more after delayMillis. */
    j d(int delayMillis);

    /** Finishes the running refresh now. */
    j g();

    /** Finishes the running load-more now. */
    j h();

    /**
     * Starts a refresh on the next turn of the main loop, calling the refresh listener set by
     * then. Returns false (and does nothing) while a refresh or load-more is pending or running.
     */
    boolean k();

    /**
     * Starts a load-more on the next turn of the main loop, calling the load-more listener set by
     * then, if load-more is enabled. Returns false (and does nothing) while a refresh or load-more
     * is pending or running.
     */
    boolean l();
}
