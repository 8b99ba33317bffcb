// Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter): a stand-in written from the app's callers,
// not the library's code. Filters run on the CPU over the pixel array.
package jp.co.cyberagent.android.gpuimage;

/**
 * 饱和度滤镜：0 灰度，1 原图，大于1 增强
 */
public class GPUImageSaturationFilter extends GPUImageFilter {

    private float saturation = 1.0f;

    public GPUImageSaturationFilter() {
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    @Override
    void apply(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = (c >> 16) & 0xff;
            int g = (c >> 8) & 0xff;
            int b = c & 0xff;
            float lum = 0.2125f * r + 0.7154f * g + 0.0721f * b;
            pixels[i] = (c & 0xff000000)
                    | (clamp(lum + (r - lum) * saturation) << 16)
                    | (clamp(lum + (g - lum) * saturation) << 8)
                    | clamp(lum + (b - lum) * saturation);
        }
    }
}
