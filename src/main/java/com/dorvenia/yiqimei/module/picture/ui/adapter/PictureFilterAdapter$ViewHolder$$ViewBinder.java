/*
 * Finds the filter preview image and filter name text of a filter row by id, stores them in the
 * holder, and nulls both on unbind; a missing view makes findRequiredView throw.
 */
package com.dorvenia.yiqimei.module.picture.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;

public class PictureFilterAdapter$ViewHolder$$ViewBinder<T extends PictureFilterAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_filter_show, "field 'ivFilterShow'");
    target.ivFilterShow = finder.castView(view, R.id.iv_filter_show, "field 'ivFilterShow'");
    view = finder.findRequiredView(source, R.id.tv_filter_name, "field 'tvFilterName'");
    target.tvFilterName = finder.castView(view, R.id.tv_filter_name, "field 'tvFilterName'");
  }

  @Override
  public void unbind(T target) {
    target.ivFilterShow = null;
    target.tvFilterName = null;
  }
}
