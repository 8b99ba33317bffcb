// Stand-in for MPAndroidChart (com.github.mikephil.charting.highlight.Highlight): a stand-in written from the app's callers,
// not the library's code.
package com.github.mikephil.charting.highlight;

/**
 * 高亮的数据点（此替代不高亮任何点，只作为参数类型）
 */
public class Highlight {
}
