/*
 * Draws a ring-shaped progress indicator: a full circle in the unfinished colour, then an arc from
 * twelve o'clock clockwise covering progress/max of the circle. The constructor reads the finished
 * colour and sets up both stroke paints. The setters change max, progress or the unfinished colour
 * and request a redraw, and onDraw fits the ring into the padded area.
 */
package com.dorvenia.yiqimei.module.achievement.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形进度：整圈用未完成颜色绘制，从顶部顺时针按progress/max绘制已完成部分。
 * 已完成部分的颜色取自android:color。
 */
public class DonutProgress extends View {
    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max = 100;
    private int progress = 0;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Finished colour used when the layout gives no android:color.
        int finishedColor = 0xFFFF7E47;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.color});
            finishedColor = a.getColor(0, finishedColor);
            a.recycle();
        }
        // The stroke is 10dp converted to pixels and is the same for both rings.
        float strokeWidth = 10 * getResources().getDisplayMetrics().density;
        finishedPaint.setStyle(Paint.Style.STROKE);
        finishedPaint.setStrokeWidth(strokeWidth);
        finishedPaint.setColor(finishedColor);
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setStrokeWidth(strokeWidth);
        unfinishedPaint.setColor(0xFFCCCCCC);
    }

    /**
     * 设置最大值（0时不绘制已完成部分）
     */
    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    /**
     * 设置进度
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * 设置未完成部分的颜色
     */
    public void setUnfinishedStrokeColor(int color) {
        unfinishedPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = finishedPaint.getStrokeWidth();
        // The ring fits a square whose side is the smaller padded dimension, centred along the
        // other dimension.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        // The rectangle is inset by half the stroke so the thick line stays inside the square
        // instead of being clipped.
        rect.set(left + stroke / 2, top + stroke / 2, left + size - stroke / 2, top + size - stroke / 2);
        canvas.drawArc(rect, 0, 360, false, unfinishedPaint);
        if (max > 0 && progress > 0) {
            // progress is capped at max, and float math avoids integer division: max 100 and
            // progress 25 give a 90° sweep ending at three o'clock, while progress 150 draws the
            // full circle.
            float sweep = 360f * Math.min(progress, max) / max;
            canvas.drawArc(rect, -90, sweep, false, finishedPaint);
        }
    }
}
