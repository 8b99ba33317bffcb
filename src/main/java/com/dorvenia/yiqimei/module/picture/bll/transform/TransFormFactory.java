/*
 * Builds Picasso transformations that run a photo through a chosen colour or blur filter and can
 * then rotate the result. The factory maps a Filters value to a concrete subclass. Picasso calls
 * the base class's transform, which runs the subclass's getTransFromBitmap and then rotates
 * through a separate RotateTransFormation when a non-zero angle was set. Each step recycles the
 * bitmap it was given once it has a different result, so callers must not reuse the bitmap they
 * pass in. key() mixes url, filter, rotation and target size so that different settings get
 * separate cache entries.
 */
package com.dorvenia.yiqimei.module.picture.bll.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import com.dorvenia.framework.util.AppUtil;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.app.YQMApplication;
import com.dorvenia.yiqimei.common.utils.BitmapUtil;
import com.dorvenia.yiqimei.module.picture.global.Filters;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.FileViewModel;
import com.socks.library.KLog;
import com.squareup.picasso.Transformation;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBilateralFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * 专门处理滤镜
 */
public class TransFormFactory {
    /**
     * Each listed filter gets a new instance bound to url; any other value leaves the result null,
     * and a null filter throws NullPointerException from the switch. Callers set rotation and the
     * view model on the returned object before Picasso uses it, because both feed key().
     */
    public static BaseTransFormation createTransFormation(String url, Filters filter) {
        BaseTransFormation transFormation = null;
        switch (filter) {
            case LOMO:
                transFormation = new LOMOTransFormation(url);
                break;
            case SATURATION:
                transFormation =  new SaturationTransFormation(url);
                break;
            case JAPANESE:
                transFormation =  new JapaneseTransFormation(url);
                break;
            case AMATORKA:
                transFormation =  new AmatorkaTransFormation(url);
                break;
            case ETIKATE:
                transFormation =  new EtikateTransFormation(url);
                break;
            case ELEGANCE:
                transFormation =  new EleganceTransFormation(url);
                break;
            case BLUR:
                transFormation =  new BlurTransFormation(url);//blur需要处理高斯模糊
                break;
            case SELECTIVE_BLUR:
                transFormation = new SelectiveBlurTransFormation(url);
                break;
        }
        return transFormation;
    }

    /**
     * Subclasses provide only the pixel work and a filter tag; transform and key here hold the
     * shared ordering, timing, rotation and cache-key logic.
     */
    public abstract static class BaseTransFormation implements Transformation {
        protected String url;
        /**
         * Working result written by subclasses during getTransFromBitmap; each call overwrites it,
         * so only the returned value matters.
         */
        protected Bitmap ret;
        static final String STR_ROTATE = "ROTATE";
        protected float rotate;
        /**
         * Read only by key(), so its image width and height separate cache entries for different
         * target sizes.
         */
        protected FileViewModel fileViewModel;
        /**
         * Each instance holds its own GPUImage built on the application context; subclasses
         * replace its filter on every call before rendering.
         */
        protected GPUImage gpuImage;
        public BaseTransFormation(String url) {
            this.url = url;
            gpuImage = new GPUImage(YQMApplication.getInstance());

        }

        /**
         * Must be called before Picasso asks for key() or transform(), since both read this angle.
         */
        public void setRotate(float rotate) {
            this.rotate = rotate;
        }

        public void setFileViewModel(FileViewModel fileViewModel) {
            this.fileViewModel = fileViewModel;
        }

        /**
         * The filter runs first and rotation second, so the rotation works on the filtered bitmap.
         * Each step is wrapped in a timing start and end log pair.
         */
        @Override
        public Bitmap transform(Bitmap source) {
            AppUtil.prepareStartTime();
            KLog.e("开始滤镜处理图片");
            Bitmap bp = getTransFromBitmap(source);
            AppUtil.logEndTime(true, getClass().getSimpleName(), "滤镜处理时间");
            KLog.e("滤镜处理图片完成" + " Bitmap=" + bp + ",source=" + source);
            //处理旋转
            if (rotate != 0) {
                AppUtil.prepareStartTime();
                // A fresh RotateTransFormation keeps its angle in its own field, leaving the
                // inherited rotate at 0. Its own transform call therefore skips this branch and
                // does not rotate again. It also recycles the filtered bitmap when it returns a
                // new one.
                RotateTransFormation rotateTransFormation = new RotateTransFormation(url, rotate);
                bp = rotateTransFormation.transform(bp);
                AppUtil.logEndTime(true, getClass().getSimpleName(), "旋转处理时间");
            }
            System.gc();
            return bp;
        }

        /**
         * For url "a.jpg", LOMO, rotate 90 and a 800x600 view model this yields
         * "a.jpgLOMO90.0w800h600". With no view model or image model, the size part is left out.
         */
        @Override
        public String key() {
            StringBuilder builder = new StringBuilder(url);
            builder.append(getFilterKey());
            builder.append(Float.toString(rotate));
            if (fileViewModel != null && fileViewModel.imageViewModel != null) {
                builder.append("w");
                builder.append(fileViewModel.imageViewModel.width);
                builder.append("h");
                builder.append(fileViewModel.imageViewModel.height);
            }
            return builder.toString();
        }

        /**
         * Receives Picasso's source bitmap and must return the result. Implementations recycle the
         * source when they return a different object.
         */
        protected abstract Bitmap getTransFromBitmap(Bitmap source);

        /**
         * Tag appended to the url in key(); it must differ per filter setting or cached results
         * would be mixed up.
         */
        protected abstract String getFilterKey();
    }

    /**
     * Renders the image in grayscale by setting saturation to zero.
     */
    private static class SaturationTransFormation extends BaseTransFormation {

        public SaturationTransFormation(String url) {
            super(url);
        }

        @Override
        public Bitmap getTransFromBitmap(Bitmap source) {
            GPUImageSaturationFilter saturationFilter = new GPUImageSaturationFilter();
            saturationFilter.setSaturation(0.0f);
            gpuImage.setFilter(saturationFilter);
            Bitmap bitmap = gpuImage.getBitmapWithFilterApplied(source);
            // The source is released only when the GPU render produced a bitmap; if the render
            // returns null, the caller still owns the source.
            if (bitmap != null && source != null && !source.isRecycled()) {
                source.recycle();
            }
            System.gc();//手动gc一下
            return bitmap;
        }

        @Override
        public String getFilterKey() {
            // Unlike the other filters this tag already contains the url, so key() holds the url
            // twice, e.g. "a.jpga.jpgSaturation0.0".
            return url + "Saturation";
        }
    }

    /**
     * Chains a corner vignette, lower contrast and higher saturation in one filter group, applied
     * in that order.
     */
    private static class LOMOTransFormation extends BaseTransFormation {

        public LOMOTransFormation(String url) {
            super(url);
        }

        @Override
        public Bitmap getTransFromBitmap(Bitmap source) {
            ret = source;
            GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();
            GPUImageVignetteFilter tltVigetteFilter = new GPUImageVignetteFilter();
            // Darkening begins at 0.4 and is full at 0.9 of the normalized distance from the
            // centre point (0.5, 0.5), i.e. the middle of the image.
            tltVigetteFilter.setVignetteStart(0.4f);
            tltVigetteFilter.setVignetteEnd(0.9f);
            tltVigetteFilter.setVignetteCenter(new PointF(0.5f, 0.5f));
            filterGroup.addFilter(tltVigetteFilter);//增加黑色角落效果

            GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter();
            contrastFilter.setContrast(0.9f);
            filterGroup.addFilter(contrastFilter);//降低对比度

            GPUImageSaturationFilter saturationFilter = new GPUImageSaturationFilter();
            saturationFilter.setSaturation(1.5f);//增加饱和度
            filterGroup.addFilter(saturationFilter);

            gpuImage.setFilter(filterGroup);

            // The whole group is rendered in one GPU pass, and the result is a new bitmap.
            ret = gpuImage.getBitmapWithFilterApplied(source);


            // Recycling only when the result is a different object keeps the returned bitmap
            // valid.
            if (ret != source && source != null && !source.isRecycled()) {
                source.recycle();
            }
            return ret;
        }

        @Override
        public String getFilterKey() {
            return "LOMO";
        }
    }

    /**
     * Boosts the green and blue channels, raises contrast slightly, then smooths with a bilateral
     * filter in one grouped render.
     */
    private static class JapaneseTransFormation extends BaseTransFormation {

        public JapaneseTransFormation(String url) {
            super(url);
        }

        @Override
        public Bitmap getTransFromBitmap(Bitmap source) {
            ret = source;

            //使用 GPUImage 的 filter group, 添加多个 filter 进行渲染
            GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();

            GPUImageRGBFilter rgbFilter = new GPUImageRGBFilter();
            // Green and blue are scaled by 1.2 while red keeps its default, shifting the tone
            // toward cyan.
            rgbFilter.setGreen(1.2f);
            rgbFilter.setBlue(1.2f);
            filterGroup.addFilter(rgbFilter);

            GPUImageContrastFilter constrastFilter = new GPUImageContrastFilter();
            constrastFilter.setContrast(1.1f);
            filterGroup.addFilter(constrastFilter);

            GPUImageBilateralFilter bilateralFilter = new GPUImageBilateralFilter();
            // The normalization factor of 8 sets how strongly the bilateral pass weighs colour
            // differences when it smooths.
            bilateralFilter.setDistanceNormalizationFactor(8f);
            filterGroup.addFilter(bilateralFilter);

            gpuImage.setFilter(filterGroup);

            //直接使用 image 进行滤镜渲染, 返回处理后的图片
            ret = gpuImage.getBitmapWithFilterApplied(source);

            //释放源 bitmap
            if (ret != source && source != null && !source.isRecycled()) {
                source.recycle();
            }
            return ret;
        }

        @Override
        public String getFilterKey() {
            return "Japanese";
        }
    }

    /**
     * Remaps colours through a lookup-table image decoded from resources on every call.
     */
    private static class AmatorkaTransFormation extends BaseTransFormation {

        public AmatorkaTransFormation(String url) {
            super(url);
        }

        @Override
        public Bitmap getTransFromBitmap(Bitmap source) {
            ret = source;
            GPUImageLookupFilter amatorkaFilter = new GPUImageLookupFilter();
            // The lookup bitmap is decoded here and recycled after rendering, so no decoded table
            // is kept between calls.
            Bitmap lookupBitmap = BitmapFactory.decodeResource(YQMApplication.getInstance().getResources(), R.drawable.lookup_amatorka);
            amatorkaFilter.setBitmap(lookupBitmap);
            gpuImage.setFilter(amatorkaFilter);
            //直接使用 image 进行滤镜渲染, 返回处理后的图片
            ret = gpuImage.getBitmapWithFilterApplied(ret);
            //释放源 bitmap
            if (ret != source && source != null && !source.isRecycled()) {
                source.recycle();
            }
            // The table is needed only while rendering, so it is freed once the result exists.
            if (lookupBitmap != null && !lookupBitmap.isRecycled()) {
                lookupBitmap.recycle();
            }
            return ret;
        }

        @Override
        public String getFilterKey() {
            return "Amatorka";
        }
    }

    /**
     * Same lookup-table flow as the Amatorka filter, but with a different table resource.
     */
    private static class EtikateTransFormation extends BaseTransFormation {

        public EtikateTransFormation(String url) {
            super(url);
        }

        @Override
        public Bitmap getTransFromBitmap(Bitmap source) {
            ret = source;
            GPUImageLookupFilter amatorkaFilter = new GPUImageLookupFilter();
            Bitmap lookupBitmap = BitmapFactory.decodeResource(YQMApplication.getInstance().getResources(), R.drawable.lookup_miss_etikate);
            amatorkaFilter.setBitmap(lookupBitmap);
            gpuImage.setFilter(amatorkaFilter);
            //直接使用 image 进行滤镜渲染, 返回处理后的图片
            ret = gpuImage.getBitmapWithFilterApplied(ret);
            //释放源 bitmap
            if (ret != source && source != null && !source.isRecycled()) {
                source.recycle();
            }
            if (lookupBitmap != null && !lookupBitmap.isRecycled()) {
                lookupBitmap.recycle();
            }
            return ret;
        }

        @Override
        public String getFilterKey() {
            return "Etikate";
        }
    }

    /**
     * Runs two lookup tables one after the other. The group applies the first table's output to
     * the second, so swapping them changes the result.
     */
    private static class EleganceTransFormation extends BaseTransFormation {

        public EleganceTransFormation(String url) {
            super(url);
        }

        @Override
        public Bitmap getTransFromBitmap(Bitmap source) {
            ret = source;
            //使用 GPUImage 的 filter group, 添加多个 filter 进行渲染
            GPUImageLookupFilter amatorkaFilter = new GPUImageLookupFilter();
            GPUImageLookupFilter amatorkaFilter2 = new GPUImageLookupFilter();
            Bitmap lookupBitmap = BitmapFactory.decodeResource(YQMApplication.getInstance().getResources(), R.drawable.lookup_soft_elegance_1);
            Bitmap lookupBitmap2 = BitmapFactory.decodeResource(YQMApplication.getInstance().getResources(), R.drawable.lookup_soft_elegance_2);

            amatorkaFilter.setBitmap(lookupBitmap);
            amatorkaFilter2.setBitmap(lookupBitmap2);
            GPUImageFilterGroup gpuImageFilterGroup = new GPUImageFilterGroup();
            gpuImageFilterGroup.addFilter(amatorkaFilter);
            // Both tables are decoded per call and recycled after rendering, along with the source
            // when a new bitmap came back.
            gpuImageFilterGroup.addFilter(amatorkaFilter2);

            gpuImage.setFilter(gpuImageFilterGroup);

            //直接使用 image 进行滤镜渲染, 返回处理后的图片
            ret = gpuImage.getBitmapWithFilterApplied(ret);
            //释放源 bitmap
            if (ret != source && source != null && !source.isRecycled()) {
                source.recycle();
            }
            if (lookupBitmap != null && !lookupBitmap.isRecycled()) {
                lookupBitmap.recycle();
            }

            if (lookupBitmap2 != null && !lookupBitmap2.isRecycled()) {
                lookupBitmap2.recycle();
            }
            return ret;
        }

        @Override
        public String getFilterKey() {
            return "Elegance";
        }
    }

    /**
     * Blurs the whole image by running the same radius-16 blur twice; the second pass works on the
     * first pass's output for a stronger effect.
     */
    private static class BlurTransFormation extends BaseTransFormation {

        public BlurTransFormation(String url) {
            super(url);
        }

        @Override
        public Bitmap getTransFromBitmap(Bitmap source) {
            ret = source;
            Bitmap blurry = BitmapUtil.renderScriptBlur(source, YQMApplication.getInstance(), 16);
            ret = BitmapUtil.renderScriptBlur(blurry, YQMApplication.getInstance(), 16);
            //释放源 bitmap
            if (ret != source && source != null && !source.isRecycled()) {
                source.recycle();
            }

            // The intermediate first-pass bitmap is dropped once the second pass has produced ret.
            if (blurry != null && !blurry.isRecycled()) {
                blurry.recycle();
            }
            return ret;
        }

        @Override
        public String getFilterKey() {
            return "BLUR";
        }

    }

    /**
     * Blurs the whole image, then draws a masked, unblurred copy of the centre back on top. The
     * sharp region is centred and the edges stay blurred.
     */
    private static class SelectiveBlurTransFormation extends BaseTransFormation {

        public SelectiveBlurTransFormation(String url) {
            super(url);
        }

        @Override
        public Bitmap getTransFromBitmap(Bitmap source) {
            ret = source;
            Bitmap maskBmpSrc = BitmapUtil.getDrawableAsBitmap(YQMApplication.getInstance(), R.drawable.mask);
            //计算初始mask像素点位置
            int maskHeight = maskBmpSrc.getHeight();
            int maskWidth = maskBmpSrc.getWidth();
            int posX = 0;
            int posY = 0;
            Bitmap maskBmp = maskBmpSrc;
            // When the mask fits, it is centred: a 1000x800 source with a 400x300 mask gives posX
            // 300 and posY 250.
            if (source.getWidth() >= maskWidth && source.getHeight() >= maskHeight) {
                posX = (int) ((source.getWidth() - maskWidth) * 1.f / 2);
                posY = (int) ((source.getHeight() - maskHeight) * 1.f / 2);
                maskBmp = maskBmpSrc;
            } else {
                // A mask larger than the source in either dimension is first resized to the source
                // size. The offsets are then recomputed from the resized dimensions, so they stay
                // centred.
                maskBmp = BitmapUtil.resizeBitmap(maskBmpSrc, source.getWidth(), source.getHeight());
                maskWidth = maskBmp.getWidth();
                maskHeight = maskBmp.getHeight();
                posX = (int) ((source.getWidth() - maskWidth) * 1.f / 2);
                posY = (int) ((source.getHeight() - maskHeight) * 1.f / 2);
            }
            // The masked sharp copy must be taken from the source before the source is recycled
            // below.
            Bitmap blurImg = BitmapUtil.applyMask(source, maskBmp, posX, posY);
            // Two radius-5 passes give a lighter blur than the full BLUR filter.
            Bitmap blurry = BitmapUtil.renderScriptBlur(source, YQMApplication.getInstance(), 5);
            ret = BitmapUtil.renderScriptBlur(blurry, YQMApplication.getInstance(), 5);

            // Drawing the sharp region onto ret requires ret to be a mutable bitmap.
            Canvas canvas = new Canvas(ret);
            Paint paint = new Paint();
            canvas.drawBitmap(blurImg, posX, posY, paint);
            //释放源 bitmap
            if (ret != source && source != null && !source.isRecycled()) {
                source.recycle();
            }

            if (blurry != null && !blurry.isRecycled()) {
                blurry.recycle();
            }

            if (blurImg != null && !blurImg.isRecycled()) {
                blurImg.recycle();
            }
            return ret;
        }

        @Override
        public String getFilterKey() {
            return "SELECTIVE_BLUR";
        }
    }

    /**
     * Rotates by a fixed angle. Its private field shadows the inherited one, which stays 0 so that
     * the base transform does not start a second rotation.
     */
    public static class RotateTransFormation extends BaseTransFormation {
        private float rotate;

        public RotateTransFormation(String url, float rotate) {
            super(url);
            this.rotate = rotate;
        }

        @Override
        protected Bitmap getTransFromBitmap(Bitmap bm) {
            Matrix m = new Matrix();
            m.postRotate(rotate);
            // With filtering on, a 90-degree turn of an 800x600 bitmap yields 600x800.
            Bitmap bm1 = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
            // createBitmap can return the same object, for example for an identity matrix.
            // Recycling only a different object keeps the result usable.
            if (bm1 != bm && bm != null && !bm.isRecycled()) {
                bm.recycle();
            }
            return bm1;
        }

        @Override
        protected String getFilterKey() {
            // Uses this class's own angle, e.g. "rotate90.0" for 90.
            return "rotate" + rotate;
        }
    }
}
