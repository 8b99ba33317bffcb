// Stand-in for zhy android-percent-support-extend (com.zhy.android.percent.support.PercentRelativeLayout): a stand-in
// written from the app's callers, not the library's code. No code reads percent attributes: a plain RelativeLayout.
package com.zhy.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 百分比RelativeLayout（百分比属性不读取，按普通RelativeLayout布局）
 */
public class PercentRelativeLayout extends RelativeLayout {

    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
