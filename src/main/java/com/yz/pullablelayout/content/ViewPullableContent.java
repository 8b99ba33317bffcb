/*
 * Content with no scroll position of its own, so pull down and pull up are always allowed.
 */
package com.yz.pullablelayout.content;

import com.yz.pullablelayout.PullableContent;

/**
 * 功能:普通View的下拉刷新和上拉加载功能支持 <br>
 */
public class ViewPullableContent implements PullableContent {
    @Override
    public boolean isCanPullUp() {
        return true;
    }

    @Override
    public boolean isCanPullDown() {
        return true;
    }
}
