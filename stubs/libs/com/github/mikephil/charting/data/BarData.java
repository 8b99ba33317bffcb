// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.BarData): a stand-in written from the app's callers,
// not the library's code.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * 柱状图数据：x轴标签和若干数据集
 */
public class BarData {

    private final List<String> xVals;
    private final List<IBarDataSet> dataSets;
    private float valueTextSize = 10f;

    public BarData(List<String> xVals, List<IBarDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<IBarDataSet> getDataSets() {
        return dataSets;
    }

    /** 数值文字大小（dp） */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }
}
