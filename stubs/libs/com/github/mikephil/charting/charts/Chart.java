// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.Chart): a stand-in written from the app's callers,
// not the library's code.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * 图表基类：保存数据和设置，子类在onDraw中画图
 */
public abstract class Chart<T> extends View {

    protected T mData;
    private String description = "";
    private final Legend legend = new Legend();
    private boolean touchEnabled = true;
    private boolean logEnabled;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 设置数据并重画 */
    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void setDescription(String desc) {
        // The description is stored only and never drawn, unlike MPAndroidChart, which paints it
        // on the chart.
        description = desc;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean enabled) {
        // Nothing reads this flag and the stub has no touch handling, unlike MPAndroidChart, where
        // it switches gestures on or off.
        touchEnabled = enabled;
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /** 动画：此替代直接画出最终结果 */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /** 高亮数据点：此替代不高亮，null表示清除 */
    public void highlightValues(Highlight[] highs) {
        invalidate();
    }

    protected float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
