// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.BarChart): a stand-in written from the app's callers,
// not the library's code.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * 柱状图：每个x下标一格，按数值高度画柱子（颜色取自数据集），柱子上方画格式化后的数值，底部画X轴标签
 */
public class BarChart extends Chart<BarData> {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();

    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private int maxVisibleValueCount = 100;
    private boolean pinchZoom;
    private boolean drawGridBackground = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawBarShadow(boolean enabled) {
        // The flag is stored but never read, so no shadow is drawn behind the bars, unlike the
        // library, which draws a shadow behind each bar when this is on.
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    /** 数据点多于此数时不画数值 */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    public void setPinchZoom(boolean enabled) {
        // Stored only: this stub has no touch zooming at all, while the library scales both axes
        // together on a pinch when this is on.
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        // Stored only: no grid background is painted here, unlike the library.
        drawGridBackground = enabled;
    }

    /**
     * The Y axes returned here are never drawn and do not affect the bar scale, which comes only
     * from the largest value; the library draws them and scales bars by their range.
     */
    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSets() == null) {
            return;
        }
        List<IBarDataSet> sets = mData.getDataSets();
        List<String> xVals = mData.getXVals();
        int count = xVals == null ? 0 : xVals.size();
        int entries = 0;
        float max = 0;
        for (IBarDataSet set : sets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                count = Math.max(count, e.getXIndex() + 1);
                max = Math.max(max, e.getVal());
                entries++;
            }
        }
        if (count == 0 || sets.isEmpty()) {
            return;
        }
        if (max <= 0) {
            max = 1;
        }

        float valueTextPx = dp2px(mData.getValueTextSize());
        float labelTextPx = dp2px(xAxis.getTextSize());
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop() + valueTextPx * 1.5f;
        float bottom = getHeight() - getPaddingBottom() - (xAxis.isEnabled() ? labelTextPx * 1.8f : 0);
        if (right <= left || bottom <= top) {
            return;
        }
        float slot = (right - left) / count;
        boolean drawValues = entries <= maxVisibleValueCount;

        paint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < sets.size(); s++) {
            IBarDataSet set = sets.get(s);
            float space = slot * set.getBarSpace();
            float barW = (slot - space) / sets.size();
            ValueFormatter formatter = set.getValueFormatter();
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float x0 = left + e.getXIndex() * slot + space / 2f + s * barW;
                // Negative values are clamped to zero height here, whereas the library draws
                // negative bars below the zero line.
                float barTop = bottom - Math.max(0, e.getVal()) / max * (bottom - top);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(i));
                canvas.drawRect(x0, barTop, x0 + barW, bottom, paint);
                if (drawValues && set.isDrawValuesEnabled()) {
                    String text = formatter != null
                            ? formatter.getFormattedValue(e.getVal(), e, s, viewPortHandler)
                            : String.valueOf(e.getVal());
                    paint.setColor(Color.BLACK);
                    paint.setTextSize(valueTextPx);
                    float y = drawValueAboveBar ? barTop - valueTextPx * 0.4f : barTop + valueTextPx * 1.2f;
                    canvas.drawText(text, x0 + barW / 2f, y, paint);
                }
            }
        }

        if (xAxis.isEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(left, bottom, right, bottom, paint);
            if (xVals != null) {
                paint.setColor(Color.DKGRAY);
                paint.setTextSize(labelTextPx);
                for (int i = 0; i < xVals.size(); i++) {
                    String label = xVals.get(i);
                    if (label != null) {
                        canvas.drawText(label, left + (i + 0.5f) * slot, bottom + labelTextPx * 1.3f, paint);
                    }
                }
            }
        }
    }
}
