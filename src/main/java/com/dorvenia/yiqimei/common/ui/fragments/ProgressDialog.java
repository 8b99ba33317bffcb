/*
 * Modal progress dialog built on BaseAlertDialog. The constructor sets text colors and sizes,
 * onCreateView inflates the progress layout into the base container and binds tvProgress, and
 * setUiBeforShow rounds the background, hides the title and turns off cancel on outside touch.
 * setText needs tvProgress, so it only works after onCreateView has bound the view.
 */
package com.dorvenia.yiqimei.common.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.internal.BaseAlertDialog;
import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.R;

public class ProgressDialog extends BaseAlertDialog<ProgressDialog> {

    @Bind(R.id.tv_progress)
    TextView tvProgress;

    public ProgressDialog(Context context) {
        super(context);
        titleTextColor = Color.parseColor("#DE000000");
        titleTextSize_SP = 22f;
        contentTextColor = Color.parseColor("#8a000000");
        contentTextSize_SP = 16f;
        leftBtnTextColor = Color.parseColor("#383838");
        rightBtnTextColor = Color.parseColor("#468ED0");
        middleBtnTextColor = Color.parseColor("#00796B");
    }

    @Override
    public View onCreateView() {
        // Inflated with a null parent because the view is added to ll_container by hand just
        // below.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_common_progress, null);

        ButterKnife.bind(this, rootView);

        ll_container.addView(rootView);
        return ll_container;
    }

    @Override
    public void setUiBeforShow() {
        // The base setup runs first so that the settings below are applied after it.
        super.setUiBeforShow();
        float radius = dp2px(cornerRadius_DP);
        ll_container.setBackgroundDrawable(CornerUtils.cornerDrawable(bgColor, radius));
        isTitleShow(false);
        setCanceledOnTouchOutside(false);

    }

    public void setText(String text) {
        // Text that StrUtil.isEmpty rejects is replaced with a fixed wait message, so the label
        // never shows an empty string.
        if (StrUtil.isEmpty(text)) {
            text = "请稍后...";
        }
        tvProgress.setText(text);
    }
}
