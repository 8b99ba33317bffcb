/*
 * Pauses image requests carrying a given tag while a RecyclerView flings, and resumes them in
 * every other scroll state.
 */
package com.dorvenia.yiqimei.common.dal.imageloader;

import android.support.v7.widget.RecyclerView;

import com.dorvenia.yiqimei.common.dal.imageloader.impl.YQMImageLoaderImpl;

/**
 * 列表滚动时按tag暂停/恢复图片加载：惯性滑动时暂停，停止或手指拖动时恢复。
 */
public class OnPauseLoadScrollListener extends RecyclerView.OnScrollListener {
    private final Object tag;

    /**
     * @param tag 图片请求的tag（与ImageRequest.Builder.setTag一致）
     */
    public OnPauseLoadScrollListener(Object tag) {
        this.tag = tag;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only SETTLING pauses; DRAGGING and IDLE both resume, so loading goes on while a finger
        // moves the list.
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            YQMImageLoaderImpl.getInstance().pauseTag(tag);
        } else {
            YQMImageLoaderImpl.getInstance().resumeTag(tag);
        }
    }
}
