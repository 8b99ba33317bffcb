/*
 * Binds the single version row of the about screen by id, casts it to ItemLayout, and clears that
 * field again on unbind.
 */
package com.dorvenia.yiqimei.module.me.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.view.itemlayout.ItemLayout;

public class MeAboutFragment$$ViewBinder<T extends MeAboutFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.version_item, "field 'version_item'");
    target.version_item = (ItemLayout) finder.castView(view, R.id.version_item, "field 'version_item'");
  }

  @Override
  public void unbind(T target) {
    target.version_item = null;
  }
}
