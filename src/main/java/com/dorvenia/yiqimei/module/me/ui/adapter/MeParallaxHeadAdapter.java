/*
 * Drives a profile header that stretches as the user pulls down. The constructor binds the views
 * and registers a one-shot layout listener, which records the header's resting height and resets
 * the header to that height. onUpdateUI is the PullableAdapter hook: it adds the pull distance to
 * both the root's height and the back image's width. getCurrentScrollY reads that extra height
 * back. updateByUser fills the avatar, back image, name and shop line from a user model.
 */
package com.dorvenia.yiqimei.module.me.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class MeParallaxHeadAdapter implements PullableAdapter, PullableConstants {
    private Context context;
    /**
     * Its layout params are cast to LinearLayout.LayoutParams, so this view must sit inside a
     * LinearLayout.
     */
    View rootView;
    /**
     * Resting height in pixels. It stays 0 until the first layout pass, so an onUpdateUI call
     * before then sizes the header to the pull distance alone.
     */
    int normalHeight;

    @Bind(R.id.iv_userhead)
    RoundedImageView ivUserhead;
    @Bind(R.id.iv_back)
    ImageView iv_back;

    @Bind(R.id.tv_username)
    TextView tvUsername;
    @Bind(R.id.tv_shopname)
    TextView tvShopname;
    @Bind(R.id.layout_info)
    LinearLayout layoutInfo;


    public MeParallaxHeadAdapter(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        init();
    }

    public void init(){
        // Binding has to come first, because the listener's call to onUpdateUI reads iv_back.
        ButterKnife.bind(this, rootView);

        // Capture the header's laid-out height once, then stop listening
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The measured height is only known after layout, which is why it is read here and
                // not in the constructor.
                normalHeight = rootView.getMeasuredHeight();

                if (normalHeight == 0) {
                    // Fallback used when the header measures zero, so stretching still has a
                    // usable base height.
                    normalHeight = DisplayUtil.convertDIP2PX(254);
                }

                // With scrollY 0 the header gets exactly normalHeight and the back image gets the
                // screen width.
                onUpdateUI(0, STATE_IDLE);

                // Removing the listener makes it run once. Otherwise later layouts, including
                // those caused by onUpdateUI's setLayoutParams, would record a stretched height as
                // the resting height.
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }


    public void updateByUser(UserViewModel userInfo) {
        // A null user leaves every view as it was.
        if (userInfo != null) {
            String url = userInfo.photo;

            ImageRequest.Builder builder = new ImageRequest.Builder();
            // Sex codes 0, 1 and 2 choose the placeholder and error icons. Any other value leaves
            // the request with neither.
            switch (userInfo.sex){
                case 0:
                    builder.setPlaceholderResId(R.drawable.icon_female_big);
                    builder.setErrorResId(R.drawable.icon_female_big);
                    break;
                case 1:
                    builder.setPlaceholderResId(R.drawable.icon_man_big);
                    builder.setErrorResId(R.drawable.icon_man_big);
                    break;
                case 2:
                    builder.setPlaceholderResId(R.drawable.icon_secrect_big);
                    builder.setErrorResId(R.drawable.icon_secrect_big);
                    break;
            }
            ImageRequest headImageRequest = builder.setImageView(ivUserhead)
                    .setUrl(url)
                    .setScaleType(ImageRequest.SCALE_TYPE_CENTER_CROP)
                    .build();
            YQMImageLoaderImpl.getInstance().loadImage(headImageRequest);

            // The same photo URL is loaded a second time into the back image, at screen width by
            // 192 dp, through loadBurImage.
            ImageRequest backImageRequest = new ImageRequest.Builder()
                    .setImageView(iv_back)
                    .setUrl(url)
                    .setScaleType(ImageRequest.SCALE_TYPE_CENTER_CROP)
                    .setHeight(DisplayUtil.convertDIP2PX(192))
                    .setWidth(DisplayUtil.screenW)
                    .build();
            YQMImageLoaderImpl.getInstance().loadBurImage(backImageRequest);

            tvUsername.setText(userInfo.name);

            // shopViewModel is only read when isBindShop is true. Otherwise a fixed text is shown.
            if (userInfo.isBindShop) {
                tvShopname.setText(userInfo.shopViewModel.shopName);
            }else {
                tvShopname.setText("尚未绑定商铺");
            }
        }
    }


    @Override
    public void onUpdateUI(float scrollY, byte state) {
        // Negative offsets are clamped, so the header never shrinks below its resting height.
        if (scrollY < 0) {
            scrollY = 0;
        }

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rootView.getLayoutParams();

        // For example, normalHeight 700 and scrollY 120.6 give 820.6, which the cast truncates to
        // 820.
        lp.height = (int) (normalHeight + scrollY);

        rootView.setLayoutParams(lp);

        // The back image's params are cast to FrameLayout.LayoutParams, so iv_back must sit inside
        // a FrameLayout.
        FrameLayout.LayoutParams ivLp = (FrameLayout.LayoutParams) iv_back.getLayoutParams();

        // Widens the back image by the same pull distance. A 1080 px screen with scrollY 120 gives
        // 1200.
        ivLp.width = (int) (DisplayUtil.screenW + scrollY);

        iv_back.setLayoutParams(ivLp);
    }


    @Override
    public int getCurrentScrollY() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rootView.getLayoutParams();

        // Reverses onUpdateUI: a height of 820 over a normalHeight of 700 returns 120, and a
        // header at rest returns 0.
        return lp.height - normalHeight;
    }

    @Override
    public View getAttchView() {
        // Reports no attached view.
        return null;
    }


}
