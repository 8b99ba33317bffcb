/*
 * Connects every view of the monthly-report layout to its field on a MeMonthlyFragment and later
 * clears those fields again. bind looks up each id in source through the finder, requiring the
 * view to exist, then casts it to the field's declared type and stores it on target. unbind sets
 * the same 23 fields back to null, so the fragment's UI manager may touch them only between a bind
 * and the next unbind.
 */
package com.dorvenia.yiqimei.module.me.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.dorvenia.yiqimei.R;

public class MeMonthlyFragment$$ViewBinder<T extends com.dorvenia.yiqimei.module.me.ui.fragments.MeMonthlyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only until it has been
    // cast and stored.
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source, so a layout without this id stops binding here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.bar_performance_chart, "field 'mBarPerformanceChart'");
    // castView checks the found view against BarChart; a view of another class with the same id
    // fails at this point, and the quoted text names the field in that error.
    target.mBarPerformanceChart = (BarChart) finder.castView(view, R.id.bar_performance_chart, "field 'mBarPerformanceChart'");
    view = finder.findRequiredView(source, R.id.pie_person_chart, "field 'mPiePersonChart'");
    target.mPiePersonChart = (PieChart) finder.castView(view, R.id.pie_person_chart, "field 'mPiePersonChart'");
    view = finder.findRequiredView(source, R.id.bar_price_chart, "field 'mBarPriceChart'");
    target.mBarPriceChart = (BarChart) finder.castView(view, R.id.bar_price_chart, "field 'mBarPriceChart'");
    view = finder.findRequiredView(source, R.id.iv_customer_icon, "field 'ivCustomerIcon'");
    target.ivCustomerIcon = (ImageView) finder.castView(view, R.id.iv_customer_icon, "field 'ivCustomerIcon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_data, "field 'tvData'");
    target.tvData = (TextView) finder.castView(view, R.id.tv_data, "field 'tvData'");
    view = finder.findRequiredView(source, R.id.completeness, "field 'completeness'");
    target.completeness = (TextView) finder.castView(view, R.id.completeness, "field 'completeness'");
    view = finder.findRequiredView(source, R.id.monthtarget, "field 'monthtarget'");
    target.monthtarget = (TextView) finder.castView(view, R.id.monthtarget, "field 'monthtarget'");
    view = finder.findRequiredView(source, R.id.monthachieve, "field 'monthachieve'");
    target.monthachieve = (TextView) finder.castView(view, R.id.monthachieve, "field 'monthachieve'");
    view = finder.findRequiredView(source, R.id.tv_performance, "field 'tvPerformance'");
    target.tvPerformance = (TextView) finder.castView(view, R.id.tv_performance, "field 'tvPerformance'");
    view = finder.findRequiredView(source, R.id.hot_point, "field 'hotPoint'");
    target.hotPoint = (ImageView) finder.castView(view, R.id.hot_point, "field 'hotPoint'");
    view = finder.findRequiredView(source, R.id.hot_number, "field 'hotNumber'");
    target.hotNumber = (TextView) finder.castView(view, R.id.hot_number, "field 'hotNumber'");
    view = finder.findRequiredView(source, R.id.code_point, "field 'codePoint'");
    target.codePoint = (ImageView) finder.castView(view, R.id.code_point, "field 'codePoint'");
    view = finder.findRequiredView(source, R.id.code_number, "field 'codeNumber'");
    target.codeNumber = (TextView) finder.castView(view, R.id.code_number, "field 'codeNumber'");
    view = finder.findRequiredView(source, R.id.cyrena_point, "field 'cyrenaPoint'");
    target.cyrenaPoint = (ImageView) finder.castView(view, R.id.cyrena_point, "field 'cyrenaPoint'");
    view = finder.findRequiredView(source, R.id.cyrena_number, "field 'cyrenaNumber'");
    target.cyrenaNumber = (TextView) finder.castView(view, R.id.cyrena_number, "field 'cyrenaNumber'");
    view = finder.findRequiredView(source, R.id.hair_point, "field 'hairPoint'");
    target.hairPoint = (ImageView) finder.castView(view, R.id.hair_point, "field 'hairPoint'");
    view = finder.findRequiredView(source, R.id.hair_number, "field 'hairNumber'");
    target.hairNumber = (TextView) finder.castView(view, R.id.hair_number, "field 'hairNumber'");
    view = finder.findRequiredView(source, R.id.nurse_point, "field 'nursePoint'");
    target.nursePoint = (ImageView) finder.castView(view, R.id.nurse_point, "field 'nursePoint'");
    view = finder.findRequiredView(source, R.id.nurse_number, "field 'nurseNumber'");
    target.nurseNumber = (TextView) finder.castView(view, R.id.nurse_number, "field 'nurseNumber'");
    view = finder.findRequiredView(source, R.id.tv_per_custome, "field 'tvPerCustome'");
    target.tvPerCustome = (TextView) finder.castView(view, R.id.tv_per_custome, "field 'tvPerCustome'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_royalty, "field 'tvRoyalty'");
    target.tvRoyalty = (TextView) finder.castView(view, R.id.tv_royalty, "field 'tvRoyalty'");
  }

  /**
   * Undoes bind field by field, so the fragment keeps no references to views of a layout that has
   * been torn down.
   */
  @Override
  public void unbind(T target) {
    // The order does not matter here, but every field set in bind needs a matching line so that
    // none outlives its view.
    target.mBarPerformanceChart = null;
    target.mPiePersonChart = null;
    target.mBarPriceChart = null;
    target.ivCustomerIcon = null;
    target.tvName = null;
    target.tvData = null;
    target.completeness = null;
    target.monthtarget = null;
    target.monthachieve = null;
    target.tvPerformance = null;
    target.hotPoint = null;
    target.hotNumber = null;
    target.codePoint = null;
    target.codeNumber = null;
    target.cyrenaPoint = null;
    target.cyrenaNumber = null;
    target.hairPoint = null;
    target.hairNumber = null;
    target.nursePoint = null;
    target.nurseNumber = null;
    target.tvPerCustome = null;
    target.tvPrice = null;
    target.tvRoyalty = null;
  }
}
