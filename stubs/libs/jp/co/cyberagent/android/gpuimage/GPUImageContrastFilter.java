// Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter): a stand-in written from the app's callers,
// not the library's code. Filters run on the CPU over the pixel array.
package jp.co.cyberagent.android.gpuimage;

/**
 * 对比度滤镜：1 原图，小于1 降低，大于1 增强
 */
public class GPUImageContrastFilter extends GPUImageFilter {

    private float contrast = 1.0f;

    public GPUImageContrastFilter() {
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    @Override
    void apply(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            pixels[i] = (c & 0xff000000)
                    | (contrast((c >> 16) & 0xff) << 16)
                    | (contrast((c >> 8) & 0xff) << 8)
                    | contrast(c & 0xff);
        }
    }

    private int contrast(int v) {
        return clamp((v - 127.5f) * contrast + 127.5f);
    }
}
