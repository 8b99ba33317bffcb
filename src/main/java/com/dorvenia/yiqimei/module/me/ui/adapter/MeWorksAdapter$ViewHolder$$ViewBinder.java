/*
 * Fills a works item holder's image and delete-button fields from a layout source, failing through
 * the Finder if either id is missing. unbind nulls both fields.
 */
package com.dorvenia.yiqimei.module.me.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;

public class MeWorksAdapter$ViewHolder$$ViewBinder<T extends MeWorksAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
        target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
        view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
        target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    }

    @Override public void unbind(T target) {
        target.ivImg = null;
        target.ivDelete = null;
    }
}
