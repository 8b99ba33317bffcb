/*
 * A SwitchCompat subclass that adds nothing: its three constructors only pass their arguments on,
 * so it behaves as SwitchCompat does.
 */
package com.dorvenia.yiqimei.common.ui.view.switchbutton;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * 开关按钮（基于SwitchCompat），通过setChecked/OnCheckedChangeListener使用。
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
