/*
 * Binds the four views that OrderBookFragment marks with @Bind: the info, date and server
 * ExpandableLayouts and the submit button. bind looks up each id in source through the finder and
 * casts it into the target's field. unbind sets the same four fields back to null so the fragment
 * stops holding those views.
 */
package com.dorvenia.yiqimei.module.order.ui.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.view.expandablelayout.ExpandableLayout;

public class OrderBookFragment$$ViewBinder<T extends OrderBookFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView expects the id to be present under source; the quoted field name is the
    // text the finder reports if it is not.
    view = finder.findRequiredView(source, R.id.expandlayout_info, "field 'expandlayoutInfo'");
    target.expandlayoutInfo = finder.castView(view, R.id.expandlayout_info, "field 'expandlayoutInfo'");
    view = finder.findRequiredView(source, R.id.expandlayout_date, "field 'expandlayoutDate'");
    target.expandlayoutDate = finder.castView(view, R.id.expandlayout_date, "field 'expandlayoutDate'");
    view = finder.findRequiredView(source, R.id.expandlayout_server, "field 'expandlayoutServer'");
    target.expandlayoutServer = finder.castView(view, R.id.expandlayout_server, "field 'expandlayoutServer'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
  }

  @Override
  public void unbind(T target) {
    target.expandlayoutInfo = null;
    target.expandlayoutDate = null;
    target.expandlayoutServer = null;
    target.btnSubmit = null;
  }
}
