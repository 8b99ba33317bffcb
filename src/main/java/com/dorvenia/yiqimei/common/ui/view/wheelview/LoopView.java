/*
 * A vertical wheel picker that draws a list of strings around a centred selection band and reports
 * the index that ends up in the centre. Its position is one float, scrollY, where index i is
 * centred at i * itemHeight, and dragging changes it directly. On release, the target index comes
 * from the tap position, a fling's predicted end or the nearest row, and settleTo animates there.
 * Only a settle that is not cancelled commits selectedIndex and calls the listener; setItems and
 * setInitPosition jump without a callback.
 */
package com.dorvenia.yiqimei.common.ui.view.wheelview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直排列显示选项，拖动或快速滑动滚动，停止后对齐到中间一项并回调选中的下标。
 * 点击上下的选项会滚动到该项。文字大小、颜色取自android:textSize、android:textColor。
 */
public class LoopView extends View {
    /** 可见的行数（奇数，中间一行为选中项） */
    private static final int VISIBLE_COUNT = 7;

    private final List<String> items = new ArrayList<>();
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final OverScroller scroller;

    /** 滚动距离，第index项位于中间时为index * itemHeight */
    private float scrollY;
    private int selectedIndex;
    private OnItemSelectedListener listener;
    private VelocityTracker velocityTracker;
    private ValueAnimator settleAnimator;
    private float downY;
    private float lastY;
    private boolean isMoved;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The defaults are 18sp and a dark grey, and android:textSize and android:textColor from
        // XML override them.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        int textColor = 0xFF313131;
        if (attrs != null) {
            // 属性数组需按id升序：textSize < textColor
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize, android.R.attr.textColor});
            textSize = a.getDimension(0, textSize);
            textColor = a.getColor(1, textColor);
            a.recycle();
        }
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(textColor);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextSize(textSize * 0.85f);
        outerPaint.setColor(textColor);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFC5C5C5);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        // A row is twice the text size. For example, 18sp at density 3 is 54px text and 108px
        // rows, and seven rows give a wanted height of 756px plus padding.
        itemHeight = (int) (textSize * 2);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        scroller = new OverScroller(context);
    }

    /**
     * 设置选项
     */
    public void setItems(List<String> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        // Reapplies the current selection clamped to the new list, so a shorter list never leaves
        // the wheel past its end.
        scrollToIndex(selectedIndex);
    }

    /**
     * 设置初始选中项（不回调监听）
     */
    public void setInitPosition(int initPosition) {
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        scrollToIndex(initPosition);
    }

    /**
     * 设置中间选中框上下两条线的颜色
     */
    public void setLineColor(int lineColor) {
        linePaint.setColor(lineColor);
        invalidate();
    }

    /**
     * 设置选中监听，每次滚动停止后回调
     */
    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void scrollToIndex(int index) {
        // With no items the index is kept, only floored at 0, so a position set before setItems
        // survives and is clamped once items arrive.
        selectedIndex = items.isEmpty() ? Math.max(0, index) : clampIndex(index);
        scrollY = selectedIndex * itemHeight;
        invalidate();
    }

    private int clampIndex(int index) {
        return Math.max(0, Math.min(index, items.size() - 1));
    }

    private float maxScroll() {
        // For example, 10 items with 108px rows give 972px, the scroll that centres the last item;
        // an empty list gives 0.
        return Math.max(0, items.size() - 1) * itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // resolveSize asks for seven rows of height but takes the parent's exact size, or a
        // smaller at-most limit.
        int height = resolveSize(itemHeight * VISIBLE_COUNT + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float halfHeight = getHeight() / 2f;
        for (int i = 0; i < items.size(); i++) {
            // For example, scrollY 216 with 108px rows puts item 2 exactly at centerY and item 3
            // one row below it.
            float y = centerY + i * itemHeight - scrollY;
            float distance = Math.abs(y - centerY);
            // Items farther from the centre than half the view plus one row are skipped as off
            // screen.
            if (distance > halfHeight + itemHeight) {
                continue;
            }
            Paint paint;
            // Only the row within half a row of the centre uses the full-size paint. Other rows
            // use the 0.85-size paint, whose alpha falls linearly with distance and is floored at
            // 15%.
            if (distance < itemHeight / 2f) {
                paint = centerPaint;
            } else {
                // 离中间越远越淡
                paint = outerPaint;
                // For example, a half height of 378 and a distance of 189 give alpha 127; past 85%
                // of the half height the floor of 38 applies.
                paint.setAlpha((int) (255 * Math.max(0.15f, 1 - distance / halfHeight)));
            }
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting the average of ascent and descent centres the glyphs vertically on y
            // instead of putting the baseline there.
            canvas.drawText(items.get(i), centerX, y - (fm.ascent + fm.descent) / 2, paint);
        }
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settleAnimator != null) {
                    settleAnimator.cancel();
                }
                downY = lastY = event.getY();
                isMoved = false;
                if (getParent() != null) {
                    // Stops parents such as a scrolling list from taking over a drag that starts
                    // on the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (Math.abs(y - downY) > touchSlop) {
                    isMoved = true;
                }
                // Scroll moves opposite to the finger and stays clamped to 0..maxScroll, so a drag
                // never overshoots the ends of the list.
                scrollY = Math.max(0, Math.min(maxScroll(), scrollY - (y - lastY)));
                lastY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getYVelocity();
                if (!isMoved) {
                    // 点击：滚动到被点击的那一项
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    // This is the tapped row's offset from the centre; for example, tapping 230px
                    // below the centre with 108px rows gives +2.
                    int offset = Math.round((event.getY() - centerY) / itemHeight);
                    settleTo(Math.round(scrollY / itemHeight) + offset, 200);
                } else if (Math.abs(velocity) > minFlingVelocity) {
                    // 快速滑动：按惯性算出停止位置，再对齐到最近一项
                    scroller.fling(0, (int) scrollY, 0, (int) -velocity, 0, 0, 0, (int) maxScroll());
                    int finalY = scroller.getFinalY();
                    int duration = scroller.getDuration();
                    scroller.forceFinished(true);
                    settleTo(Math.round((float) finalY / itemHeight), duration);
                } else {
                    settleTo(Math.round(scrollY / itemHeight), 200);
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                settleTo(Math.round(scrollY / itemHeight), 200);
                recycleVelocityTracker();
                break;
        }
        return true;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * 动画滚动到指定项，结束后回调选中
     */
    private void settleTo(int index, int duration) {
        final int target = clampIndex(index);
        settleAnimator = ValueAnimator.ofFloat(scrollY, target * itemHeight);
        // The duration is clamped to 150 to 1000 ms, so the 200 ms settle stays as it is while a
        // long fling is capped at one second.
        settleAnimator.setDuration(Math.max(150, Math.min(duration, 1000)));
        settleAnimator.setInterpolator(new DecelerateInterpolator());
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            // Cancel is followed by onAnimationEnd, so this flag stops a settle interrupted by a
            // new touch or by setInitPosition from committing the selection or calling the
            // listener.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }
                selectedIndex = target;
                // Snaps exactly onto the row, dropping any float drift from the animation.
                scrollY = target * itemHeight;
                invalidate();
                if (listener != null) {
                    listener.onItemSelected(target);
                }
            }
        });
        settleAnimator.start();
    }
}
