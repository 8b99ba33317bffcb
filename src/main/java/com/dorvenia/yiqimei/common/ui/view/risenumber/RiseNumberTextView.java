/*
 * A TextView that counts up from zero to a given number with a ValueAnimator, formatting each
 * frame with as many decimal places as the input string has. withNumber cancels any previous
 * count, and onDetachedFromWindow ends a running count so its final text is shown.
 */
package com.dorvenia.yiqimei.common.ui.view.risenumber;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 数字滚动显示的TextView：withNumber设置数字后从0滚动到该数字，小数位数与传入的一致。
 */
public class RiseNumberTextView extends TextView {
    /**
     * The default count lasts one second; setDuration affects only later withNumber calls.
     */
    private long duration = 1000;
    private ValueAnimator animator;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置动画时长（毫秒）
     */
    public RiseNumberTextView setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * 显示数字并开始滚动动画；不是数字的文字直接显示
     *
     * @param number 如 "1234.50"、"12"、"-20.00"
     */
    public RiseNumberTextView withNumber(final String number) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        double value;
        try {
            // Any parse failure, including one thrown for a null number, lands in the catch and
            // shows the text without animation.
            value = Double.parseDouble(number.trim());
        } catch (Exception e) {
            setText(number);
            return this;
        }
        final String text = number.trim();
        int dot = text.indexOf('.');
        // For example, "1234.50" has its dot at index 4 and a length of 7, which gives 2 decimals
        // and frames like "617.25"; "12" gives 0 decimals.
        final int decimals = dot < 0 ? 0 : text.length() - dot - 1;
        setText(String.format(Locale.US, "%." + decimals + "f", 0f));
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, (float) value);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The last frame shows the trimmed input, which restores trailing zeros and any
                // precision lost in the float animation.
                if (animation.getAnimatedFraction() >= 1f) {
                    // 结束时显示原始文字，保证与传入值完全一致
                    setText(text);
                } else {
                    float current = (Float) animation.getAnimatedValue();
                    setText(String.format(Locale.US, "%." + decimals + "f", current));
                }
            }
        });
        animator = valueAnimator;
        valueAnimator.start();
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 离开窗口时直接结束动画，显示最终数字
        if (animator != null) {
            animator.end();
            animator = null;
        }
    }
}
