// Stand-in for zhy android-percent-support-extend (com.zhy.android.percent.support.PercentLinearLayout): a stand-in
// written from the app's callers, not the library's code. No code reads percent attributes: a plain LinearLayout.
package com.zhy.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 百分比LinearLayout（百分比属性不读取，按普通LinearLayout布局）
 */
public class PercentLinearLayout extends LinearLayout {

    public PercentLinearLayout(Context context) {
        super(context);
    }

    public PercentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
