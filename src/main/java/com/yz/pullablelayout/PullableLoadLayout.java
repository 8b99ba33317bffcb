/*
 * Adds refresh behaviour on top of the inherited pull layout. While the header is dragged,
 * updateHeadUI marks the ready state once the header adapter's height reaches its ready height. On
 * release, onMoveRelease starts a refresh from that state and then settles the header. A refresh
 * holds the header at the ready height until stopRefresh moves to the completed state, shows the
 * result through the adapter and collapses the header, after waitDuration when isWait is set.
 * headAdapter is dereferenced on every drag and release, so createNormalHeadAdater or
 * setHeadAdapter has to assign it first.
 */
package com.yz.pullablelayout;

import android.content.Context;
import android.util.AttributeSet;

import com.yz.pullablelayout.header.RefreshAdapter;

/**
 * 功能:下拉刷新框架类<br>
 */
public class PullableLoadLayout extends PullableLayout {
    public PullableLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableLoadLayout(Context context) {
        this(context, null);
    }
    private boolean isWait = true; //刷新结束后,等待一段时间再恢复
    private long waitDuration = 700; //恢复前的等待时间
    /**
     * Built once, on the first delayed reset, and reused after that, so later postDelayed calls
     * post the same instance; setResetHeadRunable can replace it.
     */
    private Runnable resetHeadRunable;
    private PullableLoadAdapter headAdapter;
    private PullableLoadAdapter footAdapter;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;

    /*
     * 下拉时，处理逻辑--改变Adapter---更新UI
     */
    @Override
    protected void updateHeadUI(final float v) {
        //当达到刷新阈值时:改变状态(5=准备刷新),刷新的话还没有放手不能刷新；3=正在刷新,2=刷新完成
        if (mState != 3
                && mState != 2
                && headAdapter.getCurrentScrollY() >= headAdapter.getReadyScrollY()/*阈值*/) {
            // The height read here is the adapter's value before super.updateHeadUI(v) runs.
            // States 3 and 2 are skipped so that a running or finished refresh is not put back
            // into the ready state.
            mState = 5;
        }
        super.updateHeadUI(v);
    }

    /*
     * 上拉时，处理逻辑--改变Adapter---更新UI
     */
    @Override
    protected void updateFootUI(float v) {
        super.updateFootUI(v);
    }

    /*
     * 松开时，处理逻辑--改变Adapter---更新UI
     */
    @Override
    protected void onMoveRelease() {
        //达到刷新阈值了，改变。
        if (mState == 5) {
            // startRefresh must run before resetHeaderUI: it sets state 3, which makes the reset
            // hold the header at the ready height instead of collapsing it.
            startRefresh();
        }
        resetHeaderUI(false);
        resetFooterUI();
    }

    /*
     * 重置UI，包括改变Adapter---更新UI
     */
    protected void resetHeaderUI(boolean wait) {
        final int height = headAdapter.getCurrentScrollY();
        // Does nothing when the header is closed, or when a refresh is running and the header is
        // already at or below the ready height, so a short header stays put during loading.
        if (height > 0 && !(mState == 3 && height <= headAdapter.getReadyScrollY())) {
            if (mState == 3 && height >= headAdapter.getReadyScrollY()) {
                checkScrollerInstance();
                // Example: with a ready height of 120 and a height of 200 while refreshing, the
                // delta is -80, so the scroll ends at 120.
                headScroller.startScroll(0, height, 0, headAdapter.getReadyScrollY() - height,
                        releaseDuration);
                invalidate();
            } else if (!wait) {
                // Without waiting, the inherited no-argument reset closes the header at once.
                resetHeaderUI();
            } else {
                if (resetHeadRunable == null) {
                    resetHeadRunable = new Runnable() {
                        @Override
                        public void run() {
                            checkScrollerInstance();
                            headScroller.startScroll(0, height, 0, -height,
                                    releaseDuration);
                            invalidate();
                        }
                    };
                }
                // This path is reached after stopRefresh; the posted runnable scrolls the header
                // to 0 after waitDuration, which is 700 ms by default.
                postDelayed(resetHeadRunable, waitDuration);
            }
        }
    }

    /**
     * 功能:停止刷新
     *
     * @param isSuccess true==成功,false==失败
     */
    public void stopRefresh(boolean isSuccess) {
        // Only acts during a refresh, so a repeated or early call does nothing. Because the state
        // becomes 2 before resetHeaderUI, the reset takes the closing branch, and that branch is
        // delayed when isWait is true.
        if (mState == 3) {
            mState = 2;
            headAdapter.onCompleted(isSuccess);
            resetHeaderUI(isWait);
        }
    }

    //开始刷新,调用结构提供的接口进行刷新操作
    private void startRefresh() {
        mState = 3;
        // onLoading updates the header text before the listener runs; the listener is optional.
        headAdapter.onLoading();
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    @Override
    protected PullableAdapter createNormalHeadAdater() {
        // Kept in the field as well as returned, so the threshold checks have an adapter that
        // provides getReadyScrollY.
        headAdapter = new RefreshAdapter(getContext());
        return headAdapter;
    }

    @Override
    protected PullableAdapter createNormalFooterAdater() {
        return super.createNormalFooterAdater();
    }

    public void setHeadAdapter(PullableLoadAdapter headAdapter) {
        // Passes the adapter to the base class and keeps it here, so the drawn header and the
        // threshold checks use the same object.
        super.setHeadAdapter(headAdapter);
        this.headAdapter = headAdapter;
    }

    public void setFootAdapter(PullableLoadAdapter footAdapter) {
        this.footAdapter = footAdapter;
    }

    public void setIsWait(boolean isWait) {
        this.isWait = isWait;
    }

    public void setResetHeadRunable(Runnable resetHeadRunable) {
        this.resetHeadRunable = resetHeadRunable;
    }

    public void setWaitDuration(long waitDuration) {
        this.waitDuration = waitDuration;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * 功能:刷新监听 <br>
     */
    public interface OnRefreshListener {
        public void onRefresh();
    }

    /**
     * 功能:加载更多监听 <br>
     */
    public interface OnLoadMoreListener {
        /**
         * 功能:加载更多
         */
        public void onLoadMore();
    }

    /**
     * 功能:下拉刷新和上拉加载的适配器 <br>
     */
    public static class PullableLoadListener implements OnLoadMoreListener, OnRefreshListener {
        /**
         * The method calls when refresh is triggered by pull down action.
         */
        @Override
        public void onRefresh() {

        }

        /**
         * The method calls when load more is triggered by pull up action.
         */
        @Override
        public void onLoadMore() {

        }
    }
}
