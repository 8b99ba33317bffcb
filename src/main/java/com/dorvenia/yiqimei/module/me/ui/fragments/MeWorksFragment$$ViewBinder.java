/*
 * Binds the works grid RecyclerView into the fragment's rvWorks field, failing at bind time if the
 * layout lacks that id, and nulls the field on unbind so no view reference outlives the fragment's
 * views.
 */
package com.dorvenia.yiqimei.module.me.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;

public class MeWorksFragment$$ViewBinder<T extends com.dorvenia.yiqimei.module.me.ui.fragments.MeWorksFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_works, "field 'rvWorks'");
    target.rvWorks = finder.castView(view, R.id.rv_works, "field 'rvWorks'");
  }

  @Override public void unbind(T target) {
    target.rvWorks = null;
  }
}
