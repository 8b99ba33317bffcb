/*
 * Fills the header views of one OrderBookFragment.ViewHolder: the icon, the text, the confirm
 * button and the arrow. The ViewHolder constructor passes its ExpandableLayout as source, so each
 * id is looked up inside that one section. unbind nulls the same four fields.
 */
package com.dorvenia.yiqimei.module.order.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;

public class OrderBookFragment$ViewHolder$$ViewBinder<T extends OrderBookFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_header_icon, "field 'ivHeaderIcon'");
    target.ivHeaderIcon = finder.castView(view, R.id.iv_header_icon, "field 'ivHeaderIcon'");
    // Each section is searched on its own, so the three sections can reuse these same ids without
    // clashing.
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
  }

  @Override
  public void unbind(T target) {
    target.ivHeaderIcon = null;
    target.tvText = null;
    target.btnSure = null;
    target.ivArrow = null;
  }
}
