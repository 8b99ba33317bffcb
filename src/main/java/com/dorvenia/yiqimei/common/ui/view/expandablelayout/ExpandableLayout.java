/*
 * A vertical LinearLayout that shows or hides its second child when its first child is tapped.
 * onFinishInflate picks the two children, hides the content and wires the header click. Every
 * change, by click or by code, goes through changeState, which stores isOpened, sets the content
 * visibility and tells the listener whether a click caused it. Clicks do nothing while
 * expandableEnable is false, but the methods called from code still work.
 */
package com.dorvenia.yiqimei.common.ui.view.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 可展开/收起的布局：XML中的第一个子View为头部，第二个子View（ViewGroup）为内容。
 * 点击头部切换展开状态（可禁用），内容初始为收起。
 */
public class ExpandableLayout extends LinearLayout {
    private View headerLayout;
    private ViewGroup contentLayout;
    private boolean isOpened = false;
    private boolean expandableEnable = true;
    private OnExpanableListener onExpanableListener;

    public ExpandableLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerLayout = getChildAt(0);
        // The cast requires the second XML child to be a ViewGroup, and the layout needs at least
        // two children before the next lines run.
        contentLayout = (ViewGroup) getChildAt(1);
        contentLayout.setVisibility(GONE);
        headerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!expandableEnable) {
                    return;
                }
                // Toggles from the current state, and this is the only path that reports
                // isUserClick as true.
                changeState(!isOpened, true);
            }
        });
    }

    /**
     * 头部View
     */
    public View getHeaderLayout() {
        return headerLayout;
    }

    /**
     * 内容View
     */
    public ViewGroup getContentLayout() {
        return contentLayout;
    }

    /**
     * 是否已展开
     */
    public boolean isOpened() {
        return isOpened;
    }

    /**
     * 收起（已收起时不做处理）
     */
    public void hide() {
        if (isOpened) {
            // Guarded by isOpened, so closing an already closed layout fires no listener callback.
            changeState(false, false);
        }
    }

    /**
     * 代码设置展开或收起，总会回调监听（isUserClick为false）
     */
    public void setShowOrHide(boolean open) {
        changeState(open, false);
    }

    /**
     * 设置点击头部是否可以展开/收起
     */
    public void setExpandableEnable(boolean expandableEnable) {
        this.expandableEnable = expandableEnable;
    }

    public void setOnExpandChangeListener(OnExpanableListener onExpanableListener) {
        this.onExpanableListener = onExpanableListener;
    }

    private void changeState(boolean open, boolean isUserClick) {
        // There is no check against the current state, so passing the same value again still sets
        // the visibility and notifies the listener.
        isOpened = open;
        contentLayout.setVisibility(open ? VISIBLE : GONE);
        if (onExpanableListener != null) {
            onExpanableListener.onExpanableChanged(this, open, isUserClick);
        }
    }

    /**
     * 展开状态变化的回调
     */
    public interface OnExpanableListener {
        /**
         * @param isExpand    是否展开
         * @param isUserClick 是否由用户点击头部引起
         */
        void onExpanableChanged(ExpandableLayout expandableLayout, boolean isExpand, boolean isUserClick);
    }
}
