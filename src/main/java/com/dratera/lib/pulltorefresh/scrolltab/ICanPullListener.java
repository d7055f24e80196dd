/*
 * Lets a host veto pull-down refresh and pull-up load.
 */
package com.dratera.lib.pulltorefresh.scrolltab;

public interface ICanPullListener {
    boolean canPullDown();
    boolean canPullUp();
}
