/*
 * Blurs a bitmap by running a sliding-window average along rows and then columns, three times
 * over. Each channel of each pixel is averaged separately. The pixels are read into an int array
 * once, blurred between that array and a scratch array, and written back once.
 */
package com.dorvenia.yiqimei.module.launcher.ui.view;

import android.graphics.Bitmap;

/**
 * 位图模糊：对每个颜色通道做三次横向、纵向的均值模糊（近似高斯模糊），用于“+”面板的毛玻璃背景。
 */
public class FastBlur {
    private static final int PASSES = 3;

    /**
     * 模糊位图
     *
     * @param sentBitmap       原图
     * @param radius           模糊半径（像素）
     * @param canReuseInBitmap 是否可以直接修改原图
     * @return 模糊后的位图
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap;
        // The caller's bitmap is changed in place only when that is allowed and it is mutable;
        // otherwise a mutable ARGB_8888 copy is blurred and the original is left as it was.
        if (canReuseInBitmap && sentBitmap.isMutable()) {
            bitmap = sentBitmap;
        } else {
            bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        // A radius below 1 returns the bitmap unblurred, and that is still a copy unless reuse was
        // allowed.
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Each pass writes the row blur into temp and the column blur back into pixels, so the
        // final result is always in pixels when it is written back.
        int[] temp = new int[w * h];
        for (int pass = 0; pass < PASSES; pass++) {
            boxBlur(pixels, temp, w, h, radius, true);
            boxBlur(temp, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 一维均值模糊：horizontal为true时逐行处理，否则逐列处理；边缘外的像素取边缘值
     */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        // The window spans the pixel and radius pixels on each side, for example 5 pixels for
        // radius 2.
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * w : line;
            int step = horizontal ? 1 : w;
            int sumA = 0, sumR = 0, sumG = 0, sumB = 0;
            // The first sum is centred on index 0, and negative indices are clamped to 0, so the
            // edge pixel is counted radius+1 times.
            for (int k = -radius; k <= radius; k++) {
                int c = src[start + clamp(k, length) * step];
                // The alpha channel is taken with an unsigned shift so that a high alpha byte does
                // not come out negative.
                sumA += c >>> 24;
                sumR += (c >> 16) & 0xFF;
                sumG += (c >> 8) & 0xFF;
                sumB += c & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                // Channels use integer division, which truncates. With radius 1 and a row whose
                // channel values are 0, 30, 60, the sums go 30, 90, 150 and give outputs 10, 30,
                // 50.
                dst[start + i * step] = ((sumA / window) << 24) | ((sumR / window) << 16)
                        | ((sumG / window) << 8) | (sumB / window);
                // Sliding the window drops the pixel at i-radius and adds the one at i+radius+1,
                // both clamped, so each output costs a constant amount of work whatever the
                // radius.
                int out = src[start + clamp(i - radius, length) * step];
                int in = src[start + clamp(i + radius + 1, length) * step];
                sumA += (in >>> 24) - (out >>> 24);
                sumR += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                sumG += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                sumB += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    private static int clamp(int index, int length) {
        // Indices outside 0..length-1 are mapped to the nearest edge, so past either end the edge
        // value repeats.
        return index < 0 ? 0 : (index >= length ? length - 1 : index);
    }
}
