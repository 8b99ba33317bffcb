/*
 * Finds the thumbnail and description views of a directory row by id, casts them into the holder's
 * fields, and clears both fields on unbind; findRequiredView throws when a view is missing, naming
 * the quoted field in its message.
 */
package com.dorvenia.yiqimei.module.picture.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;

public class PictureDirPopAdapter$ViewHolder$$ViewBinder<T extends PictureDirPopAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'tvDes'");
    target.tvDes = finder.castView(view, R.id.tv_des, "field 'tvDes'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row's views.
    target.ivImg = null;
    target.tvDes = null;
  }
}
