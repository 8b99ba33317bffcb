// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.PieChart): a stand-in written from the app's callers,
// not the library's code.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/**
 * 饼图：按数值比例画扇区（颜色取自数据集），可选中间的空心圆和中心文字
 */
public class PieChart extends Chart<PieData> {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint centerTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private CharSequence centerText;
    private boolean drawCenterText = true;
    private boolean drawHole = true;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean usePercentValues;
    private boolean drawSliceText = true;

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        centerTextPaint.setColor(Color.BLACK);
        centerTextPaint.setTextSize(dp2px(12f));
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
        invalidate();
    }

    /** 中心文字大小（dp） */
    public void setCenterTextSize(float sizeDp) {
        centerTextPaint.setTextSize(dp2px(sizeDp));
        invalidate();
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    /** 空心圆半径，占饼图半径的百分比 */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    /** 半透明圈半径，占饼图半径的百分比 */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    /** 第一个扇区的起始角度（度，0为3点钟方向，顺时针） */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        // Stored only, so the pie cannot be turned by dragging, unlike MPAndroidChart.
        rotationEnabled = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Missing data leaves the view blank, unlike MPAndroidChart, which draws a no-data
        // message.
        if (mData == null || mData.getDataSet() == null) {
            return;
        }
        PieDataSet set = mData.getDataSet();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(w, h) / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;

        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getVal());
        }
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.FILL);
        // Only the colored slices are painted, with no slice gap, value text or x label, so
        // usePercentValues, drawSliceText and the slice space have no effect, unlike
        // MPAndroidChart.
        float angle = rotationAngle;
        if (total > 0) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float sweep = Math.abs(e.getVal()) / total * 360f;
                paint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle, sweep, true, paint);
                angle += sweep;
            }
        }

        float holeRadius = radius * holeRadiusPercent / 100f;
        if (drawHole) {
            paint.setColor(Color.WHITE);
            paint.setAlpha(100);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadiusPercent / 100f, paint);
            paint.setAlpha(255);
            canvas.drawCircle(cx, cy, holeRadius, paint);
        }

        if (drawCenterText && centerText != null && centerText.length() > 0) {
            int textWidth = (int) Math.max(1, (drawHole ? holeRadius : radius) * 2f * 0.9f);
            StaticLayout layout = new StaticLayout(centerText, centerTextPaint, textWidth,
                    Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            canvas.save();
            canvas.translate(cx - textWidth / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }
}
