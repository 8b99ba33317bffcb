/*
 * Maps animation progress to a value that runs past the end value and then settles back on it, a
 * back-style ease-out curve.
 */
package com.dorvenia.yiqimei.module.launcher.ui.view;

import android.animation.TypeEvaluator;

/**
 * 回弹估值器：先越过终点一点再退回（ease-out-back），用于“+”面板按钮的弹出/收起动画。
 */
public class KickBackAnimator implements TypeEvaluator<Float> {
    /** 越过终点的幅度 */
    private static final float OVERSHOOT = 1.70158f;
    private float duration = 0f;

    /**
     * 设置曲线的时间刻度（毫秒）
     */
    public void setDuration(float duration) {
        this.duration = duration;
    }

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        // A duration of zero or less is treated as 1, which avoids dividing by zero in calculate.
        float d = duration > 0 ? duration : 1f;
        float t = fraction * d;
        float change = endValue - startValue;
        return calculate(t, startValue, change, d);
    }

    private float calculate(float t, float begin, float change, float d) {
        // Because t was scaled by d, p equals fraction minus 1 and the duration cancels out.
        // Fraction 0 gives p=-1 and returns begin; fraction 1 gives p=0 and returns begin+change.
        float p = t / d - 1;
        return change * (p * p * ((OVERSHOOT + 1) * p + OVERSHOOT) + 1) + begin;
    }
}
