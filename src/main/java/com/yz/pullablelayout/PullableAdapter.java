package com.yz.pullablelayout;

import android.view.View;

/**
 * Drives the header or footer view of PullableLayout.
 */
public interface PullableAdapter {
    /**
     * called when the view need to update.
     *
     * @param currentHeight
     * @param state
     */
    void onUpdateUI(float currentHeight, byte state);

    /**
     * get the createView that be added to part of PullableLayout
     */
    View getAttchView();

    /**
     * get the current scroll y value in px
     */
    int getCurrentScrollY();
}
