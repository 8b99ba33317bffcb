/*
 * Material-style dialog from the FlycoDialog library, extended with chainable setters for the
 * left, middle and right button texts.
 */
package com.dorvenia.yiqimei.common.ui.dialog;

import android.content.Context;

import com.flyco.dialog.widget.MaterialDialog;

/**
 * MD风格对话框
 */

public class YQMMaterialDialog extends MaterialDialog {
    public YQMMaterialDialog(Context context) {
        super(context);
    }

    /**
     * 设置中间按钮内容
     */
    public YQMMaterialDialog setMiddleButtonText(String text) {
        // Writes straight to the parent's button text view and returns this dialog so calls chain.
        tv_btn_middle.setText(text);
        return this;
    }

    /**
     * 设置左边按钮内容
     */
    public YQMMaterialDialog setLeftButtonText(String text) {
        tv_btn_left.setText(text);
        return this;
    }

    /**
     * 设置右边按钮内容
     */
    public YQMMaterialDialog setRightButtonText(String text) {
        tv_btn_right.setText(text);
        return this;
    }
}
