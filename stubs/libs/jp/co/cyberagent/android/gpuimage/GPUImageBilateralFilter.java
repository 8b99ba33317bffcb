// Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage.GPUImageBilateralFilter): a stand-in written from the app's callers,
// not the library's code. Filters run on the CPU over the pixel array.
package jp.co.cyberagent.android.gpuimage;

/**
 * 双边滤波（磨皮）：保留边缘的平滑。此替代只平滑与邻近像素颜色相近（差值小于阈值）的像素
 */
public class GPUImageBilateralFilter extends GPUImageFilter {

    private float distanceNormalizationFactor = 8.0f;

    public GPUImageBilateralFilter() {
    }

    public void setDistanceNormalizationFactor(float factor) {
        this.distanceNormalizationFactor = factor;
    }

    @Override
    void apply(int[] pixels, int width, int height) {
        int[] src = pixels.clone();
        // 颜色差阈值：系数越大越“挑剔”，平滑越少
        float threshold = 255f / Math.max(1f, distanceNormalizationFactor) * 2f;
        for (int y = 1; y < height - 1; y++) {
            for (int x = 1; x < width - 1; x++) {
                int i = y * width + x;
                int c = src[i];
                int cr = (c >> 16) & 0xff, cg = (c >> 8) & 0xff, cb = c & 0xff;
                float sr = 0, sg = 0, sb = 0;
                int n = 0;
                for (int oy = -1; oy <= 1; oy++) {
                    for (int ox = -1; ox <= 1; ox++) {
                        int o = src[i + oy * width + ox];
                        int r = (o >> 16) & 0xff, g = (o >> 8) & 0xff, b = o & 0xff;
                        if (Math.abs(r - cr) + Math.abs(g - cg) + Math.abs(b - cb) <= threshold) {
                            sr += r;
                            sg += g;
                            sb += b;
                            n++;
                        }
                    }
                }
                pixels[i] = (c & 0xff000000) | (clamp(sr / n) << 16) | (clamp(sg / n) << 8) | clamp(sb / n);
            }
        }
    }
}
