/*
 * Finds the page image and its progress bar by id, stores them in the holder, and nulls both on
 * unbind; findRequiredView throws if either view is missing.
 */
package com.dorvenia.yiqimei.module.picture.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;

public class PictureHandlePagerAdapter$ViewHolder$$ViewBinder<T extends PictureHandlePagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.pb_progress, "field 'pb_progress'");
    target.pb_progress = finder.castView(view, R.id.pb_progress, "field 'pb_progress'");
  }

  @Override
  public void unbind(T target) {
    target.ivImg = null;
    target.pb_progress = null;
  }
}
