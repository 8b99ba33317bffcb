/*
 * Links the progress text view inside an inflated dialog layout to ProgressDialog.tvProgress and
 * clears that field again on unbind.
 */
package com.dorvenia.yiqimei.common.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;

public class ProgressDialog$$ViewBinder<T extends ProgressDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when tv_progress is absent from the source view, so the dialog
        // layout must contain that id.
        view = finder.findRequiredView(source, R.id.tv_progress, "field 'tvProgress'");
        target.tvProgress = finder.castView(view, R.id.tv_progress, "field 'tvProgress'");
    }

    @Override
    public void unbind(T target) {
        target.tvProgress = null;
    }
}
