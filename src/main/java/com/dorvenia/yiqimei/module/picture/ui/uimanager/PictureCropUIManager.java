/*
 * Abstract UI manager contract: subclasses load an image from a path and return the bitmap
 * currently drawn.
 */
package com.dorvenia.yiqimei.module.picture.ui.uimanager;

import android.graphics.Bitmap;

import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;

public abstract class PictureCropUIManager extends YQMUIManager {
    public abstract void updateImage(String path);

    public abstract Bitmap getDrawingBitmap();
}
