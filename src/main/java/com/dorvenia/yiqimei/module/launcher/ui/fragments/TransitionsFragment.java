/*
 * Plays the launcher's transition screen. ivPic shows pictures that the controller steps through.
 * startTransition grows a white circle from the logo's centre while the logo fades out, then tells
 * the controller the change has ended. The UI manager field holds this view work and is handed out
 * by createUIManager; its methods read bound views, so they must run after binding.
 */
package com.dorvenia.yiqimei.module.launcher.ui.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import butterknife.Bind;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.dal.imageloader.ImageLoaderCallback;
import com.dorvenia.yiqimei.common.dal.imageloader.ImageRequest;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.common.utils.DisplayUtil;
import com.dorvenia.yiqimei.module.launcher.bll.controller.TransitionController;
import com.dorvenia.yiqimei.module.launcher.ui.uimanager.TransitionUIManager;
import com.dorvenia.yiqimei.module.launcher.ui.viewcache.TransitionViewCache;
import com.nineoldandroids.animation.ObjectAnimator;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

import java.io.File;

public class TransitionsFragment extends ContainerFragment<TransitionController,
        TransitionUIManager> {

    @Bind(R.id.iv_pic)
    ImageView ivPic;
    @Bind(R.id.iv_logo)
    ImageView ivLogo;
    @Bind(R.id.iv_text)
    ImageView ivText;
    @Bind(R.id.view_reveal)
    View viewReveal;

    /**
     * Replaced by a fully configured builder in the manager's initView.
     */
    ImageRequest.Builder picBuilder = new ImageRequest.Builder();
    /**
     * Kept as a field so that the reveal's end listener can cancel the logo fade.
     */
    ObjectAnimator alphaAnimator;

    public static ContainerViewCache createViewCache() {
        return TransitionViewCache.createViewCache();
    }

    public static TransitionsFragment createInstance() {
        TransitionsFragment fragment = new TransitionsFragment();
        fragment.setArgument(createViewCache());
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable
    ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_launcher_transition, container,
                false);
        return contentView;
    }

    private TransitionUIManager transitionUIManager = new TransitionUIManager() {

        // Reused by every startTransition call; getHitRect overwrites it with ivLogo's bounds in
        // its parent's coordinates.
        Rect bounds = new Rect();

        // Length of the hypotenuse with legs a and b, e.g. hypo(3, 4) = 5.
        public float hypo(float a, float b) {
            return (float) Math.sqrt(Math.pow(a, 2) + Math.pow(b, 2));
        }

        @Override
        public void startTransition() {
            // The reveal centre is taken in ivLogo's parent coordinates and used as viewReveal
            // coordinates, so both need the same origin. Half the logo width serves as both the x
            // and the y offset.
            ivLogo.getHitRect(bounds);
            viewReveal.setBackgroundColor(Color.WHITE);
            // Example: a 200 px logo gives 100 and a start radius of hypo(100, 100) ≈ 141. A
            // screenH of 1920 gives maxRadio 768 and an end radius of about 1086, reached in 200
            // ms.
            int smallCiclerRadio = (int)(ivLogo.getWidth() * 1.0f / 2);
            int maxRadio = (int) (DisplayUtil.screenH * 2.0f /5);
            SupportAnimator anim = ViewAnimationUtils.createCircularReveal(viewReveal,
                    bounds.left + smallCiclerRadio,
                    bounds.top + smallCiclerRadio,
                    hypo(smallCiclerRadio, smallCiclerRadio),
                    hypo(maxRadio, maxRadio)
            );
            anim.setDuration(200);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.addListener(new SupportAnimator.SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd() {
                    super.onAnimationEnd();
                    // Both animations last 200 ms; cancelling stops the fade if it is still
                    // running before the controller moves on.
                    alphaAnimator.cancel();
                    controller.onChangedEnd();
                }
            });
            // Assigned before anim.start so that the end listener, which reads this field, finds
            // it set.
            alphaAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(ivLogo, "alpha",
                    1, 0);
            alphaAnimator.setDuration(200);
            anim.start();
            alphaAnimator.start();
        }

        // Shows the given drawable, then asks the controller for the next picture.
        @Override
        public void changePic(int resId) {
            ivPic.setImageResource(resId);
            controller.changeNextPic();
        }

        @Override
        public void initView() {
            super.initView();
            ivPic.setBackgroundResource(R.drawable.bg_launcher_pure);
            picBuilder= new ImageRequest.Builder();
            picBuilder.setImageView(ivPic);
            picBuilder.setScaleType(ImageRequest.SCALE_TYPE_FIT);
            // hashCode here resolves to the anonymous UI manager, not the fragment.
            picBuilder.setTag(hashCode());
            picBuilder.setPlaceholderResId(0);
            picBuilder.setErrorResId(0);
            picBuilder.setCallback(new ImageLoaderCallback() {
                @Override
                public void onSuccess(String url, Bitmap bitmap, File loadedFrom) {

                }

                @Override
                public void onFailue() {

                }

                @Override
                public void onProgressChanged(double current, double total) {

                }
            });
        }
    };

    @Override
    public TransitionUIManager createUIManager() {
        return transitionUIManager;
    }

    @Override
    public TransitionController createController() {
        return new TransitionController();
    }

}
