// Stand-in for FlycoDialog (com.flyco.dialog.listener.OnBtnClickL): a stand-in written from the app's callers,
// not the library's code.
package com.flyco.dialog.listener;

/**
 * 对话框按钮点击回调
 */
public interface OnBtnClickL {
    void onBtnClick();
}
