/*
 * A LinearLayoutManager for a list nested inside another list's item: auto-measure lets a
 * wrap_content RecyclerView size itself from all its children, and vertical scrolling is turned
 * off so the outer list scrolls instead.
 */
package com.dorvenia.yiqimei.common.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 嵌套在列表项中的LinearLayoutManager：高度为wrap_content时测量全部子项，使内部列表完整显示。
 */
public class NestedLinearLayoutManager extends LinearLayoutManager {

    public NestedLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * 由子项决定列表自身的尺寸
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    /**
     * 嵌套时不参与滚动，由外层列表滚动
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
