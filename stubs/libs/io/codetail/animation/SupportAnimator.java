// Stand-in for CircularReveal (io.codetail.animation.SupportAnimator): a stand-in written from the app's callers,
// not the library's code. It wraps the android.animation.Animator made by android.view.ViewAnimationUtils.
package io.codetail.animation;

import android.animation.Animator;
import android.view.animation.Interpolator;

/**
 * 圆形揭示动画：包装系统的 Animator
 */
public class SupportAnimator {

    /**
     * Always a platform Animator from android.view.ViewAnimationUtils, so this stub runs only on
     * API 21 or later, unlike CircularReveal, which also animates on older Android versions.
     */
    private final Animator animator;

    SupportAnimator(Animator animator) {
        this.animator = animator;
    }

    /** 动画时长（毫秒） */
    public void setDuration(int duration) {
        animator.setDuration(duration);
    }

    /** 插值器 */
    public void setInterpolator(Interpolator value) {
        animator.setInterpolator(value);
    }

    /** 添加动画监听 */
    public void addListener(final AnimatorListener listener) {
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                listener.onAnimationRepeat();
            }
        });
    }

    /** 开始动画 */
    public void start() {
        animator.start();
    }

    /** 动画监听 */
    public interface AnimatorListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();
    }

    /** 空实现的动画监听，按需重写 */
    public static abstract class SimpleAnimatorListener implements AnimatorListener {
        @Override
        public void onAnimationStart() {
        }

        @Override
        public void onAnimationEnd() {
        }

        @Override
        public void onAnimationCancel() {
        }

        @Override
        public void onAnimationRepeat() {
        }
    }
}
