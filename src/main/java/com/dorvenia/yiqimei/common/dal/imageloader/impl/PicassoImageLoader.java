/*
 * Implements the loader contract on Picasso. init builds a Picasso with an OkHttp disk cache in
 * the app's image cache directory and an LRU memory cache, and installs it as the singleton that
 * later Picasso.with calls return. The view-loading methods turn an ImageRequest into a
 * RequestCreator (source from resId or URL, tag, drawables, scaling, transformations) and start it
 * into the request's ImageView with a Callback that hides the progress bar and relays to the
 * request's ImageLoaderCallback. The filter path also keeps FileViewModel.uploadFilePath pointing
 * at the file to upload.
 */
package com.dorvenia.yiqimei.common.dal.imageloader.impl;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.dorvenia.framework.cache.CacheManager;
import com.dorvenia.framework.util.AppUtil;
import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.app.YQMApplication;
import com.dorvenia.yiqimei.common.dal.imageloader.ImageRequest;
import com.dorvenia.yiqimei.common.dal.imageloader.YQMImageLoader;
import com.dorvenia.yiqimei.common.utils.BitmapCropUtil;
import com.dorvenia.yiqimei.common.utils.DisplayUtil;
import com.dorvenia.yiqimei.module.community.ui.viewmodel.CommunityViewModel;
import com.dorvenia.yiqimei.module.picture.bll.transform.TransFormFactory;
import com.dorvenia.yiqimei.module.picture.global.Filters;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.FileViewModel;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.socks.library.KLog;
import com.squareup.picasso.Callback;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片加载器具体实现Picasso
 */
class PicassoImageLoader implements YQMImageLoader{
    /**
     * Runtime.maxMemory in bytes, cast to int; a 256 MB heap gives 268435456.
     */
    private static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
    /**
     * With a 256 MB heap this is 33554432 bytes (32 MB); Picasso's LruCache counts bitmap sizes in
     * bytes.
     */
    public static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 8;//内存缓存大小，取堆内存上限的八分之一
    OkHttpDownloader okHttpDownloader;
    private LruCache lruCache;
    /**
     * Must run once, before any Picasso.with call in the process: Picasso.setSingletonInstance
     * throws IllegalStateException if a singleton already exists, including one created lazily by
     * Picasso.with.
     */
    @Override
    public void init() {
        File file = CacheManager.getImageCacheFilePath();
        okHttpDownloader=new OkHttpDownloader(file);
        lruCache=new LruCache(MAX_MEMORY_CACHE_SIZE);
        Picasso picasso=new Picasso.Builder(YQMApplication.getInstance()).downloader(okHttpDownloader).memoryCache(lruCache).build();
        Picasso.setSingletonInstance(picasso);
    }

    /**
     * 图片加载
     * @param request
     */
    @Override
    public void loadImage(final ImageRequest request) {
        Picasso picasso=Picasso.with(YQMApplication.getInstance());
        RequestCreator requestCreator=null;
        // A positive resource id wins over the URL; an empty URL makes Picasso's load throw
        // IllegalArgumentException.
        if(request.getResId()>0){
            requestCreator=picasso.load(request.getResId());
        }else{
            requestCreator=picasso.load(request.getUrl());
        }
        // RGB_565 uses 2 bytes per pixel instead of 4, halving decoded memory, but drops alpha, so
        // transparent areas render opaque.
        requestCreator.tag(request.getTag()).config(Bitmap.Config.RGB_565);
        //设置默认图
        if(request.getPlaceholderResId()>0){
            // Zero skips the placeholder; negative ids never reach here because the ImageRequest
            // constructor replaced them.
            requestCreator.placeholder(request.getPlaceholderResId());
        }
        //设置错误图
        if(request.getErrorResId()>0){
            requestCreator.error(request.getErrorResId());
        }
        // FIT sizes to the ImageView after layout; the crop and inside types resize to the
        // request's size, and resize throws IllegalArgumentException if either dimension is
        // negative (such as a MATCH_PARENT fallback) or both are zero. NORMAL loads at full size.
        switch (request.getScaleType()){
            case ImageRequest.SCALE_TYPE_FIT:requestCreator.fit();break;
            case ImageRequest.SCALE_TYPE_CENTER_CROP:requestCreator.centerCrop().resize(request.getWidth(), request.getHeight());break;
            case ImageRequest.SCALE_TYPE_CENTER_INSIDE:requestCreator.centerInside().resize(request.getWidth(), request.getHeight());break;
        }

        // Picasso adds each transformation's key to its memory-cache key, so one URL under
        // different filters is cached separately.
        if(request.getFilters()!= Filters.NONE){
            requestCreator.transform(TransFormFactory.createTransFormation(request.getUrl(),request.getFilters()));
        }
        Callback callback=null;
        // A Callback is built only when someone needs the outcome; into accepts a null callback.
        if(request.getCallback()!=null||request.getProgressBar()!=null){
            callback=new Callback() {
                @Override
                public void onSuccess() {
                    if(request.getCallback()!=null){
                        // Only the URL is reported; bitmap and file are passed as null.
                        request.getCallback().onSuccess(request.getUrl(),null,null);
                    }
                    if(request.getProgressBar()!=null){
                        request.getProgressBar().setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError() {
                    if(request.getCallback()!=null){
                        request.getCallback().onFailue();
                    }
                    if(request.getProgressBar()!=null){
                        request.getProgressBar().setVisibility(View.GONE);
                    }
                }
            };
        }
        // Shown before into because a memory-cache hit calls onSuccess synchronously inside into
        // and hides it again; showing it afterwards would leave it visible.
        if(request.getProgressBar()!=null){
            request.getProgressBar().setVisibility(View.VISIBLE);
        }
        // into must run on the main thread; Picasso holds the ImageView weakly and cancels any
        // earlier request bound to the same view.
        requestCreator.into(request.getImageView(), callback);
    }

    @Override
    public void loadImage(final ImageRequest request, CommunityViewModel communityViewModel) {
        Picasso picasso=Picasso.with(YQMApplication.getInstance());
        // Resizes unless fitting and always uses the default drawables, ignoring the request's
        // placeholder, error and filters.
        RequestCreator requestCreator=picasso.load(request.getUrl()).tag(request.getTag()).placeholder(R.drawable.bg_normal_imageloader).error(R.drawable.bg_normal_imageloader);
        // resize is skipped for FIT because Picasso rejects fit combined with resize; for NORMAL
        // it still resizes, with neither crop nor inside, so the image is stretched to exactly
        // width x height. No config is set, so this path decodes in Picasso's default ARGB_8888.
        if(request.getScaleType()!=ImageRequest.SCALE_TYPE_FIT){
            requestCreator.resize(request.getWidth(), request.getHeight());
        }
        switch (request.getScaleType()){
            case ImageRequest.SCALE_TYPE_FIT:requestCreator.fit();break;
            case ImageRequest.SCALE_TYPE_CENTER_CROP:requestCreator.centerCrop();break;
            case ImageRequest.SCALE_TYPE_CENTER_INSIDE:requestCreator.centerInside();break;
        }
        // Always created, unlike in loadImage, and it never touches a progress bar.
        Callback callback=new Callback() {
            @Override
            public void onSuccess() {
                if(request.getCallback()!=null){
                    request.getCallback().onSuccess(request.getUrl(), null, null);
                }
            }

            @Override
            public void onError() {
                if(request.getCallback()!=null){
                    request.getCallback().onFailue();
                }
            }
        };
        requestCreator.into(request.getImageView(),callback);
    }

    /**
     * Synchronous: get() blocks the calling thread, throws IllegalStateException on the main
     * thread and IOException when the load fails.
     */
    @Override
    public Bitmap loadBitmapByFilter(ImageRequest request) throws IOException {
        Picasso picasso=Picasso.with(YQMApplication.getInstance());
        RequestCreator requestCreator=null;
        if(request.getResId()>0){
            requestCreator=picasso.load(request.getResId());
        }else{
            requestCreator=picasso.load(request.getUrl());
        }
        boolean hasTrans=false;
        List<Transformation> transformationList=null;
        String key=null;
        // The transformation key is the resource id as text or the URL, matching the source chosen
        // above.
        if(request.getResId()>0){
            key=Integer.toString(request.getResId());
        }else{
            key=request.getUrl();
        }
        // Rotation is added before the filter; Picasso applies transformations in list order, so
        // the filter sees the rotated bitmap.
        if(request.getRotate()!=0){
            // The list is created by whichever step needs it first; hasTrans records that, so
            // transform receives only a non-empty list.
            if(!hasTrans){
                hasTrans=true;
                transformationList=new ArrayList<Transformation>();
            }
            transformationList.add(new TransFormFactory.RotateTransFormation(key,request.getRotate()));
        }
        if(request.getFilters()!= Filters.NONE){
            if(!hasTrans){
                hasTrans=true;
                transformationList=new ArrayList<Transformation>();
            }
            transformationList.add(TransFormFactory.createTransFormation(key,request.getFilters()));
        }
        if(hasTrans&&transformationList.size()>0){
            requestCreator.transform(transformationList);
        }
        // Every result is resized to exactly 720x1280 with neither crop nor inside, so a 1000x1000
        // source comes back stretched to 720x1280.
        return requestCreator.resize(720,1280).get();
    }

    /**
     * 图片滤镜
     * @param request
     * @param fileViewModel
     */
    @Override
    public void loadImageByFilter(final ImageRequest request, final FileViewModel fileViewModel) {
        // Requests a collection before decoding a large bitmap; the VM is free to ignore it.
        System.gc();
        KLog.e("url="+request.getUrl());
        Picasso picasso=Picasso.with(YQMApplication.getInstance());
        RequestCreator requestCreator=null;
        if(request.getResId()>0){
            requestCreator=picasso.load(request.getResId());
        }else{
            requestCreator=picasso.load(request.getUrl());
        }
        // noPlaceholder leaves the ImageView's current image showing until the filtered bitmap
        // arrives.
        requestCreator.tag(request.getTag()).noPlaceholder().error(R.drawable.bg_normal_imageloader);
        if(request.getScaleType()!=ImageRequest.SCALE_TYPE_FIT){
            // With a view model the size is min(DisplayUtil.screenH, 1280) as width and
            // min(DisplayUtil.screenW, 720) as height, so screenH 1920 and screenW 1080 give
            // resize(1280, 720); without one the request's own width and height are used.
            requestCreator.resize(fileViewModel==null?request.getWidth():Math.min(DisplayUtil.screenH, 1280), fileViewModel==null?request.getHeight():Math.min(DisplayUtil.screenW, 720));
        }
        //设置缩放类型
        switch (request.getScaleType()){
            case ImageRequest.SCALE_TYPE_FIT:requestCreator.fit();break;
            case ImageRequest.SCALE_TYPE_CENTER_CROP:requestCreator.centerCrop();break;
            case ImageRequest.SCALE_TYPE_CENTER_INSIDE:requestCreator.centerInside();break;
        }
        //设置滤镜
        String key=null;
        if(request.getResId()>0){
            key= Integer.toString(request.getResId());
        }else{
            key=request.getUrl();
        }
        TransFormFactory.BaseTransFormation baseTransFormationTemp=null;
        // Only one transformation is applied: with a filter the rotation is handed to that filter
        // object through setRotate, a rotate-only request uses RotateTransFormation, and with
        // neither there is none.
        if(request.getFilters()!=Filters.NONE){
            baseTransFormationTemp=TransFormFactory.createTransFormation(key,request.getFilters());
            baseTransFormationTemp.setRotate(request.getRotate());
        }else if(request.getRotate()!=0){
            baseTransFormationTemp=new TransFormFactory.RotateTransFormation(key,request.getRotate());
        }
        if(baseTransFormationTemp!=null){
            // Gives the transformation the same FileViewModel that the success callback later
            // updates.
            baseTransFormationTemp.setFileViewModel(fileViewModel);
            requestCreator.transform(baseTransFormationTemp);
        }
        //设置回调
        Callback callback=null;
        // Without a view model the callback only hides the progress bar and notifies the request
        // callback.
        if(fileViewModel!=null||request.getCallback()!=null||request.getProgressBar()!=null){
            callback=new Callback() {
                @Override
                public void onSuccess() {
                    if(request.getProgressBar()!=null){
                        request.getProgressBar().setVisibility(View.GONE);
                    }
                    // True only with a view model and at least one of a filter, a non-zero
                    // rotation or a non-empty cropFilePath; no filter, rotation 0 and an empty
                    // cropFilePath give false.
                    boolean edited=fileViewModel!=null&&(request.getFilters()!=Filters.NONE||request.getRotate()!=0||!StrUtil.isEmpty(fileViewModel.cropFilePath));
                    // When imageViewModel is null an edited image saves nothing and uploadFilePath
                    // is left unchanged.
                    if(edited&&fileViewModel.imageViewModel!=null){
                        Bitmap bmp=null;
                        Drawable drawable=request.getImageView().getDrawable();
                        // The bitmap is read back only when the view holds a RoundedDrawable; any
                        // other drawable leaves bmp null and nothing is saved.
                        if(drawable instanceof RoundedDrawable){
                            RoundedDrawable roundedDrawable=(RoundedDrawable)drawable;
                            bmp=roundedDrawable.getSourceBitmap();
                        }
                        if(bmp!=null&&fileViewModel!=null){
                            AppUtil.prepareStartTime();
                            // Deletes the previous derived file before replacing uploadFilePath,
                            // skipping it when it equals filePath so the source file is kept.
                            if(!StrUtil.isEmpty(fileViewModel.uploadFilePath)&&!fileViewModel.uploadFilePath.equals(fileViewModel.filePath)){
                                File fileTemp=new File(fileViewModel.uploadFilePath);
                                if(fileTemp.exists()){
                                    fileTemp.delete();
                                }
                            }
                            // Picasso calls this on the main thread, so the save runs there; the
                            // saved file's path becomes the one to upload.
                            fileViewModel.uploadFilePath=BitmapCropUtil.saveBitmap(YQMApplication.getInstance(), null, bmp, false).getPath();
                            AppUtil.logEndTime(true, this.getClass().getSimpleName(), "保存图片到文件时间");
                        }
                    }else if(!edited&&fileViewModel!=null){
                        if(!StrUtil.isEmpty(fileViewModel.uploadFilePath)&&!fileViewModel.uploadFilePath.equals(fileViewModel.filePath)){
                            File fileTemp=new File(fileViewModel.uploadFilePath);
                            if(fileTemp.exists()){
                                fileTemp.delete();
                            }
                        }
                        // Without a filter, rotation or crop the source file itself is uploaded.
                        fileViewModel.uploadFilePath=fileViewModel.filePath;
                    }
                    if(request.getCallback()!=null){
                        request.getCallback().onSuccess(request.getUrl(),null,null);
                    }
                }
                @Override
                public void onError() {
                    // On failure uploadFilePath is left as it was.
                    KLog.e("图片加载器获取滤镜图片失败了");
                    if(request.getProgressBar()!=null){
                        request.getProgressBar().setVisibility(View.GONE);
                    }
                    if(request.getCallback()!=null){
                        request.getCallback().onFailue();
                    }
                }
            };
        }
        if(request.getProgressBar()!=null){
            request.getProgressBar().setVisibility(View.VISIBLE);
        }
        requestCreator.into(request.getImageView(),callback);
    }

    /**
     * 加载模糊图片
     * @param request
     */
    @Override
    public void loadBurImage(final ImageRequest request) {
        Picasso picasso=Picasso.with(YQMApplication.getInstance());
        // Always center-crops to the request's width and height with the BLUR filter keyed by URL
        // and the default drawables, ignoring the request's filters, scale type, rotation,
        // drawable ids and progress bar; resize throws if either dimension is negative or both are
        // zero.
        RequestCreator requestCreator=picasso.load(request.getUrl()).resize(request.getWidth(), request.getHeight()).centerCrop().transform(TransFormFactory.createTransFormation(request.getUrl(),Filters.BLUR)).placeholder(R.drawable.bg_normal_imageloader).error(R.drawable.bg_normal_imageloader);
        Callback callback=null;
        // Without an ImageLoaderCallback the load runs with no callback.
        if(request.getCallback()!=null){
            callback=new Callback() {
                @Override
                public void onSuccess() {
                    request.getCallback().onSuccess(request.getUrl(),null,null);
                }

                @Override
                public void onError() {
                    request.getCallback().onFailue();
                }
            };
        }
        requestCreator.into(request.getImageView(),callback);
    }

    @Override
    public File loadCacheFile(String url) {
        Target target=new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        Picasso.with(YQMApplication.getInstance()).load(url).into(target);
        try {
            Picasso.with(YQMApplication.getInstance()).load(url).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.OFFLINE).get();
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * OFFLINE forbids the network, so only the disk or HTTP cache can answer, and NO_CACHE skips
     * the memory-cache lookup; returns null on IOException, which includes an uncached URL, and
     * get() throws IllegalStateException on the main thread.
     */
    @Override
    public Bitmap getCacheFile(String url) {
        Bitmap bitmap=null;
        try {
            bitmap=Picasso.with(YQMApplication.getInstance()).load(url).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.OFFLINE).get();
        } catch (IOException e) {
        }
        return bitmap;

    }

    /**
     * Bare resource load with no tag, drawables, scaling, config or callback, so pauseTag and
     * cancleTag cannot reach it, though cancelRequest can.
     */
    @Override
    public void loadResImage(final ImageRequest request) {
        Picasso picasso=Picasso.with(YQMApplication.getInstance());
        RequestCreator requestCreator=picasso.load(request.getResId());
        requestCreator.into(request.getImageView());
    }

    @Override
    public void cancleTag(Object tag) {
        // Picasso matches tags with equals, so the Integer hash-code default tag is matched by any
        // equal Integer.
        Picasso.with(YQMApplication.getInstance()).cancelTag(tag);
    }

    @Override
    public void pauseTag(Object tag) {
        // Paused requests stay queued until resumeTag is called with an equal tag.
        Picasso.with(YQMApplication.getInstance()).pauseTag(tag);
    }

    @Override
    public void resumeTag(Object tag) {
        Picasso.with(YQMApplication.getInstance()).resumeTag(tag);
    }

    @Override
    public void cancelRequest(ImageView imageView) {
        // Cancels whatever request is bound to this view, regardless of its tag.
        Picasso.with(YQMApplication.getInstance()).cancelRequest(imageView);
    }
}
