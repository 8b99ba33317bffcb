// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.BarDataSet): a stand-in written from the app's callers,
// not the library's code.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * 柱状图数据集
 */
public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    private float barSpacePercent = 15f;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    /** 柱子之间的空隙占每格宽度的百分比 */
    public void setBarSpacePercent(float percent) {
        barSpacePercent = percent;
    }

    @Override
    public float getBarSpace() {
        return barSpacePercent / 100f;
    }
}
