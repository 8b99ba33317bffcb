// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.ComponentBase): a stand-in written from the app's callers,
// not the library's code.
package com.github.mikephil.charting.components;

/**
 * 图表部件基类：是否启用、文字大小（dp）
 */
public abstract class ComponentBase {

    private boolean enabled = true;
    private float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }
}
