/*
 * Maps animation progress to a cubic ease-out curve, fast at first and slowing to a stop; both
 * constructors keep no state.
 */
package com.yz.pullablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

/**
 * an interpolator giving a cubic ease-out curve.
 *
 */
public class EaseCubicOutInterpolator implements Interpolator {

    public EaseCubicOutInterpolator() {

    }
    public EaseCubicOutInterpolator(Context context, AttributeSet attributeSet) {

    }

    @Override
    public float getInterpolation(float input) {
        // Computes (t-1)^3+1: 0 at t=0, 1 at t=1 and 0.875 at t=0.5, steepest at the start.
        return (input - 1) * (input - 1) * (input - 1) + 1;
    }
}
