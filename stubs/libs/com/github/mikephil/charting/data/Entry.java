// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.Entry): a stand-in written from the app's callers,
// not the library's code.
package com.github.mikephil.charting.data;

/**
 * 一个数据点：数值和它在x轴上的下标
 */
public class Entry {

    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
