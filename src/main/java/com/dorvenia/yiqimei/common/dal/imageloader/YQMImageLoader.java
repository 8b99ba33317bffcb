/*
 * Loader contract that callers use to display images into views, load filtered or blurred images,
 * read cached bitmaps and pause, resume or cancel requests by tag. init has to run before the
 * other methods, since YQMImageLoaderImpl creates its delegate there.
 */
package com.dorvenia.yiqimei.common.dal.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dorvenia.yiqimei.module.community.ui.viewmodel.CommunityViewModel;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.FileViewModel;

import java.io.File;
import java.io.IOException;

/**
 * 图片加载器
 */
public interface YQMImageLoader {

    public void init();
    public void loadImage(ImageRequest imageRequest);
    public void loadImage(ImageRequest imageRequest, CommunityViewModel communityViewModel);
    public void loadImageByFilter(ImageRequest imageRequest, FileViewModel fileViewModel);
    public void cancleTag(Object tag);
    public void pauseTag(Object tag);
    public void resumeTag(Object tag);
    public void cancelRequest(ImageView imageView);
    /**
     * Blocking: on the Picasso implementation get() throws IllegalStateException on the main
     * thread and IOException when the load fails.
     */
    public Bitmap loadBitmapByFilter(ImageRequest imageRequest) throws IOException;
    public Bitmap getCacheFile(String url);
    public File loadCacheFile(String url);
    public void loadBurImage(ImageRequest imageRequest);
    public void loadResImage(ImageRequest imageRequest);
}
