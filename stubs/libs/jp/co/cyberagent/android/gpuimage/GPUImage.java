// Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage.GPUImage): a stand-in written from the app's callers,
// not the library's code. Filters run on the CPU over the pixel array.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图片滤镜处理：对图片应用当前滤镜，返回新的图片（不修改原图）
 */
public class GPUImage {

    private GPUImageFilter filter = new GPUImageFilter();

    public GPUImage(Context context) {
    }

    /** 设置滤镜 */
    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** 返回应用滤镜后的新图片；bitmap为空或已回收时返回null */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        try {
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        } catch (RuntimeException e) {
            // 宿主（Robolectric旧图形模式）解码资源图时不保留像素：无法计算，返回原图的副本
            return bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        if (filter != null) {
            filter.apply(pixels, width, height);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
