// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.BarEntry): a stand-in written from the app's callers,
// not the library's code.
package com.github.mikephil.charting.data;

/**
 * 柱状图的一个数据点
 */
public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
