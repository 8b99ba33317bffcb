// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.Legend): a stand-in written from the app's callers,
// not the library's code.
package com.github.mikephil.charting.components;

/**
 * 图例设置（此替代只保存设置，不画图例）
 */
public class Legend extends ComponentBase {

    /** 图例位置 */
    public enum LegendPosition {
        BELOW_CHART_CENTER
    }

    /** 图例形状 */
    public enum LegendForm {
        CIRCLE
    }

    private LegendPosition position = LegendPosition.BELOW_CHART_CENTER;
    private LegendForm form = LegendForm.CIRCLE;
    private float xEntrySpace = 6f;
    private float yEntrySpace;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }
}
