// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.PieDataSet): a stand-in written from the app's callers,
// not the library's code.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * 饼图数据集
 */
public class PieDataSet extends DataSet<Entry> {

    private float sliceSpace;

    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /** 扇区间隔（dp） */
    public void setSliceSpace(float spaceDp) {
        sliceSpace = spaceDp;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }
}
