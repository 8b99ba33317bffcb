/*
 * Binds ContactMainFragment's contact RecyclerView and its loading helper layout to their ids with
 * explicit casts. unbind clears both references.
 */
package com.dorvenia.yiqimei.module.contact.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.view.loadinghelper.LoadingHelperLayout;

public class ContactMainFragment$$ViewBinder<T extends com.dorvenia.yiqimei.module.contact.ui.fragments.ContactMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not in the layout, and the message names the field.
    view = finder.findRequiredView(source, R.id.rv_contact, "field 'rvContact'");
    target.rvContact = (RecyclerView) finder.castView(view, R.id.rv_contact, "field 'rvContact'");
    view = finder.findRequiredView(source, R.id.loadinghelperlayout, "field 'loadinghelperlayout'");
    target.loadinghelperlayout = (LoadingHelperLayout) finder.castView(view, R.id.loadinghelperlayout, "field 'loadinghelperlayout'");
  }

  /**
   * Sets both fields that bind filled back to null.
   */
  @Override public void unbind(T target) {
    target.rvContact = null;
    target.loadinghelperlayout = null;
  }
}
