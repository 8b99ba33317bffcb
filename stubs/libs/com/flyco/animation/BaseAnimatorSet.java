// Stand-in for FlycoAnimation (com.flyco.animation.BaseAnimatorSet): a stand-in written from the app's callers,
// not the library's code. The app only creates these objects and never applies them.
package com.flyco.animation;

/**
 * 对话框进出场动画的基类（应用只创建，不使用）
 */
public abstract class BaseAnimatorSet {
}
