/*
 * Lets the pull layout ask whether its child is at its top or bottom edge.
 */
package com.yz.pullablelayout;

public interface PullableContent {
    /**
     * 判断View能否向下拉动。
     */
    boolean isCanPullDown();

    /**
     * 判断View能否继续向上拉动。
     */
    boolean isCanPullUp();
}
