/*
 * Drives a pop-up screen of post actions. On the first resume that has a UI manager, it plays the
 * enter animation once. Close and back both play the exit animation. Each of three buttons opens
 * the community post page in a different mode and then finishes this screen. It can also build a
 * small blurred copy of a source bitmap, which it keeps in backgroundBitmap and recycles in
 * onDestroy.
 */
package com.dorvenia.yiqimei.module.launcher.bll.controller;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.module.community.ui.fragments.CommunityPostNewFragment;
import com.dorvenia.yiqimei.module.launcher.ui.uimanager.MoreActionUIManager;
import com.dorvenia.yiqimei.module.launcher.ui.view.FastBlur;
import com.socks.library.KLog;

public class MoreActionController extends YQMBaseController<MoreActionUIManager, ContainerViewCache>
{
    private Bitmap backgroundBitmap;
    private Bitmap sourceBitmap;

    /**
     * Set after the first enter animation, so later resumes do not play the animation again.
     */
    private boolean isShowedAnimation = false;
    @Override
    @Nullable
    public void init(String fragmentTag, @Nullable Bundle savedInstanceState, Bundle argument, MoreActionUIManager uiManagerCache)
    {
        super.init(fragmentTag, savedInstanceState, argument, uiManagerCache);
    }

    @Override
    @Nullable
    public void onResume(String fragmentTag, @Nullable MoreActionUIManager uiManager)
    {
        super.onResume(fragmentTag, uiManager);
        // A null UI manager skips the animation without setting the flag, so a later resume with a
        // manager still plays it.
        if(!isShowedAnimation && uiManager != null)
        {
            uiManager.showEnterAnimations();
            isShowedAnimation = true;
        }
    }

    public void onRealShow(Drawable rootViewDrawable)
    {
    }

    /**
     * Draws the drawable at its intrinsic size into a new bitmap. It uses RGB_565, which has no
     * alpha and half the bytes per pixel, only when the drawable reports itself opaque; otherwise
     * it uses ARGB_8888. A drawable with no intrinsic size reports -1, and createBitmap rejects
     * that.
     */
    public static Bitmap drawableToBitmap(Drawable drawable)
    {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, because the drawable paints only within them.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public void onCloseClicked()
    {
        if(uiManager != null)
        {
            uiManager.showExitAnimations();
        }
    }

    public void setBackground(View view)
    {
    }

    public void onPhotoPickerClicked()
    {
        // Passes null as the second argument, then finishes this screen, which removes it from the
        // back stack.
        CommunityPostNewFragment.goPageWithPhoto(uiManager.getActivity(), null);
        uiManager.finish();
    }

    public void onPureTextCliced()
    {
        CommunityPostNewFragment.goPageNormal(uiManager.getActivity(), null);
        uiManager.finish();
    }

    public void onCameraClicked()
    {
        CommunityPostNewFragment.goPageWithCamera(uiManager.getActivity(), null);
        uiManager.finish();
    }

    private void getBlur(Bitmap souceBitmap)
    {
        // The blur is built once; later calls keep the first result, even for a different source
        // bitmap.
        if(backgroundBitmap == null)
        {
            long start =System.currentTimeMillis();
            float scaleFactor = 8;
            float radius = 10;

            int width = souceBitmap.getWidth();
            int height = souceBitmap.getHeight();

            // Integer casts truncate: a 1080x1920 source gives a 135x240 bitmap, and a width of
            // 1085 would still give 135.
            backgroundBitmap = Bitmap.createBitmap((int)(width/scaleFactor),(int)(height/scaleFactor), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(backgroundBitmap);
            // Scaling the canvas by 1/8 makes drawing the full source at 0,0 fill the small
            // bitmap, and the filter flag smooths the downsampling.
            canvas.scale(1 / scaleFactor, 1 / scaleFactor);
            Paint paint = new Paint();
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(souceBitmap, 0, 0, paint);

            // Blurring the downscaled bitmap with radius 10 touches one sixty-fourth of the pixels
            // of the full-size source.
            backgroundBitmap = FastBlur.doBlur(backgroundBitmap, (int)radius, true);

            KLog.d("blur time is:" + (System.currentTimeMillis() - start));
        }
    }

    @Override
    public boolean onBackPressed()
    {
        if(uiManager != null)
        {
            uiManager.showExitAnimations();
        }
        // Reports the back press as handled in every case, including when no UI manager is
        // attached.
        return true;
    }

    @Override
    public void onDestroy(String fragmentTag)
    {
        super.onDestroy(fragmentTag);
        // The isRecycled check avoids recycling twice, and clearing the field lets getBlur build a
        // new bitmap.
        if(backgroundBitmap != null && !backgroundBitmap.isRecycled())
        {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        sourceBitmap = null;
    }
}
