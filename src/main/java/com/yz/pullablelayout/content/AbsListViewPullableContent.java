/*
 * Tells the pull layout whether an AbsListView is scrolled to its top or bottom, using the
 * positions of its visible children and their edges.
 */
package com.yz.pullablelayout.content;

import android.view.View;
import android.widget.AbsListView;

import com.yz.pullablelayout.PullableContent;

/**
 * 功能:封装了AbsListView类型控件的下拉和上拉 <br>
 */
public class AbsListViewPullableContent implements PullableContent {
    private AbsListView absListView;

    public AbsListViewPullableContent(AbsListView absListView) {
        this.absListView = absListView;
    }

    /**
     * 功能:可否下拉刷新
     *
     * @return 是否允许下拉刷新
     */
    @Override
    public boolean isCanPullDown() {
        if (absListView.getChildCount() > 0) {
            // 一屏显示的第一项位置
            int firstVisiblePosition = absListView.getFirstVisiblePosition();
            View child = absListView.getChildAt(0);
            // Pull down needs item 0 to be visible with its top not above the list's top edge; an
            // empty list counts as being at the top.
            return firstVisiblePosition == 0 && child.getTop() >= 0;
        }
        return true;
    }

    /**
     * 功能:可否上啦加载更多
     *
     * @return 是否允许上拉加载更多
     */
    @Override
    public boolean isCanPullUp() {
        if (absListView.getChildCount() > 0) {
            // 一屏显示的最后一项位置
            int lastItemPosition = absListView.getLastVisiblePosition();
            int lastItem = absListView.getAdapter().getCount() - 1; // 最后一项的位置
            View lastVisibleChild = absListView.getChildAt(absListView.getChildCount() - 1); // 最后一项的视图
            // Example: with 20 items, a last visible position of 19 and a last child bottom of 800
            // in an 800-high list, this gives true; a bottom of 820 means the row is cut off and
            // gives false.
            return lastItemPosition == lastItem
                    && absListView.getHeight() >= lastVisibleChild.getBottom();
        }
        // An empty list never allows pull up.
        return false;
    }
}
