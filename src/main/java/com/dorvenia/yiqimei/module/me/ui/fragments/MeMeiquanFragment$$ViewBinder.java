/*
 * Looks up the fragment's list, pull layout and title background views by id in the source and
 * assigns them to its fields, casting the first two to their field types; unbind clears the same
 * three fields so the fragment keeps no view references.
 */
package com.dorvenia.yiqimei.module.me.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;
import com.yz.pullablelayout.PullableLayout;

public class MeMeiquanFragment$$ViewBinder<T extends com.dorvenia.yiqimei.module.me.ui.fragments.MeMeiquanFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent from the source.
    view = finder.findRequiredView(source, R.id.rv_meiquan, "field 'rvMeiquan'");
    target.rvMeiquan = finder.castView(view, R.id.rv_meiquan, "field 'rvMeiquan'");
    view = finder.findRequiredView(source, R.id.pullablelayout, "field 'pullablelayout'");
    target.pullablelayout = finder.castView(view, R.id.pullablelayout, "field 'pullablelayout'");
    view = finder.findRequiredView(source, R.id.view_titlebg, "field 'viewTitlebg'");
    // The title background field is a plain View, so no cast is needed.
    target.viewTitlebg = view;
  }

  @Override public void unbind(T target) {
    target.rvMeiquan = null;
    target.pullablelayout = null;
    target.viewTitlebg = null;
  }
}
