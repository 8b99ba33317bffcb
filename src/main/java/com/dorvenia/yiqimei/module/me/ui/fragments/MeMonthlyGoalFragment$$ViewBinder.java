/*
 * Connects the goal-entry views of the monthly-goal layout to their fields on
 * MeMonthlyGoalFragment, and sends clicks on the delete icon to deleteAll. bind requires each view
 * and casts it to the field's type; unbind nulls all seven fields again.
 */
package com.dorvenia.yiqimei.module.me.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvenia.yiqimei.R;

public class MeMonthlyGoalFragment$$ViewBinder<T extends com.dorvenia.yiqimei.module.me.ui.fragments.MeMonthlyGoalFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_goal, "field 'etGoal'");
    target.etGoal = (EditText) finder.castView(view, R.id.et_goal, "field 'etGoal'");
    view = finder.findRequiredView(source, R.id.last_month_performance, "field 'lastMonthPerformance'");
    target.lastMonthPerformance = (TextView) finder.castView(view, R.id.last_month_performance, "field 'lastMonthPerformance'");
    view = finder.findRequiredView(source, R.id.last_month_goal, "field 'lastMonthGoal'");
    target.lastMonthGoal = (TextView) finder.castView(view, R.id.last_month_goal, "field 'lastMonthGoal'");
    view = finder.findRequiredView(source, R.id.preceding_month, "field 'precedingMonth'");
    target.precedingMonth = (TextView) finder.castView(view, R.id.preceding_month, "field 'precedingMonth'");
    view = finder.findRequiredView(source, R.id.preceding_month_goal, "field 'precedingMonthGoal'");
    target.precedingMonthGoal = (TextView) finder.castView(view, R.id.preceding_month_goal, "field 'precedingMonthGoal'");
    view = finder.findRequiredView(source, R.id.layout_titlebar, "field 'layoutTitlebar'");
    target.layoutTitlebar = (LinearLayout) finder.castView(view, R.id.layout_titlebar, "field 'layoutTitlebar'");
    // This one view fills a field and also receives a click handler, which is why the quoted text
    // names both the field and the deleteAll method.
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'deleteAll'");
    target.ivDelete = (ImageView) finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    // The ButterKnife debouncing listener drops further clicks that come while one is still
    // pending, so a rapid double tap calls deleteAll once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteAll();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etGoal = null;
    target.lastMonthPerformance = null;
    target.lastMonthGoal = null;
    target.precedingMonth = null;
    target.precedingMonthGoal = null;
    target.layoutTitlebar = null;
    target.ivDelete = null;
  }
}
