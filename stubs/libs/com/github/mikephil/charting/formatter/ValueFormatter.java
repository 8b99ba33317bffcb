// Stand-in for MPAndroidChart (com.github.mikephil.charting.formatter.ValueFormatter): a stand-in written from the app's callers,
// not the library's code.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 数值格式化
 */
public interface ValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
