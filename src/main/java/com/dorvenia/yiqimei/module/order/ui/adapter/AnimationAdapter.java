/*
 * Wraps another RecyclerView adapter and forwards view creation, binding, counts, view types, ids
 * and observer registration to it. After each bind it plays the subclass's animators the first
 * time a position is shown and resets a reused view otherwise. lastPosition is the only state and
 * decides between those two branches.
 */
package com.dorvenia.yiqimei.module.order.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;

/**
 * 列表项入场动画的包装Adapter：数据由被包装的adapter提供，每项第一次出现时播放子类给出的动画。
 */
public abstract class AnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The wrapped adapter owns the data and view holders; this class only adds animation on top of
     * it.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private int duration = 300;
    /**
     * The highest position animated so far; starting at -1 lets position 0 animate.
     */
    private int lastPosition = -1;

    @SuppressWarnings("unchecked")
    public AnimationAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
        View view = holder.itemView;
        // Only positions beyond the highest one seen are animated, so scrolling back to an earlier
        // row does not replay its animation.
        if (position > lastPosition) {
            // 每个动画间隔一点开始，形成依次出现的效果
            int delay = position > 0 ? Math.min(position, 10) * 30 : 0;
            // The delay is 30 ms per position, capped at 10 steps: position 3 starts after 90 ms,
            // and position 25 after 300 ms.
            for (Animator animator : getAnimators(view)) {
                animator.setDuration(duration);
                animator.setStartDelay(delay);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.start();
            }
            lastPosition = position;
        } else {
            // 复用的View恢复原状
            ViewHelper.setAlpha(view, 1);
            ViewHelper.setTranslationX(view, 0);
            ViewHelper.setTranslationY(view, 0);
        }
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Registering the observer on the wrapped adapter as well lets its own notify calls reach
        // the RecyclerView without passing through this wrapper.
        super.registerAdapterDataObserver(observer);
        adapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        adapter.unregisterAdapterDataObserver(observer);
    }

    /**
     * 子类返回列表项的入场动画
     */
    protected abstract Animator[] getAnimators(View view);
}
