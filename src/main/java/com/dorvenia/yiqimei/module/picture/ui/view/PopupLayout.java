/*
 * A FrameLayout with a black_alpha background that slides a white directory list down from above
 * and back up. show() and dismiss() both cancel any running animation and then start an
 * AnimatorSet on the list's translationY; each set is built on first use. Entering makes the
 * layout visible as soon as it starts. Exiting hides the layout, notifies the dismiss listener and
 * clears isShow only if it finishes without being cancelled. A click on the layout itself
 * dismisses it, and setTag passes its tag to the adapter and to a scroll listener.
 */
package com.dorvenia.yiqimei.module.picture.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.dal.imageloader.OnPauseLoadScrollListener;
import com.dorvenia.yiqimei.common.utils.DisplayUtil;
import com.dorvenia.yiqimei.module.picture.ui.adapter.PictureDirPopAdapter;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.DirViewModel;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.List;

/**
 * 浮窗布局
 */

public class PopupLayout extends FrameLayout {
    /**
     * Two thirds of the screen height, fixed when the class loads; a 1920 px screen gives 1280. It
     * is both the list's height and how far the list travels off screen.
     */
    static final int HEIGHT = (int) (DisplayUtil.screenH * 2 / 3f);
    RecyclerView rvDirs;
    PictureDirPopAdapter adapter;
    protected LayoutInflater mInflater;
    /**
     * True from the start of an enter animation until an exit animation ends without being
     * cancelled.
     */
    private boolean isShow;
    public PopupLayout(Context context) {
        super(context);
        init();
    }

    public PopupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Shared by both constructors.
     */
    private void init() {
        mInflater = LayoutInflater.from(getContext());
        rvDirs = new RecyclerView(getContext());
        rvDirs.setBackgroundResource(R.color.white);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDirs.setLayoutManager(linearLayoutManager);
        adapter = new PictureDirPopAdapter(mInflater);
        rvDirs.setAdapter(adapter);
        FrameLayout.LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, HEIGHT);
        // FrameLayout's default gravity pins the list to the top at height HEIGHT. The rest of the
        // layout shows its own background.
        addView(rvDirs, params);
        setFocusable(true);
        setBackgroundResource(R.color.black_alpha);
        ViewHelper.setAlpha(rvDirs, 0.98f);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private Object tag;

    /**
     * Does not call super, so View.getTag() is unaffected. Each call adds one more
     * OnPauseLoadScrollListener to the list.
     */
    @Override
    public void setTag(Object tag) {
        adapter.setTag(tag);
        this.tag = tag;
        rvDirs.addOnScrollListener(new OnPauseLoadScrollListener(tag));
    }

    public void setData(List<DirViewModel> dirs) {
        adapter.setData(dirs);
    }

    public PictureDirPopAdapter getAdapter() {
        return adapter;
    }

    private OnDismissListener onDismissListener;
    AnimatorSet enterAnim;
    AnimatorSet exitAnim;

    /**
     * Cancelling first stops a running exit. The exit's listener then sees the cancel and does not
     * hide the layout.
     */
    public void show() {
        checkEnterAnim();
        cancelAnim();
        enterAnim.start();
    }

    /**
     * Also runs when the panel is already hidden, and it still fires the dismiss listener at the
     * end. The exit animator has explicit start values, so an interrupted enter jumps to 0 before
     * leaving.
     */
    public void dismiss() {
        checkExitAnim();
        cancelAnim();
        exitAnim.start();
    }

    /**
     * Cancelling a set that is not running has no effect.
     */
    private void cancelAnim() {
        if (exitAnim != null) {
            exitAnim.cancel();
        }
        if (enterAnim != null) {
            enterAnim.cancel();
        }
    }

    /**
     * The two animators play together, and the second waits 300 ms. The list moves from -HEIGHT to
     * 20 px over 300 ms, then back to 0 over 50 ms, a small overshoot.
     */
    private void checkEnterAnim() {
        if (enterAnim == null) {
            enterAnim = new AnimatorSet();
            ObjectAnimator enterMainAnim = ObjectAnimator.ofFloat(rvDirs, "translationY", -HEIGHT,
                    20);
            enterMainAnim.setDuration(300);
            ObjectAnimator enterOtherAnim = ObjectAnimator.ofFloat(rvDirs, "translationY", 20,
                    0);
            enterOtherAnim.setDuration(50);
            enterOtherAnim.setStartDelay(300);
            enterAnim.playTogether(enterMainAnim, enterOtherAnim);
            enterAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    setVisibility(VISIBLE);
                    isShow = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    public boolean isShow(){
        return isShow;
    }

    /**
     * The mirror of the enter animation: the list drops 20 px in the first 50 ms, then rises to
     * -HEIGHT over the next 300 ms.
     */
    private void checkExitAnim() {
        if (exitAnim == null) {
            exitAnim = new AnimatorSet();
            ObjectAnimator exitOtherAnim = ObjectAnimator.ofFloat(rvDirs, "translationY", 0,
                    20);
            exitOtherAnim.setDuration(50);
            ObjectAnimator exitMainAnim = ObjectAnimator.ofFloat(rvDirs, "translationY", 20,
                    -HEIGHT);
            exitMainAnim.setDuration(300);
            exitMainAnim.setStartDelay(50);
            exitAnim.playTogether(exitOtherAnim, exitMainAnim);
            exitAnim.addListener(new Animator.AnimatorListener() {
                // Reset at each start, so a cancel only affects the run it interrupted.
                private boolean cancelled;

                @Override
                public void onAnimationStart(Animator animation) {
                    cancelled = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hiding, the dismiss callback and clearing isShow happen only when the exit
                    // animation ends. A cancelled exit, for example from show(), skips them,
                    // although the set still fires onAnimationEnd after cancel, so the panel stays
                    // visible.
                    if (cancelled) {
                        return;
                    }
                    setVisibility(GONE);
                    if (onDismissListener != null) {
                        onDismissListener.onDismiss();
                    }
                    isShow = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * Stops both sets once the view leaves its window. A cancelled exit then skips hiding and the
     * dismiss callback.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnim();
    }

    /**
     * Replaces any earlier listener. Null means no callback.
     */
    public void setOnDissmissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * Called once for each exit animation that ends without being cancelled.
     */
    public interface OnDismissListener {
        void onDismiss();
    }
}
