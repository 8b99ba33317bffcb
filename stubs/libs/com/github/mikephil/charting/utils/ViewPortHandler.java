// Stand-in for MPAndroidChart (com.github.mikephil.charting.utils.ViewPortHandler): a stand-in written from the app's callers,
// not the library's code.
package com.github.mikephil.charting.utils;

/**
 * 图表的绘制区域（此替代只作为ValueFormatter的参数类型）
 */
public class ViewPortHandler {
}
