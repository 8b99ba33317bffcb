// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.XAxis): a stand-in written from the app's callers,
// not the library's code.
package com.github.mikephil.charting.components;

/**
 * X轴：标签位置和标签间隔
 */
public class XAxis extends AxisBase {

    /** 标签位置 */
    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition position = XAxisPosition.BOTTOM;
    private int spaceBetweenLabels = 4;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setSpaceBetweenLabels(int characters) {
        spaceBetweenLabels = characters;
    }
}
