/*
 * Callback contract for YQMDialogFragment, covering bottom-sheet row taps and material-dialog
 * button taps, which arrive numbered 0 to 2.
 */
package com.dorvenia.yiqimei.common.ui.interfaces;

import android.view.View;
import android.widget.AdapterView;

public interface OnDialogListener {
    /**
     * 列表项选择
     */
    void onItemClick(AdapterView<?> parent, View view, int position, long id);

    /**
     * Dialog按钮
     * @param buttonNo 按钮序号
     */
    void onButtonClicked(int buttonNo);
}
