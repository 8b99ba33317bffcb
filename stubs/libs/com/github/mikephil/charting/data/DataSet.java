// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.DataSet): a stand-in written from the app's callers,
// not the library's code.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据集：数据点、名称、颜色、是否画数值和数值格式
 */
public abstract class DataSet<T extends Entry> {

    private final List<T> yVals;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;
    private ValueFormatter valueFormatter;

    public DataSet(List<T> yVals, String label) {
        this.yVals = yVals == null ? new ArrayList<T>() : yVals;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public String getLabel() {
        return label;
    }

    public int getEntryCount() {
        return yVals.size();
    }

    public T getEntryForIndex(int index) {
        return yVals.get(index);
    }

    /** 颜色依次用于各数据点，不够时循环使用 */
    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public int getColor(int index) {
        if (colors == null || colors.isEmpty()) {
            return Color.GRAY;
        }
        return colors.get(index % colors.size());
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setValueFormatter(ValueFormatter f) {
        valueFormatter = f;
    }

    /**
     * Gives null when no formatter was set, unlike MPAndroidChart, which then hands back a default
     * formatter.
     */
    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
