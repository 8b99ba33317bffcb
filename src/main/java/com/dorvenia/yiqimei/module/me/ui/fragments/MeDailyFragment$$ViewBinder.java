/*
 * Connects the fourteen views of the daily layout to the fields of MeDailyFragment and later
 * releases them. bind looks up each view by its id in the given source, casts it to the field's
 * declared type and stores it on the target, and unbind sets the same fields back to null. The
 * quoted strings are only the descriptions the finder uses in its error message when a lookup or
 * cast fails.
 */
package com.dorvenia.yiqimei.module.me.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.dorvenia.yiqimei.R;
import com.makeramen.roundedimageview.RoundedImageView;

// Generated code from Butter Knife. Do not modify!
public class MeDailyFragment$$ViewBinder<T extends MeDailyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two finder calls: findRequiredView fails when the id is not in the layout,
   * and castView checks that the found view fits the field's type, for example a RoundedImageView
   * for ivCustomerIcon.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local variable is reused for every lookup, since each view is stored on the target
    // straight after it is found.
    View view;
    view = finder.findRequiredView(source, R.id.iv_customer_icon, "field 'ivCustomerIcon'");
    target.ivCustomerIcon = finder.castView(view, R.id.iv_customer_icon, "field 'ivCustomerIcon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_data, "field 'tvData'");
    target.tvData = finder.castView(view, R.id.tv_data, "field 'tvData'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.history_rate, "field 'historyRate'");
    target.historyRate = finder.castView(view, R.id.history_rate, "field 'historyRate'");
    view = finder.findRequiredView(source, R.id.today_rate, "field 'todayRate'");
    target.todayRate = finder.castView(view, R.id.today_rate, "field 'todayRate'");
    view = finder.findRequiredView(source, R.id.hotiron_number, "field 'hotironNumber'");
    target.hotironNumber = finder.castView(view, R.id.hotiron_number, "field 'hotironNumber'");
    view = finder.findRequiredView(source, R.id.codewave_number, "field 'codewaveNumber'");
    target.codewaveNumber = finder.castView(view, R.id.codewave_number, "field 'codewaveNumber'");
    view = finder.findRequiredView(source, R.id.cyrena_number, "field 'cyrenaNumber'");
    target.cyrenaNumber = finder.castView(view, R.id.cyrena_number, "field 'cyrenaNumber'");
    view = finder.findRequiredView(source, R.id.hairdye_number, "field 'hairdyeNumber'");
    target.hairdyeNumber = finder.castView(view, R.id.hairdye_number, "field 'hairdyeNumber'");
    view = finder.findRequiredView(source, R.id.nurse_number, "field 'nurseNumber'");
    target.nurseNumber = finder.castView(view, R.id.nurse_number, "field 'nurseNumber'");
    // Both charts are bound like the text views, so a layout without pie_chart or pie_chart1 makes
    // binding fail before the fragment can use either chart.
    view = finder.findRequiredView(source, R.id.pie_chart, "field 'mPieChart'");
    target.mPieChart = finder.castView(view, R.id.pie_chart, "field 'mPieChart'");
    view = finder.findRequiredView(source, R.id.pie_chart1, "field 'mPieChart1'");
    target.mPieChart1 = finder.castView(view, R.id.pie_chart1, "field 'mPieChart1'");
  }

  /**
   * Unbind clears each field set by bind, in the same order, so the fragment keeps no references
   * to views of a layout that has been torn down.
   */
  @Override public void unbind(T target) {
    target.ivCustomerIcon = null;
    target.tvName = null;
    target.tvData = null;
    target.tvNumber = null;
    target.tvPrice = null;
    target.historyRate = null;
    target.todayRate = null;
    target.hotironNumber = null;
    target.codewaveNumber = null;
    target.cyrenaNumber = null;
    target.hairdyeNumber = null;
    target.nurseNumber = null;
    target.mPieChart = null;
    target.mPieChart1 = null;
  }
}
