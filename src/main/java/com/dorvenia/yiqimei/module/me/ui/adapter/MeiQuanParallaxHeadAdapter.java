/*
 * Drives a header whose background image stretches as the user pulls down, while the root view
 * keeps its size. A one-shot layout listener records the background's resting height and resets
 * it. onUpdateUI, the PullableAdapter hook, grows the background's width and height by the pull
 * distance. getCurrentScrollY reads the extra height back. updateByUser loads the avatar and the
 * background from the same photo URL and sets the name.
 */
package com.dorvenia.yiqimei.module.me.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.dal.imageloader.ImageRequest;
import com.dorvenia.yiqimei.common.dal.imageloader.impl.YQMImageLoaderImpl;
import com.dorvenia.yiqimei.common.utils.DisplayUtil;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.pullablelayout.PullableAdapter;
import com.yz.pullablelayout.PullableConstants;

public class MeiQuanParallaxHeadAdapter implements PullableAdapter, PullableConstants {
    private Context context;
    View rootView;
    /**
     * Resting height of the background image, not of the root. It stays 0 until the first layout
     * pass.
     */
    int backNormalHeight;

    @Bind(R.id.iv_background)
    ImageView ivBackground;
    @Bind(R.id.iv_userhead)
    RoundedImageView ivUserhead;
    @Bind(R.id.tv_username)
    TextView tvUsername;

    /**
     * ivBackground's params are cast to RelativeLayout.LayoutParams, so it must sit inside a
     * RelativeLayout.
     */
    public MeiQuanParallaxHeadAdapter(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        init();
    }

    public void init(){
        // Binding has to come first, because the listener's call to onUpdateUI reads ivBackground.
        ButterKnife.bind(this, rootView);

        // Capture the background's laid-out height once, then stop listening
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                backNormalHeight = ivBackground.getMeasuredHeight();

                if (backNormalHeight == 0) {
                    // Fallback used when the background measures zero.
                    backNormalHeight = DisplayUtil.convertDIP2PX(210);
                }

                onUpdateUI(0, STATE_IDLE);

                // Removing the listener makes it run once, so a stretched height set later by
                // onUpdateUI is never recorded as the resting height.
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }


    public void updateByUser(UserViewModel userInfo) {
        if (userInfo != null) {
            String url = userInfo.photo;

            ImageRequest.Builder builder = new ImageRequest.Builder();
            // Same sex codes as the other header (0, 1, 2), but with the small icons. Any other
            // value sets no placeholder or error icon.
            switch (userInfo.sex){
                case 0:
                    builder.setPlaceholderResId(R.drawable.icon_female_small);
                    builder.setErrorResId(R.drawable.icon_female_small);
                    break;
                case 1:
                    builder.setPlaceholderResId(R.drawable.icon_man_small);
                    builder.setErrorResId(R.drawable.icon_man_small);
                    break;
                case 2:
                    builder.setPlaceholderResId(R.drawable.icon_secrect_small);
                    builder.setErrorResId(R.drawable.icon_secrect_small);
                    break;
            }

            ImageRequest headImageRequest = builder.setImageView(ivUserhead)
                    .setUrl(url)
                    .setScaleType(ImageRequest.SCALE_TYPE_CENTER_CROP)
                    .build();
            YQMImageLoaderImpl.getInstance().loadImage(headImageRequest);

            // The same photo URL fills the background at screen width by 192 dp, loaded through
            // plain loadImage.
            ImageRequest backImageRequest = new ImageRequest.Builder()
                    .setImageView(ivBackground)
                    .setUrl(url)
                    .setScaleType(ImageRequest.SCALE_TYPE_CENTER_CROP)
                    .setHeight(DisplayUtil.convertDIP2PX(192))
                    .setWidth(DisplayUtil.screenW)
                    .build();
            YQMImageLoaderImpl.getInstance().loadImage(backImageRequest);

            tvUsername.setText(userInfo.name);
        }
    }


    @Override
    public void onUpdateUI(float scrollY, byte state) {
        // Negative offsets are clamped, so the background never shrinks below its resting size.
        if (scrollY < 0) {
            scrollY = 0;
        }

        RelativeLayout.LayoutParams ivLp = (RelativeLayout.LayoutParams) ivBackground.getLayoutParams();

        ivLp.width = (int) (DisplayUtil.screenW + scrollY);
        // For example, a 1080 px screen, backNormalHeight 600 and scrollY 50 give a 1130 by 650
        // background.
        ivLp.height = (int) (backNormalHeight + scrollY);

        ivBackground.setLayoutParams(ivLp);
    }


    @Override
    public int getCurrentScrollY() {
        RelativeLayout.LayoutParams ivLp = (RelativeLayout.LayoutParams) ivBackground.getLayoutParams();
        // Reverses onUpdateUI: a height of 650 over 600 returns 50, and a background at rest
        // returns 0.
        return ivLp.height - backNormalHeight;
    }

    @Override
    public View getAttchView() {
        // Reports no attached view.
        return null;
    }


}
