/*
 * Keeps a header view in front of a RecyclerView's first item. attachTo reserves space above item
 * 0 with an item decoration, moves the header through translationY on every scroll, and recomputes
 * the reserved space when the header's height changes. Vertical drags that start on the header
 * become scrollBy calls on the list, so the header scrolls as if it were part of the list.
 */
package com.dorvenia.yiqimei.module.achievement.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * RecyclerView的头部：在布局中叠放在列表上方（同一父布局中位于列表之后），attachTo后列表第一项上方
 * 留出头部的高度，头部随列表滚动；在头部上竖直拖动也会滚动列表。
 */
public class RecyclerViewHeader extends RelativeLayout {
    private RecyclerView recyclerView;
    /**
     * Minimum finger travel before a move counts as a drag, so taps still reach the header's
     * children.
     */
    private final int touchSlop;
    /**
     * Raw screen coordinates are used because the header itself moves by translationY while the
     * list scrolls, which would shift coordinates local to it.
     */
    private float downRawY;
    private float lastRawY;
    private boolean isDragging;

    public RecyclerViewHeader(Context context) {
        this(context, null);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 绑定到列表（列表需已设置LayoutManager和Adapter）
     */
    public void attachTo(final RecyclerView recycler) {
        this.recyclerView = recycler;
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only adapter position 0 gets the offset, which equals the header height.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = getHeaderHeight();
                }
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updatePosition();
            }
        });
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // 头部高度变化后重新计算第一项的偏移
                if (bottom - top != oldBottom - oldTop) {
                    recycler.invalidateItemDecorations();
                }
            }
        });
        // Forces the offsets to be recomputed at once, so the first item moves down by the header
        // height.
        recycler.invalidateItemDecorations();
    }

    private int getHeaderHeight() {
        // Before the first layout getHeight() is 0, so an explicit positive layout height is used;
        // wrap and match values are negative and give 0.
        if (getHeight() > 0) {
            return getHeight();
        }
        return getLayoutParams() != null && getLayoutParams().height > 0 ? getLayoutParams().height : 0;
    }

    /**
     * 头部跟随第一项移动；第一项滚出屏幕后隐藏头部
     */
    private void updatePosition() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null || recyclerView.getAdapter() == null
                || recyclerView.getAdapter().getItemCount() == 0) {
            setTranslationY(0);
            setVisibility(VISIBLE);
            return;
        }
        View first = layoutManager.findViewByPosition(0);
        if (first != null) {
            // The decorated top includes the reserved space, so it marks where the header belongs;
            // subtracting the list's top padding gives the offset from the header's resting
            // position. Example: with no padding and the list scrolled 30px, the translation is
            // -30.
            setTranslationY(layoutManager.getDecoratedTop(first) - recyclerView.getPaddingTop());
            setVisibility(VISIBLE);
        } else {
            // Once item 0 is scrolled off and recycled its position is unknown, so the header is
            // moved fully up and made invisible, which also stops it from receiving touches.
            setTranslationY(-getHeaderHeight());
            setVisibility(INVISIBLE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (recyclerView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawY = lastRawY = ev.getRawY();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The header takes the gesture from its children only after the finger passes the
                // slop; lastRawY restarts there so the scroll does not jump by the slop distance.
                if (Math.abs(ev.getRawY() - downRawY) > touchSlop) {
                    isDragging = true;
                    lastRawY = ev.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                break;
        }
        return isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (recyclerView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawY = lastRawY = ev.getRawY();
                isDragging = false;
                // Claiming DOWN keeps the rest of the gesture coming here when no child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging && Math.abs(ev.getRawY() - downRawY) > touchSlop) {
                    isDragging = true;
                    lastRawY = ev.getRawY();
                }
                if (isDragging) {
                    // 在头部上的竖直拖动交给列表滚动
                    int dy = (int) (lastRawY - ev.getRawY());
                    if (dy != 0) {
                        recyclerView.scrollBy(0, dy);
                        // Only the whole pixels scrolled are consumed, so the fraction carries
                        // over: last 500.0 and raw 487.6 give dy 12 and a new last of 488.0.
                        lastRawY -= dy;
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
