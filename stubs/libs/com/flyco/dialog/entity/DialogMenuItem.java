// Stand-in for FlycoDialog (com.flyco.dialog.entity.DialogMenuItem): a stand-in written from the app's callers,
// not the library's code. Serializable, because the app keeps lists of it in saved fragment state.
package com.flyco.dialog.entity;

import java.io.Serializable;

/**
 * 底部菜单的一项：文字和图标资源（0表示无图标）
 */
public class DialogMenuItem implements Serializable {

    public String operName;
    public int resId;

    public DialogMenuItem(String operName, int resId) {
        this.operName = operName;
        this.resId = resId;
    }
}
