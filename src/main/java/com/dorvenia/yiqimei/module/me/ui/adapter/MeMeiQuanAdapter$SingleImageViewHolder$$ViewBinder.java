/*
 * Binds a MeMeiQuanAdapter.SingleImageViewHolder by running the base binder and then adding the
 * one image view, so the single-image row layout needs five ids; unbind clears the fields in the
 * same order.
 */
package com.dorvenia.yiqimei.module.me.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;

public class MeMeiQuanAdapter$SingleImageViewHolder$$ViewBinder<T extends MeMeiQuanAdapter.SingleImageViewHolder> extends MeMeiQuanAdapter$BaseViewHolder$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.iv_img1, "field 'ivImg1'");
        target.ivImg1 = finder.castView(view, R.id.iv_img1, "field 'ivImg1'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.ivImg1 = null;
    }
}
