/*
 * Copies the week, date and selection-marker views of an OrderBookDateAdapter row into its
 * holder's fields, and nulls them again on unbind. findRequiredView fails with the quoted field
 * description when an id is missing from the layout, and castView converts each view to its
 * field's type.
 */
package com.dorvenia.yiqimei.module.order.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;

// Generated code from Butter Knife. Do not modify!
public class OrderBookDateAdapter$ViewHolder$$ViewBinder<T extends OrderBookDateAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_week, "field 'tvWeek'");
    target.tvWeek = finder.castView(view, R.id.tv_week, "field 'tvWeek'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.line_selected, "field 'lineSelected'");
    // The field is declared as a plain View, so the found view is assigned without castView.
    target.lineSelected = view;
  }

  @Override public void unbind(T target) {
    target.tvWeek = null;
    target.tvDate = null;
    target.lineSelected = null;
  }
}
