// Stand-in for FlycoAnimation (com.flyco.animation.SlideExit.SlideBottomExit): a stand-in written from the app's
// callers, not the library's code. The app only creates it and never applies it.
package com.flyco.animation.SlideExit;

import com.flyco.animation.BaseAnimatorSet;

/**
 * 向下滑出的退场动画（应用只创建，不使用）
 */
public class SlideBottomExit extends BaseAnimatorSet {
}
