/*
 * Binds the weekday and day-number TextViews of an OrderDateAdapter row to its holder's fields by
 * id, and nulls them on unbind. findRequiredView fails, naming the field, if item_order_date lacks
 * either id.
 */
package com.dorvenia.yiqimei.module.order.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;

// Generated code from Butter Knife. Do not modify!
public class OrderDateAdapter$ViewHolder$$ViewBinder<T extends OrderDateAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_week, "field 'tvWeek'");
    target.tvWeek = finder.castView(view, R.id.tv_week, "field 'tvWeek'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
    target.tvDay = finder.castView(view, R.id.tv_day, "field 'tvDay'");
  }

  @Override public void unbind(T target) {
    target.tvWeek = null;
    target.tvDay = null;
  }
}
