/*
 * Connects the four view fields of MeMeiQuanAdapter.BaseViewHolder to views in an inflated row and
 * nulls them on unbind; the image-row binders extend this class and call it first.
 */
package com.dorvenia.yiqimei.module.me.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;

public class MeMeiQuanAdapter$BaseViewHolder$$ViewBinder<T extends MeMeiQuanAdapter.BaseViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the quoted field, when the row lacks the id; lineVertical
        // needs no cast because its field is a plain View.
        view = finder.findRequiredView(source, R.id.line_vertical, "field 'lineVertical'");
        target.lineVertical = view;
        view = finder.findRequiredView(source, R.id.iv_dot, "field 'ivDot'");
        target.ivDot = finder.castView(view, R.id.iv_dot, "field 'ivDot'");
        view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
        target.tvDay = finder.castView(view, R.id.tv_day, "field 'tvDay'");
        view = finder.findRequiredView(source, R.id.tv_des, "field 'tvDes'");
        target.tvDes = finder.castView(view, R.id.tv_des, "field 'tvDes'");
    }

    @Override
    public void unbind(T target) {
        target.lineVertical = null;
        target.ivDot = null;
        target.tvDay = null;
        target.tvDes = null;
    }
}
