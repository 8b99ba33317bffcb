// Stand-in for CircularReveal (io.codetail.animation.ViewAnimationUtils): a stand-in written from the app's
// callers, not the library's code. It hands on to android.view.ViewAnimationUtils.createCircularReveal.
package io.codetail.animation;

import android.view.View;

/**
 * 圆形揭示动画工具
 */
public class ViewAnimationUtils {

    /**
     * 以(centerX, centerY)为圆心，半径从startRadius到endRadius揭示view
     */
    public static SupportAnimator createCircularReveal(View view, int centerX, int centerY,
                                                       float startRadius, float endRadius) {
        return new SupportAnimator(android.view.ViewAnimationUtils.createCircularReveal(
                view, centerX, centerY, startRadius, endRadius));
    }
}
