/*
 * Screen for cropping one picture, opened by goPage inside a titled container activity that slides
 * up from the bottom; finish slides it back down. The fragment gives the container base an
 * anonymous PictureCropUIManager and a new PictureCropController. The manager loads an image url
 * into the gesture view, reads the view's current drawing as a bitmap, handles back, and closes
 * the screen. Confirm goes to the controller, while cancel and back only finish.
 */
package com.dorvenia.yiqimei.module.picture.ui.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.app.YQMApplication;
import com.dorvenia.yiqimei.common.dal.imageloader.ImageRequest;
import com.dorvenia.yiqimei.common.dal.imageloader.impl.YQMImageLoaderImpl;
import com.dorvenia.yiqimei.common.ui.activitys.TitleFragmentActivity;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.common.utils.DisplayUtil;
import com.dorvenia.yiqimei.module.picture.bll.controller.PictureCropController;
import com.dorvenia.yiqimei.module.picture.ui.uimanager.PictureCropUIManager;
import com.dorvenia.yiqimei.module.picture.ui.viewcache.PictureCropViewCache;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.FileViewModel;

/**
 * 图片裁切UI
 */
public class PictureCropFragment extends ContainerFragment<PictureCropController, PictureCropUIManager> {

    @Bind(R.id.btn_cancel)
    ImageButton btnCancel;
    @Bind(R.id.btn_sure)
    ImageButton btnSure;
    @Bind(R.id.iv_img)
    GestureImageView ivImg;

    /**
     * Created in the UI manager's initView, so updateImage works only after initView has run.
     */
    ImageRequest.Builder builder;

    public static void goPage(YQMBaseActivity activity, int position, FileViewModel fileViewModel, int requestCode){
        // The view cache built from the position and file model carries the screen's input, and
        // the result returns under requestCode.
        TitleFragmentActivity.goNextActivity(activity, PictureCropViewCache.createViewCache(position, fileViewModel), "裁切", true, requestCode);
        // Called right after starting the activity so the new screen slides in from the bottom
        // while the old one stays still.
        activity.overridePendingTransition(R.anim.slide_in_from_bottom,R.anim.anim_none);
    }

    @OnClick(R.id.btn_sure)
    public void onSureClick(){
        controller.onSureClick();
    }

    @OnClick(R.id.btn_cancel)
    public void onCancleClick(){
        // Cancel closes the screen without telling the controller.
        finish();
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picture_crop, container, false);

        return view;
    }

    private PictureCropUIManager cropUIManager = new PictureCropUIManager() {

        // Returning true after finishing consumes the back press so nothing else handles it.
        @Override
        public boolean onBackPressed() {
            finish();
            return true;
        }

        @Override
        public void updateImage(String url) {
            builder.setUrl(url);
            YQMImageLoaderImpl.getInstance().loadImage(builder.build());
        }

        @Override
        public Bitmap getDrawingBitmap() {
            // The drawing cache holds what the view currently draws, including its pan and zoom,
            // so the bitmap matches what the user sees.
            ivImg.setDrawingCacheEnabled(true);
            Bitmap bitmap = ivImg.getDrawingCache();
            return bitmap;
        }

        @Override
        public void finish() {
            super.finish();
            // Closes the manager first, then the fragment, whose finish also plays the exit slide.
            PictureCropFragment.this.finish();
        }

        @Override
        public void initView() {
            super.initView();
            builder = new ImageRequest.Builder();
            builder.setImageView(ivImg)
                    .setScaleType(ImageRequest.SCALE_TYPE_CENTER_INSIDE)
                    .setHeight(DisplayUtil.screenH)
                    .setWidth(DisplayUtil.screenH)
                    .setTag(hashCode())
                    .setErrorResId(0)
                    .setPlaceholderResId(0);
            // The OUTSIDE fit makes the image cover the whole view rather than leaving empty
            // bands.
            ivImg.getController().getSettings().setFitMethod(Settings.Fit.OUTSIDE);
            ivImg.getController().getSettings().setOverscrollDistance(YQMApplication.getInstance(),52,52);
        }
    };

    @Override
    public PictureCropUIManager createUIManager() {
        // Returns the same manager instance on every call, so the container always works with the
        // one defined above.
        return cropUIManager;
    }

    @Override
    public PictureCropController createController() {
        return new PictureCropController();
    }

    @Override
    public void finish() {
        super.finish();
        // Exit animation mirrors the one in goPage, sliding the screen out to the bottom.
        getActivity().overridePendingTransition(R.anim.anim_none,R.anim.slide_out_to_bottom);
    }
}
