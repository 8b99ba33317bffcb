// Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage.GPUImageFilter): a stand-in written from the app's callers,
// not the library's code. Filters run on the CPU over the pixel array.
package jp.co.cyberagent.android.gpuimage;

/**
 * 滤镜基类：不改变图片；子类按像素（ARGB）处理
 */
public class GPUImageFilter {

    /** 处理像素数组（原地修改） */
    void apply(int[] pixels, int width, int height) {
    }

    /** 限制到0..255 */
    static int clamp(float v) {
        return v < 0 ? 0 : (v > 255 ? 255 : Math.round(v));
    }
}
