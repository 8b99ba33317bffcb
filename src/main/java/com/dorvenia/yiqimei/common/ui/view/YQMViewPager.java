/*
 * A ViewPager whose swiping can be switched off with setScrollble; swiping starts enabled.
 */
package com.dorvenia.yiqimei.common.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class YQMViewPager extends ViewPager {
    private boolean scrollble = true; // ViewPager是否可以滑动

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When both touch methods return false, the pager neither intercepts nor handles drags, so
        // children still get touches and setCurrentItem can still change pages from code.
        if (!scrollble) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollble) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public YQMViewPager(Context context) {
        super(context);
    }

    public YQMViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置是否能滑动
     *
     * @param scrollble
     *            true:可以 false:禁止
     */
    public void setScrollble(boolean scrollble) {
        // Takes effect on the next touch event; this method does not cancel a drag already in
        // progress.
        this.scrollble = scrollble;
    }

    /**
     * 返回判断该ViewPager是否可以滑动
     *
     * @return true:可以 false:禁止
     */
    public boolean isScrollble() {
        return scrollble;
    }
}
