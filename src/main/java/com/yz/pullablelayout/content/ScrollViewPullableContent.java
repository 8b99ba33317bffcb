/*
 * Judges a ScrollView's ends from its scroll offset: it is at the top when scrollY is at most 0,
 * and at the bottom when scrollY covers the first child's height beyond the view.
 */
package com.yz.pullablelayout.content;

import android.widget.ScrollView;

import com.yz.pullablelayout.PullableContent;

/**
 * 功能:封装了ScrollView类型控件的下拉和上拉 <br>
 */
public class ScrollViewPullableContent implements PullableContent {
    private ScrollView scrollView;

    public ScrollViewPullableContent(ScrollView scrollView) {
        this.scrollView = scrollView;

    }

    /**
     * 功能:可否上啦加载更多
     *
     * @return 是否允许上拉加载更多
     */
    @Override
    public boolean isCanPullUp() {
        // An empty ScrollView allows pull up without reading child 0. Example: a child height of
        // 1500 and a measured height of 800 give a limit of 700, so a scrollY of 700 or more
        // allows pull up.
        return scrollView.getChildCount() == 0
                // 滑动距离 >= 布局总高度减去ScrollView高度
                || scrollView.getScrollY() >= scrollView.getChildAt(0).getHeight() - scrollView.getMeasuredHeight();
    }

    /**
     * 功能:可否下拉刷新
     *
     * @return 是否允许下拉刷新
     */
    @Override
    public boolean isCanPullDown() {
        // 滑动距离小于等于0
        return scrollView.getScrollY() <= 0;
    }
}
