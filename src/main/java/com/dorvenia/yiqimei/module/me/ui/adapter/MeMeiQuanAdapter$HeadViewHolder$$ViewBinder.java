/*
 * Binds the month header holder's vertical line and month text, and nulls both on unbind. It
 * stands alone because HeadViewHolder does not extend BaseViewHolder, so the month layout needs
 * only these two ids.
 */
package com.dorvenia.yiqimei.module.me.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;

public class MeMeiQuanAdapter$HeadViewHolder$$ViewBinder<T extends MeMeiQuanAdapter.HeadViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.line_vertical, "field 'lineVertical'");
        target.lineVertical = view;
        view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth'");
        target.tvMonth = finder.castView(view, R.id.tv_month, "field 'tvMonth'");
    }

    @Override
    public void unbind(T target) {
        target.lineVertical = null;
        target.tvMonth = null;
    }
}
