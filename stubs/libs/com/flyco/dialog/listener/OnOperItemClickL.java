// Stand-in for FlycoDialog (com.flyco.dialog.listener.OnOperItemClickL): a stand-in written from the app's callers,
// not the library's code.
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * 菜单项点击回调，position为菜单项下标（从0开始）
 */
public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
