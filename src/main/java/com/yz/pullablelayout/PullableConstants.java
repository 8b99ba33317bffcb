package com.yz.pullablelayout;

/**
 * State codes passed to PullableAdapter.onUpdateUI.
 */
public interface PullableConstants {
    /***
     * idle State
     */
    byte STATE_IDLE = 0;
    /***
     * on scrolling
     */
    byte STATE_ON_SCROLLING = 1;
    /***
     * on release event
     */
    byte STATE_ON_SCROLL_RELEASE = 2;
    /***
     * on refreshing
     */
    byte STATE_ON_REFRESHING = 3;
    /**
     * on laoding
     */
    byte STATE_ON_LOADING = 4;
    /**
     * on ready : drag more distance
     */
    byte STATE_ON_READY = 5;
    /**
     * on completed on refresh or loadmore
     */
    byte STATE_ON_COMPLETED = 6;
}
