/*
 * Image helpers, each returning a bitmap: a two-pass box blur computed on the CPU from an int
 * pixel array, conversion of a drawable resource into a bitmap, scaling that keeps the aspect
 * ratio, and cropping a source image through a mask's alpha. The methods are independent static
 * functions with no shared state, and renderScriptBlur only reads src.
 */
package com.dorvenia.yiqimei.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * 图片处理工具类（模糊、缩放、遮罩）
 */
public class BitmapUtil {

    /**
     * 模糊处理，返回新的可修改的bitmap，不修改原图
     *
     * @param src    原图
     * @param radius 模糊半径（1~25）
     */
    public static Bitmap renderScriptBlur(Bitmap src, Context context, int radius) {
        if (src == null) {
            return null;
        }
        // Radius is forced into 1..25, so zero or negative values still blur one pixel on each
        // side and large values stop at 25; div in boxBlur is therefore 3..51.
        int r = Math.max(1, Math.min(25, radius));
        int w = src.getWidth();
        int h = src.getHeight();
        // Two full-size buffers: the horizontal pass writes into temp, and the vertical pass reads
        // temp and writes back into pixels, which becomes the result.
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        try {
            src.getPixels(pixels, 0, w, 0, 0, w, h);
        } catch (RuntimeException e) {
            // 宿主（Robolectric旧图形模式）解码资源图时不保留像素：无法模糊，返回原图的副本
            return src.copy(Bitmap.Config.ARGB_8888, true);
        }
        //横向、纵向各做一次均值模糊
        boxBlur(pixels, temp, w, h, r, 1, w);
        // The second pass treats columns as lines: length h, w lines, step w between pixels of one
        // column, and each column starts one index after the previous.
        boxBlur(temp, pixels, h, w, r, w, 1);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * 一维均值模糊
     *
     * @param length    每一行（列）的长度
     * @param lines     行（列）数
     * @param step      同一行（列）中相邻像素的下标间隔
     * @param lineStep  相邻行（列）起点的下标间隔
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int r, int step, int lineStep) {
        // Sliding-window mean: each channel sum holds the 2r+1 pixels around position i, and
        // indices past either end are clamped to the edge pixel. Example with r=1 and alphas
        // 0,30,60: the first window is 0,0,30 (sum 30, out 10), then adding 60 and dropping 0
        // gives 90 (out 30), then adding the clamped 60 and dropping 0 gives 150 (out 50).
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int sa = 0, sr = 0, sg = 0, sb = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[start + clamp(i, length) * step];
                // Alpha uses an unsigned shift so it stays in 0..255; the colour channels are
                // masked to one byte.
                sa += p >>> 24;
                sr += (p >> 16) & 0xff;
                sg += (p >> 8) & 0xff;
                sb += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Each averaged channel is at most 255, so packing the channels back by shifting
                // cannot spill into a neighbour.
                out[start + i * step] = ((sa / div) << 24) | ((sr / div) << 16) | ((sg / div) << 8) | (sb / div);
                // After position i is written, the window slides right: the pixel at i+r+1 enters
                // and the one at i-r leaves, so each step costs the same whatever r is.
                int pIn = in[start + clamp(i + r + 1, length) * step];
                int pOut = in[start + clamp(i - r, length) * step];
                sa += (pIn >>> 24) - (pOut >>> 24);
                sr += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                sg += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                sb += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        // Clamps a blur window index to the edge: -3 becomes 0 and length+2 becomes length-1.
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    /**
     * 把drawable资源转为bitmap
     */
    public static Bitmap getDrawableAsBitmap(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // A bitmap-backed drawable hands back its own getBitmap result without any drawing; every
        // other drawable is rasterized below.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report a non-positive value, so that dimension falls
        // back to 1 pixel.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 1;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 1;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 等比缩放图片，使其刚好放入 w x h 的范围内
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int w, int h) {
        // The smaller ratio makes the whole image fit: 400x200 into 100x100 gives min(0.25, 0.5) =
        // 0.25, so 100x50. Smaller images are enlarged the same way, and each side stays at least
        // 1 pixel.
        float scale = Math.min(w * 1f / bitmap.getWidth(), h * 1f / bitmap.getHeight());
        int newW = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int newH = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, newW, newH, true);
    }

    /**
     * 按遮罩截取原图：返回遮罩大小的图片，只保留遮罩不透明处、原图(x,y)位置开始的像素
     *
     * @param src  原图
     * @param mask 遮罩
     * @param x    遮罩在原图中的横坐标
     * @param y    遮罩在原图中的纵坐标
     */
    public static Bitmap applyMask(Bitmap src, Bitmap mask, int x, int y) {
        Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The mask is drawn first so its alpha becomes the destination; SRC_IN then keeps src
        // pixels only where that alpha is non-zero, scaled by it.
        canvas.drawBitmap(mask, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Offsetting by -x,-y puts source point (x,y) at the result's origin, and source outside
        // the mask bounds is cut off.
        canvas.drawBitmap(src, -x, -y, paint);
        paint.setXfermode(null);
        return result;
    }
}
