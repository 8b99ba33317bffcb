// Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter): a stand-in written from the app's callers,
// not the library's code. Filters run on the CPU over the pixel array.
package jp.co.cyberagent.android.gpuimage;

/**
 * RGB通道滤镜：各通道乘以系数（默认1）
 */
public class GPUImageRGBFilter extends GPUImageFilter {

    /** 红色系数（应用未设置，保持1） */
    private final float red = 1.0f;
    private float green = 1.0f;
    private float blue = 1.0f;

    public GPUImageRGBFilter() {
    }

    public void setGreen(float green) {
        this.green = green;
    }

    public void setBlue(float blue) {
        this.blue = blue;
    }

    @Override
    void apply(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            pixels[i] = (c & 0xff000000)
                    | (clamp(((c >> 16) & 0xff) * red) << 16)
                    | (clamp(((c >> 8) & 0xff) * green) << 8)
                    | clamp((c & 0xff) * blue);
        }
    }
}
