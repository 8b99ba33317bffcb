// Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter): a stand-in written from the app's callers,
// not the library's code. Filters run on the CPU over the pixel array.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

/**
 * 暗角滤镜：离中心的距离（按宽高归一化）从start到end逐渐变黑
 */
public class GPUImageVignetteFilter extends GPUImageFilter {

    private PointF center = new PointF(0.5f, 0.5f);
    private float start = 0.3f;
    private float end = 0.75f;

    public GPUImageVignetteFilter() {
    }

    public void setVignetteCenter(PointF center) {
        this.center = center;
    }

    public void setVignetteStart(float start) {
        this.start = start;
    }

    public void setVignetteEnd(float end) {
        this.end = end;
    }

    @Override
    void apply(int[] pixels, int width, int height) {
        for (int y = 0; y < height; y++) {
            float dy = (y + 0.5f) / height - center.y;
            for (int x = 0; x < width; x++) {
                float dx = (x + 0.5f) / width - center.x;
                float d = (float) Math.sqrt(dx * dx + dy * dy);
                float t = end > start ? (d - start) / (end - start) : (d >= end ? 1 : 0);
                t = t < 0 ? 0 : (t > 1 ? 1 : t);
                float keep = 1 - t * t * (3 - 2 * t);
                int i = y * width + x;
                int c = pixels[i];
                pixels[i] = (c & 0xff000000)
                        | (clamp(((c >> 16) & 0xff) * keep) << 16)
                        | (clamp(((c >> 8) & 0xff) * keep) << 8)
                        | clamp((c & 0xff) * keep);
            }
        }
    }
}
