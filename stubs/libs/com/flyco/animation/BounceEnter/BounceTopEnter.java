// Stand-in for FlycoAnimation (com.flyco.animation.BounceEnter.BounceTopEnter): a stand-in written from the app's
// callers, not the library's code. The app only creates it and never applies it.
package com.flyco.animation.BounceEnter;

import com.flyco.animation.BaseAnimatorSet;

/**
 * 从上方弹入的进场动画（应用只创建，不使用）
 */
public class BounceTopEnter extends BaseAnimatorSet {
}
