// Stand-in for MPAndroidChart (com.github.mikephil.charting.interfaces.datasets.IBarDataSet): a stand-in written from the app's callers,
// not the library's code.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * 柱状图数据集接口（BarChart绘制时读取的成员）
 */
public interface IBarDataSet {

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    int getColor(int index);

    boolean isDrawValuesEnabled();

    ValueFormatter getValueFormatter();

    /** 柱子之间的空隙占每格宽度的比例（0..1） */
    float getBarSpace();
}
