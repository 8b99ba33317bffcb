/*
 * Thin subclass that passes context and orientation straight to the support library decoration, so
 * it draws the theme's list divider unchanged.
 */
package com.dorvenia.yiqimei.common.ui.view;

import android.content.Context;

/**
 * RecyclerView分割线，使用主题中的listDivider绘制。
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    /**
     * @param orientation 0：水平列表；1：竖直列表
     */
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
