// Stand-in for FlycoDialog (com.flyco.dialog.widget.MaterialDialog): a stand-in written from the app's callers,
// not the library's code. Views built in code (no layout files).
package com.flyco.dialog.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.flyco.dialog.widget.internal.BaseAlertDialog;

/**
 * MD风格提示对话框：标题、内容，底部按钮从左到右为 左、中、右
 */
public class MaterialDialog extends BaseAlertDialog<MaterialDialog> {

    public MaterialDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        int padding = dp2px(20);
        tv_title.setPadding(padding, padding, padding, 0);
        tv_content.setPadding(padding, dp2px(12), padding, dp2px(12));

        ll_btns.addView(tv_btn_left);
        ll_btns.addView(tv_btn_middle);
        ll_btns.addView(tv_btn_right);
        ll_btns.setPadding(dp2px(8), 0, dp2px(8), dp2px(4));

        ll_container.addView(tv_title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll_container.addView(tv_content, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll_container.addView(ll_btns, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return ll_container;
    }
}
