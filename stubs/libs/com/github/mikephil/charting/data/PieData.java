// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.PieData): a stand-in written from the app's callers,
// not the library's code.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * 饼图数据：x轴标签和一个数据集
 */
public class PieData {

    private final List<String> xVals;
    private final PieDataSet dataSet;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }
}
