/*
 * Binds a CalendarDayItemAdapter.ViewHolder's tvDate field to the view with id tv_date and clears
 * it again on unbind; findRequiredView fails with the field description if that view is missing.
 */
package com.dorvenia.yiqimei.common.ui.view.calendarview;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;

public class CalendarDayItemAdapter$ViewHolder$$ViewBinder<T extends CalendarDayItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
  }

  @Override public void unbind(T target) {
    target.tvDate = null;
  }
}
