/*
 * Decides pull direction for a RecyclerView from whether it can still scroll up or down, using
 * ViewCompat.canScrollVertically. The static checks take the view as an argument, so other code
 * can call them without an instance. Both checks have a separate branch below API 14.
 */
package com.yz.pullablelayout.content;

import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

import com.yz.pullablelayout.PullableContent;

/**
 * 功能:封装了RecyclerView类型控件的下拉和上拉 <br>
 */
public class RecyclerViewPullableContent implements PullableContent {

	protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    public RecyclerViewPullableContent(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The layout manager is read once here, so the RecyclerView must already have one when
        // this object is built; otherwise the constructor throws.
        layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            throw new IllegalArgumentException("RecyclerView haven't LayoutManager!");
        }
    }

    /**
     * 功能:可否下拉刷新
     * @return 是否允许下拉刷新
     */
    @Override
    public boolean isCanPullDown() {
        return isScrollTop(recyclerView);
    }

    /**
     * 功能:可否上啦加载更多
     * @return 是否允许上拉加载更多
     */
    @Override
    public boolean isCanPullUp() {
        // With no laid-out children, pull up is refused even though the list cannot scroll.
        if (layoutManager == null || layoutManager.getChildCount() == 0)
            return false;
        return isScollBottom(recyclerView);
    }

    /**
     * 功能:是否能向下滚动
     */
    public static boolean isCanScollVertically(RecyclerView recyclerView) {
        if (Build.VERSION.SDK_INT < 14) {
            // Direction 1 asks about scrolling toward the end. Below API 14 the result is also
            // true whenever scrollY is less than the view height.
            if (ViewCompat.canScrollVertically(recyclerView, 1) || recyclerView.getScrollY() < recyclerView.getHeight())
                return true;
            return false;
        } else {
            return ViewCompat.canScrollVertically(recyclerView, 1);
        }
    }

    /**
     * 功能:判断是否到底部
     */
    public static boolean isScollBottom(RecyclerView recyclerView) {
        // Being at the bottom means the view cannot scroll any further toward the end.
        return !isCanScollVertically(recyclerView);
    }

    /**
     * 功能:判断是否到顶部
     */
    public static boolean isScrollTop(RecyclerView recyclerView) {
        if (Build.VERSION.SDK_INT < 14) {
            // Below API 14 the view counts as at the top unless it can scroll up and also has a
            // positive scrollY.
            if (ViewCompat.canScrollVertically(recyclerView, -1) && recyclerView.getScrollY() > 0)
                return false;
            return true;
        } else {
            return !ViewCompat.canScrollVertically(recyclerView, -1);
        }
    }
}
