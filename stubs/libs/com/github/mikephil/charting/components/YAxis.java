// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.YAxis): a stand-in written from the app's callers,
// not the library's code.
package com.github.mikephil.charting.components;

/**
 * Y轴（此替代不画Y轴刻度）
 */
public class YAxis extends AxisBase {
}
