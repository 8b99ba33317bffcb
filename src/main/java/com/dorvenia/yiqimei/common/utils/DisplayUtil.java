/*
 * Converts between dp, sp and pixels using the display metrics of the application's resources.
 */
package com.dorvenia.yiqimei.common.utils;

import android.content.res.Resources;

import com.dorvenia.yiqimei.common.app.YQMApplication;

public class DisplayUtil {

	/**Screen Height Pixel*/
	public static int screenH;
	/**Screen Width Pixel*/
	public static int screenW;
	
	
	public static int convertDIP2PX(float dipVal) {
        Resources r = YQMApplication.getInstance().getResources();
        float px =  dipVal * r.getDisplayMetrics().density;
		// Rounds half away from zero: at density 2.0, 10.3 dp gives 20.6 + 0.5, which truncates to
		// 21, and -10.3 gives -21.
		return (int) (px + ((dipVal >= 0.0f)?0.5f:-0.5f));
    }
	
	public static int convertPX2DIP(float pxVal) {
		Resources r = YQMApplication.getInstance().getResources();
		float dip = pxVal / r.getDisplayMetrics().density;
		// Same sign-aware rounding in reverse: 15 px at density 2.0 is 7.5, which becomes 8.
		return (int) (dip + ((pxVal >= 0.0f)?0.5f:-0.5f));
    }


	/**
	 * 将px值转换为sp值，保证文字大小不变
	 */
	public static int px2sp(float pxValue) {
		Resources r = YQMApplication.getInstance().getResources();
		final float fontScale = r.getDisplayMetrics().scaledDensity;
		// Uses scaledDensity, which includes the user's font scale, so the same px value can map
		// to different sp values on different devices.
		return (int) (pxValue / fontScale + 0.5f);
	}

	/**
	 * 将sp值转换为px值，保证文字大小不变
	 */
	public static int sp2px(float spValue) {
		Resources r = YQMApplication.getInstance().getResources();
		final float fontScale = r.getDisplayMetrics().scaledDensity;
		// At scaledDensity 3.0, 14 sp gives 42.5, which truncates to 42 px.
		return (int) (spValue * fontScale + 0.5f);
	}
}
