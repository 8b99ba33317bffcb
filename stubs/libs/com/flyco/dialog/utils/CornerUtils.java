// Stand-in for FlycoDialog (com.flyco.dialog.utils.CornerUtils): a stand-in written from the app's callers,
// not the library's code.
package com.flyco.dialog.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * 圆角背景工具
 */
public class CornerUtils {

    /**
     * 纯色圆角背景，radius单位为px
     */
    public static Drawable cornerDrawable(int bgColor, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bgColor);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
