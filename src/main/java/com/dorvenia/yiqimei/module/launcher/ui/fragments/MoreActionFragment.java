/*
 * Shows a full-screen menu with photo, camera and text actions and a close button, and animates it
 * in and out. Clicks on the bound views go straight to the controller. The UI manager returned by
 * createUIManager holds the view-side work: the staggered slide of layoutButtons' children, the
 * close button's rotation and the root fade. Closing is asynchronous: the exit animation calls
 * finish only when child 0's drop ends, and finish posts a MoreActionCloseEvent on the default
 * EventBus instead of closing anything itself.
 */
package com.dorvenia.yiqimei.module.launcher.ui.fragments;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.activitys.SingleFragmentActivity;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.common.utils.DisplayUtil;
import com.dorvenia.yiqimei.module.launcher.bll.controller.MoreActionController;
import com.dorvenia.yiqimei.module.launcher.bll.event.MoreActionCloseEvent;
import com.dorvenia.yiqimei.module.launcher.ui.uimanager.MoreActionUIManager;
import com.dorvenia.yiqimei.module.launcher.ui.view.KickBackAnimator;
import com.zhy.android.percent.support.PercentLinearLayout;

import de.greenrobot.event.EventBus;

public class MoreActionFragment extends ContainerFragment<MoreActionController, MoreActionUIManager> {

    @Bind(R.id.btn_close)
    ImageButton btnClose;
    @Bind(R.id.iv_photos)
    ImageView ivPhotos;
    @Bind(R.id.layout_photos)
    PercentLinearLayout layoutPhotos;
    @Bind(R.id.iv_camera)
    ImageView ivCamera;
    @Bind(R.id.layout_camera)
    PercentLinearLayout layoutCamera;
    @Bind(R.id.iv_word)
    ImageView ivWord;
    @Bind(R.id.layout_word)
    PercentLinearLayout layoutWord;
    @Bind(R.id.layout_buttons)
    PercentLinearLayout layoutButtons;

    /**
     * Travel of each button in pixels, read once when the class is initialized. With screenH 1920
     * it is (int)(816.0) = 816, so the buttons move 816 px between their resting place and their
     * hidden position below it.
     */
    static final int DISTANCE = (int) (DisplayUtil.screenH * 0.425);
    /**
     * Created with the no-arg constructor, so it posts to the Looper of the thread that builds the
     * fragment; the staggered animation runnables run there and touch views.
     */
    private Handler mHandler = new Handler();

    /**
     * Starts SingleFragmentActivity with a view cache naming this class. Overriding the pending
     * transition with 0, 0 turns off the activity switch animation, so the fragment's own enter
     * animation is what the user sees.
     */
    public static void goPage(YQMBaseActivity activity) {
        ContainerViewCache viewCache = new ContainerViewCache();
        viewCache.containerViewModel.fragmentClazz = MoreActionFragment.class.getName();
        SingleFragmentActivity.goNextActivity(activity, viewCache, 0);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Builds the fragment for embedding directly, storing the same kind of view cache in its
     * arguments under the key ChangePage.
     */
    public static MoreActionFragment getInstance() {
        ContainerViewCache viewCache = new ContainerViewCache();
        viewCache.containerViewModel.fragmentClazz = MoreActionFragment.class.getName();
        MoreActionFragment moreFragment = new MoreActionFragment();
        Bundle args = new Bundle();
        args.putSerializable("ChangePage", viewCache);
        moreFragment.setArguments(args);
        return moreFragment;
    }

    @OnClick(R.id.btn_close)
    public void onClose() {
        controller.onCloseClicked();
    }

    @OnClick(R.id.layout_photos)
    public void onPhotoSelect() {
        controller.onPhotoPickerClicked();
    }

    @OnClick(R.id.layout_word)
    public void onWordSelect() {
        controller.onPureTextCliced();
    }

    @OnClick(R.id.layout_camera)
    public void onCameraSelect() {
        controller.onCameraClicked();
    }

    /**
     * Posts a close event instead of finishing an activity; whatever subscribes to
     * MoreActionCloseEvent does the actual closing.
     */
    @Override
    public void finish() {
        EventBus.getDefault().post(new MoreActionCloseEvent());
    }

    @Override
    protected void setRetainInstance() {
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable
    ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        View contentView = mInflater.inflate(R.layout.layout_home_pop_more, null);
        return contentView;
    }

    @Override
    public MoreActionController createController() {
        return new MoreActionController();
    }

    /**
     * Created together with the fragment, before any views are bound. Its methods read the bound
     * fields and contentView, so they must only run after binding.
     */
    private MoreActionUIManager moreActionUIManager = new MoreActionUIManager() {

        @Override
        public Drawable getRootViewDrawable() {
            return contentView.getBackground();
        }

        @Override
        public void setBackground(Bitmap bitmap) {
            // Wraps the bitmap in a BitmapDrawable and sets it as the background of the buttons
            // area only, not of the root view.
            layoutButtons.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }

        @Override
        public boolean onBackPressed() {
            return controller.onBackPressed();
        }

        @Override
        public void finish() {
            MoreActionFragment.this.finish();
        }

        @Override
        public void initView() {
            super.initView();
        }

        @Override
        public void showEnterAnimations() {
            showAnimation(layoutButtons);
            showXEnterAnimation();
        }

        // The three exit animations start together: the children drop, the close button turns from
        // 0 to 45 degrees, and the root fades out over 500 ms.
        @Override
        public void showExitAnimations() {
            closeAnimation(layoutButtons);
            showXExitAnimation();
            closeRootAlphaAnim();
        }

        private void closeRootAlphaAnim() {
            ObjectAnimator alphaAnimator;
            alphaAnimator = ObjectAnimator.ofFloat(contentView, "alpha", 1, 0);
            alphaAnimator.setDuration(500);
            alphaAnimator.start();
        }

        // Child i waits 50 * (count - i - 1) ms, so the last child drops first. With three
        // children the delays are 100, 50 and 0 ms for children 0, 1 and 2. Each child slides from
        // 0 to DISTANCE over 300 ms, so child 0 ends last, at about 400 ms, just before the 500 ms
        // root fade ends.
        private void closeAnimation(ViewGroup viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                final View child = viewGroup.getChildAt(i);
                final int position = i;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        child.setVisibility(View.VISIBLE);
                        ValueAnimator valueAnimator = null;
                        valueAnimator = ObjectAnimator.ofFloat(child,
                                "translationY",
                                0,
                                DISTANCE
                        );
                        valueAnimator.setDuration(300);
                        // KickBackAnimator replaces the default float evaluator for the
                        // translation values.
                        KickBackAnimator kickBackAnimator = new KickBackAnimator();
                        kickBackAnimator.setDuration(100);
                        valueAnimator.setEvaluator(kickBackAnimator);
                        valueAnimator.start();
                        valueAnimator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Hides the child at its end position. Only child 0, which
                                // finishes last, calls finish, so the close event fires once after
                                // all buttons are gone. With no children, nothing here calls
                                // finish.
                                child.setVisibility(View.INVISIBLE);
                                if (position == 0) {
                                    finish();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                    }
                }, 50 * (viewGroup.getChildCount() - i - 1));
            }
        }

        // Turns the close button from 45 back to 0 degrees over 200 ms, the reverse of
        // showXExitAnimation.
        private void showXEnterAnimation() {
            ObjectAnimator rotationAnimator;
            rotationAnimator = ObjectAnimator.ofFloat(btnClose, "rotation", 45, 0);
            rotationAnimator.setDuration(200);
            rotationAnimator.start();
        }

        private void showXExitAnimation() {
            ObjectAnimator rotationAnimator;
            rotationAnimator = ObjectAnimator.ofFloat(btnClose, "rotation", 0, 45);
            rotationAnimator.setDuration(200);
            rotationAnimator.start();
        }

        // Child i starts at 50 * i ms, so with three children the delays are 0, 50 and 100 ms and
        // the first child rises first. Each child rises from DISTANCE to 0 and fades from 0 to 1
        // over 400 ms.
        private void showAnimation(ViewGroup viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                final View child = viewGroup.getChildAt(i);
                // Hidden at once so that no child shows at its resting place before its delayed
                // runnable starts the slide.
                child.setVisibility(View.INVISIBLE);

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        child.setVisibility(View.VISIBLE);
                        ObjectAnimator alphaAnimator;
                        alphaAnimator = ObjectAnimator.ofFloat(child, "alpha", 0, 1);
                        alphaAnimator.setDuration(400);
                        ValueAnimator valueAnimator = null;
                        valueAnimator = ObjectAnimator.ofFloat(child,
                                "translationY",
                                DISTANCE,
                                0);
                        valueAnimator.setDuration(400);
                        KickBackAnimator kickBackAnimator = new KickBackAnimator();
                        kickBackAnimator.setDuration(100);
                        valueAnimator.setEvaluator(kickBackAnimator);
                        valueAnimator.start();
                        alphaAnimator.start();
                    }
                }, 50 * i);
            }
        }

    };

    /**
     * Returns the same instance on every call, so all callers share one manager.
     */
    @Override
    public MoreActionUIManager createUIManager() {
        return moreActionUIManager;
    }
}
