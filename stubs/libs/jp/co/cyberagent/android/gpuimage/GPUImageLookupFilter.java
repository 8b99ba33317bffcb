// Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter): a stand-in written from the app's callers,
// not the library's code. Filters run on the CPU over the pixel array.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * 颜色查找表滤镜：查找表为8x8格的方图（512x512时每格64x64），
 * 蓝色选格，红色为格内x，绿色为格内y。查找表在应用时读取，不复制保留
 */
public class GPUImageLookupFilter extends GPUImageFilter {

    private Bitmap lookup;

    public GPUImageLookupFilter() {
    }

    public void setBitmap(Bitmap bitmap) {
        this.lookup = bitmap;
    }

    @Override
    void apply(int[] pixels, int width, int height) {
        if (lookup == null || lookup.isRecycled() || lookup.getWidth() < 8 || lookup.getHeight() < 8) {
            return;
        }
        int lw = lookup.getWidth();
        int lh = lookup.getHeight();
        int[] table = new int[lw * lh];
        lookup.getPixels(table, 0, lw, 0, 0, lw, lh);
        float cellW = lw / 8f;
        float cellH = lh / 8f;
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = (c >> 16) & 0xff;
            int g = (c >> 8) & 0xff;
            int b = c & 0xff;
            int cell = Math.round(b * 63 / 255f);
            int tx = cell % 8;
            int ty = cell / 8;
            int x = (int) (tx * cellW + r / 255f * (cellW - 1));
            int y = (int) (ty * cellH + g / 255f * (cellH - 1));
            x = Math.min(lw - 1, x);
            y = Math.min(lh - 1, y);
            pixels[i] = (c & 0xff000000) | (table[y * lw + x] & 0x00ffffff);
        }
    }
}
