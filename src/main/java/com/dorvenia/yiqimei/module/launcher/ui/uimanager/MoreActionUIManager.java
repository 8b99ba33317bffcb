/*
 * Declares what a concrete UI manager must supply: setting a bitmap background, returning the root
 * view's drawable, and running the enter and exit animations.
 */
package com.dorvenia.yiqimei.module.launcher.ui.uimanager;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;

public abstract class MoreActionUIManager extends YQMUIManager{
    public abstract void setBackground(Bitmap bitmap);
    public abstract Drawable getRootViewDrawable();
    public abstract void showEnterAnimations();
    public abstract void showExitAnimations();

}
