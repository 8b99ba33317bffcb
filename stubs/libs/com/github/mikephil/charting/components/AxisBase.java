// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.AxisBase): a stand-in written from the app's callers,
// not the library's code.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * 坐标轴基类：网格线、轴线颜色
 */
public abstract class AxisBase extends ComponentBase {

    private boolean drawGridLines = true;
    private int axisLineColor = Color.GRAY;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }
}
