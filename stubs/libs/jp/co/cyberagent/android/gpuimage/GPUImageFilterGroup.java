// Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup): a stand-in written from the app's callers,
// not the library's code. Filters run on the CPU over the pixel array.
package jp.co.cyberagent.android.gpuimage;

import java.util.ArrayList;
import java.util.List;

/**
 * 滤镜组：按添加顺序依次应用
 */
public class GPUImageFilterGroup extends GPUImageFilter {

    private final List<GPUImageFilter> filters = new ArrayList<>();

    public GPUImageFilterGroup() {
    }

    /** 添加滤镜 */
    public void addFilter(GPUImageFilter filter) {
        filters.add(filter);
    }

    @Override
    void apply(int[] pixels, int width, int height) {
        for (GPUImageFilter filter : filters) {
            filter.apply(pixels, width, height);
        }
    }
}
