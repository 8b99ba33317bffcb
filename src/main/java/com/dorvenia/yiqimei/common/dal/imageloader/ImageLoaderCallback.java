/*
 * Listener notified of load progress, of success with path, bitmap and file, or of failure; the
 * Picasso loader passes only the URL, with null bitmap and file.
 */
package com.dorvenia.yiqimei.common.dal.imageloader;

import android.graphics.Bitmap;

import java.io.File;

/**
 * 图片加载回调
 */
public interface ImageLoaderCallback {
    public void onProgressChanged(double now, double all);

    public void onSuccess(String imagePath, Bitmap bitmap, File file);

    public void onFailue();
}
