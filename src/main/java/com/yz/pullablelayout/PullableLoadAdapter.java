package com.yz.pullablelayout;

/**
 * A pull adapter that can also trigger a load-more.
 */
public interface PullableLoadAdapter extends PullableAdapter {
    /**
     * called when on start loading
     */
    void onLoading();

    /**
     * called when refresh is completed.
     */
    void onCompleted(boolean isLoadMoreSuccess);

    /**
     * get the height value of ready to release loading
     */
    int getReadyScrollY();
}
