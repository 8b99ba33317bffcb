// Stand-in for daimajia AndroidSwipeLayout (com.daimajia.swipe.SwipeLayout): a stand-in written from the app's
// callers, not the library's code. A working swipe-to-reveal FrameLayout built on ViewDragHelper.
package com.daimajia.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑布局：最后一个子View是表层（surface），向左拖动表层露出addDrag登记的底层View（从右边）
 */
public class SwipeLayout extends FrameLayout {

    /** 底层View的显示方式：LayDown 底层固定在右边；PullOut 底层跟随表层拉出 */
    public enum ShowMode {
        LayDown, PullOut
    }

    /** 拖出底层View的边 */
    public enum DragEdge {
        /**
         * Only Right exists in this stub, while the library's DragEdge also offers Left, Top and
         * Bottom.
         */
        Right
    }

    private final ViewDragHelper dragHelper;
    private View bottomView;
    private ShowMode showMode = ShowMode.PullOut;
    private boolean rightSwipeEnabled = true;
    /** 表层当前的水平偏移（0 关闭，-底层宽度 打开） */
    private int surfaceOffset;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    /** 设置底层View的显示方式 */
    public void setShowMode(ShowMode mode) {
        showMode = mode;
        requestLayout();
    }

    /** 登记从某边拖出的底层View */
    public void addDrag(DragEdge dragEdge, View child) {
        // The dragEdge argument is ignored here, and a second call replaces the first view, unlike
        // the library, which keeps a separate bottom view for each edge.
        bottomView = child;
        requestLayout();
    }

    /** 是否允许向左滑出右边的底层View；禁止时立即关闭 */
    public void setRightSwipeEnabled(boolean enabled) {
        rightSwipeEnabled = enabled;
        if (!enabled && surfaceOffset != 0) {
            surfaceOffset = 0;
            requestLayout();
        }
    }

    /** 表层View（最后一个子View） */
    public View getSurfaceView() {
        if (getChildCount() == 0) {
            return null;
        }
        return getChildAt(getChildCount() - 1);
    }

    private int getDragDistance() {
        return bottomView == null ? 0 : bottomView.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        surfaceOffset = Math.max(-getDragDistance(), Math.min(0, surfaceOffset));
        surface.offsetLeftAndRight(surfaceOffset);
        layoutBottomView();
    }

    /** 按显示方式摆放底层View */
    private void layoutBottomView() {
        View surface = getSurfaceView();
        if (bottomView == null || surface == null || bottomView == surface) {
            return;
        }
        int w = bottomView.getMeasuredWidth();
        int l;
        if (showMode == ShowMode.LayDown) {
            l = getWidth() - getPaddingRight() - w;
        } else {
            l = surface.getRight();
        }
        bottomView.layout(l, bottomView.getTop(), l + w, bottomView.getBottom());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /** 拖动表层的回调 */
    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return rightSwipeEnabled && bottomView != null && child == getSurfaceView();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getDragDistance();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int min = getPaddingLeft() - getDragDistance();
            return Math.max(min, Math.min(getPaddingLeft(), left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            surfaceOffset = left - getPaddingLeft();
            layoutBottomView();
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int distance = getDragDistance();
            boolean open = xvel < 0 || (xvel == 0 && -surfaceOffset > distance / 2);
            int finalLeft = getPaddingLeft() - (open ? distance : 0);
            if (dragHelper.settleCapturedViewAt(finalLeft, releasedChild.getTop())) {
                ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
            }
        }
    }
}
