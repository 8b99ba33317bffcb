/*
 * Finds the thumbnail, the selection overlay and the selection mark of a picker cell by id, stores
 * them in the holder, and nulls all three on unbind; findRequiredView throws if any is missing.
 */
package com.dorvenia.yiqimei.module.picture.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;

public class PicturePickerAdapter$ViewHolder$$ViewBinder<T extends PicturePickerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.view_selected_bg, "field 'viewSelectedBg'");
    // The overlay field is a plain View, so the found view is stored without castView.
    target.viewSelectedBg = view;
    view = finder.findRequiredView(source, R.id.iv_selected, "field 'ivSelected'");
    target.ivSelected = finder.castView(view, R.id.iv_selected, "field 'ivSelected'");
  }

  @Override
  public void unbind(T target) {
    target.ivImg = null;
    target.viewSelectedBg = null;
    target.ivSelected = null;
  }
}
