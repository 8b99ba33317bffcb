/*
 * Wraps another RecyclerView adapter so that each bound row slides in from the left and fades in.
 * The animators go to AnimationAdapter through getAnimators.
 */
package com.dorvenia.yiqimei.module.order.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

public class SlideInLeftDelayAdapter extends AnimationAdapter{

    public SlideInLeftDelayAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected Animator[] getAnimators(View view) {
        // The start offset is minus the root view's width: a 1080 px root slides from -1080 to 0.
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "translationX", -view.getRootView().getWidth(), 0),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1)
        };
    }
}
