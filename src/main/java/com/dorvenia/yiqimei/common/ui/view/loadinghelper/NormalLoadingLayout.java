/*
 * A FrameLayout that inflates the progress layout and animates a spinner by showing 18 drawables
 * in turn in ivProgress through a Handler. Attaching to a window starts a self-reposting runnable.
 * Detaching removes it and sets a flag that stops it posting again. setProgressText changes the
 * caption under the spinner.
 */
package com.dorvenia.yiqimei.common.ui.view.loadinghelper;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;

public class NormalLoadingLayout extends FrameLayout {

    // ======= Variables ======
    private static final LayoutParams LAYOUT_PARAMS_MM = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    /**
     * Integer division gives 41 ms per frame, about 24 frames per second.
     */
    private static final int TIME_DELAY = 1000 / 24;
    private static final int[] IMAGES = new int[] {
        R.drawable.icon_progress_0,
        R.drawable.icon_progress_1,
        R.drawable.icon_progress_2,
        R.drawable.icon_progress_3,
        R.drawable.icon_progress_4,
        R.drawable.icon_progress_5,
        R.drawable.icon_progress_6,
        R.drawable.icon_progress_7,
        R.drawable.icon_progress_8,
        R.drawable.icon_progress_9,
        R.drawable.icon_progress_10,
        R.drawable.icon_progress_11,
        R.drawable.icon_progress_12,
        R.drawable.icon_progress_13,
        R.drawable.icon_progress_14,
        R.drawable.icon_progress_15,
        R.drawable.icon_progress_16,
        R.drawable.icon_progress_17
    };

    private int[] animationImages = IMAGES;
    /**
     * Index of the next frame. It is kept across a detach, so the animation resumes where it
     * stopped.
     */
    private int currentPosition = 0;
    /**
     * Stops the runnable from re-posting itself once the view has left the window.
     */
    private boolean isDettach = false;
    @Bind(R.id.iv_progress) ImageView ivProgress;
    @Bind(R.id.tv_text) TextView tvText;
    /**
     * The no-argument Handler uses the constructing thread's Looper, so this view must be created
     * on a looper thread such as the main thread.
     */
    private Handler handler = new Handler();

    public NormalLoadingLayout(Context context) {
        super(context);
        init(context);
    }
    public NormalLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_load_progress, null);
        // Binds ivProgress and tvText from the inflated layout before it is added as the only
        // child.
        ButterKnife.bind(this, view);
        addView(view, LAYOUT_PARAMS_MM);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isDettach = false;
        // Each attach posts the first frame, and that frame keeps the chain going.
        show();
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes a pending frame; the flag below covers a frame already running.
        handler.removeCallbacks(nextImageRunable);
        isDettach = true;
    }

    private void show() {
        handler.post(nextImageRunable);
    }

    private Runnable nextImageRunable = new Runnable() {
        @Override
        public void run() {
            ivProgress.setImageResource(animationImages[currentPosition]);
            // The index wraps around: with 18 frames, position 17 goes back to 0.
            if(currentPosition < animationImages.length - 1) {
                currentPosition++;
            } else {
                currentPosition = 0;
            }
            if(!isDettach) {
                handler.postDelayed(this, TIME_DELAY);
            }
        }
    };

    public void setProgressText(String text) {
        tvText.setText(text);
    }

}
