/*
 * A ViewGroup that lets the user drag a content view down to reveal a BaseHeaderView above it and
 * start a refresh. onFinishInflate picks the header and the first other child as content, and
 * onLayout places the header just above the content, with both shifted by offset. A drag starts
 * only when the finger moves down past the touch slop while the content is at its top. Finger
 * travel then moves the offset at half speed. Releasing past the header height animates to that
 * height and starts the refresh; otherwise the offset animates back to zero, and the header later
 * calls scrollBack.
 */
package com.dorvenia.yiqimei.common.ui.view.pullable.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 下拉刷新布局：包含一个BaseHeaderView和一个内容View（如RecyclerView）。
 * 内容滚动到顶部后继续下拉，头部随之露出；超过头部高度松手开始刷新，否则回弹。
 */
public class PullRefreshLayout extends ViewGroup {
    /** 手指移动距离与下拉距离之比 */
    private static final float DRAG_RATE = 2f;

    private BaseHeaderView headerView;
    private View contentView;
    private final int touchSlop;
    /** 当前下拉距离（像素） */
    private int offset;
    private float downY;
    private float startY;
    private boolean isDragging;
    private ValueAnimator animator;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BaseHeaderView) {
                headerView = (BaseHeaderView) child;
            } else if (contentView == null) {
                // Only the first non-header child becomes the content; any later children are
                // neither measured nor laid out.
                contentView = child;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        if (contentView != null) {
            contentView.measure(innerWidth,
                    MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        if (headerView != null) {
            // An UNSPECIFIED height lets the header choose its own height, which BaseHeaderView
            // fixes in its onMeasure.
            headerView.measure(innerWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (contentView != null) {
            contentView.layout(left, top + offset, left + contentView.getMeasuredWidth(),
                    top + offset + contentView.getMeasuredHeight());
        }
        if (headerView != null) {
            // 头部在内容上方，下拉时随内容一起下移露出
            int headerTop = top + offset - headerView.getMeasuredHeight();
            headerView.layout(left, headerTop, left + headerView.getMeasuredWidth(),
                    headerTop + headerView.getMeasuredHeight());
        }
    }

    /**
     * 内容是否还能向上滚动（未到顶部）
     */
    private boolean canContentScrollUp() {
        return contentView != null && contentView.canScrollVertically(-1);
    }

    private boolean canPull() {
        // Pulls are refused while a refresh runs or an offset animation is still moving, so a new
        // drag cannot fight the animator.
        return isEnabled() && headerView != null && contentView != null
                && !headerView.isRefreshing() && (animator == null || !animator.isRunning());
    }

    /**
     * 向下移动超过touchSlop且内容在顶部时开始下拉
     */
    private boolean checkStartDrag(float y) {
        if (!isDragging && canPull() && y - downY > touchSlop && !canContentScrollUp()) {
            isDragging = true;
            // Measuring from downY + touchSlop makes the pull start at zero instead of jumping by
            // the slop distance.
            startY = downY + touchSlop;
        }
        return isDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                break;
        }
        // Returning true once a drag starts takes the rest of the gesture away from the content
        // view.
        return isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                isDragging = false;
                // Consuming DOWN keeps the later MOVE and UP events coming here when no child
                // handled the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (checkStartDrag(ev.getY())) {
                    // For example, a finger 300px below startY gives a pull of 150. Math.max keeps
                    // the pull at zero when the finger moves back above the start point.
                    int pull = (int) Math.max(0, (ev.getY() - startY) / DRAG_RATE);
                    setOffset(pull);
                    headerView.onPull(pull);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    isDragging = false;
                    int refreshHeight = headerView.getRefreshHeight();
                    // A CANCEL never starts a refresh, even past the threshold; it always springs
                    // back.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset >= refreshHeight) {
                        animateOffsetTo(refreshHeight);
                        headerView.startRefresh();
                    } else {
                        headerView.onPull(0);
                        animateOffsetTo(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 刷新结束，头部收回
     */
    void scrollBack() {
        animateOffsetTo(0);
    }

    private void animateOffsetTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        // The running animation is cancelled before this check, so a request for the current
        // offset still stops any animation in progress.
        if (offset == target) {
            return;
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setOffset(int newOffset) {
        // Views move by the delta through offsetTopAndBottom rather than a new layout pass; if a
        // layout does happen, onLayout reapplies the stored offset.
        int delta = newOffset - offset;
        if (delta == 0) {
            return;
        }
        offset = newOffset;
        if (contentView != null) {
            contentView.offsetTopAndBottom(delta);
        }
        if (headerView != null) {
            headerView.offsetTopAndBottom(delta);
        }
        invalidate();
    }
}
