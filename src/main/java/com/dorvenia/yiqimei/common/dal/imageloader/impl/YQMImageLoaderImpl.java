/*
 * Process-wide facade that forwards every loader call to one PicassoImageLoader. getInstance
 * lazily creates the single instance with double-checked locking on a volatile field. The delegate
 * exists only after init, so any other method called before init throws NullPointerException. init
 * must run only once, because a second call would make Picasso.setSingletonInstance throw
 * IllegalStateException.
 */
package com.dorvenia.yiqimei.common.dal.imageloader.impl;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dorvenia.yiqimei.common.dal.imageloader.ImageRequest;
import com.dorvenia.yiqimei.common.dal.imageloader.YQMImageLoader;
import com.dorvenia.yiqimei.module.community.ui.viewmodel.CommunityViewModel;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.FileViewModel;

import java.io.File;
import java.io.IOException;

/**
 * 图片加载器实现
 */
public class YQMImageLoaderImpl implements YQMImageLoader {
    /**
     * volatile so a thread that reads a non-null reference outside the lock also sees a fully
     * constructed object.
     */
    private static volatile YQMImageLoaderImpl instance;
    /**
     * Null until init, and written there without synchronization.
     */
    private PicassoImageLoader picassoImageLoader;
    /**
     * Private so getInstance is the only way to obtain an instance.
     */
    private YQMImageLoaderImpl(){

    }
    public static YQMImageLoaderImpl getInstance(){
        // The first check avoids locking once the instance exists; the second, under the lock,
        // stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (YQMImageLoaderImpl.class) {
                if (instance == null) {
                    instance = new YQMImageLoaderImpl();
                }
            }
        }
        return instance;
    }
    @Override
    public void init() {
        // The delegate's own init installs the Picasso singleton, so loads through this facade use
        // its disk and memory caches.
        picassoImageLoader=new PicassoImageLoader();
        picassoImageLoader.init();
    }

    @Override
    public void loadImage(ImageRequest imageRequest) {
        picassoImageLoader.loadImage(imageRequest);
    }

    @Override
    public void loadImage(ImageRequest imageRequest, CommunityViewModel communityViewModel) {
        picassoImageLoader.loadImage(imageRequest, communityViewModel);
    }

    @Override
    public void loadImageByFilter(ImageRequest imageRequest, FileViewModel fileViewModel) {
        picassoImageLoader.loadImageByFilter(imageRequest,fileViewModel);
    }

    @Override
    public Bitmap loadBitmapByFilter(ImageRequest imageRequest) throws IOException {
        return picassoImageLoader.loadBitmapByFilter(imageRequest);
    }

    @Override
    public Bitmap getCacheFile(String url) {
        return picassoImageLoader.getCacheFile(url);
    }

    @Override
    public File loadCacheFile(String url) {
        // Triggers a cache fill through the delegate and returns the delegate's cached file.
        return picassoImageLoader.loadCacheFile(url);
    }

    @Override
    public void loadBurImage(ImageRequest imageRequest) {
        picassoImageLoader.loadBurImage(imageRequest);
    }

    @Override
    public void cancleTag(Object tag) {
        picassoImageLoader.cancleTag(tag);
    }

    @Override
    public void pauseTag(Object tag) {
        picassoImageLoader.pauseTag(tag);
    }

    @Override
    public void resumeTag(Object tag) {
        picassoImageLoader.resumeTag(tag);
    }

    @Override
    public void cancelRequest(ImageView imageView) {
        picassoImageLoader.cancelRequest(imageView);
    }

    @Override
    public void loadResImage(ImageRequest imageRequest) {
        picassoImageLoader.loadResImage(imageRequest);
    }
}
