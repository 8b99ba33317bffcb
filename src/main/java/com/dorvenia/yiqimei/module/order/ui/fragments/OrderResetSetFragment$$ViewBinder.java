/*
 * Binds the rest-day settings fragment's views and click handlers for the ButterKnife library.
 * bind looks up nine views in the inflated layout by id, casts each to its declared type and
 * stores it in the matching package-private field of the target. unbind clears those same fields.
 * Each lookup is required, so a layout lacking any of these ids fails binding with a message
 * naming the field. bind must run after the layout exists and before the fragment touches the
 * fields; after unbind they are null.
 */
package com.dorvenia.yiqimei.module.order.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.view.calendarview.CalendarView;
import com.dorvenia.yiqimei.common.ui.view.loadinghelper.LoadingHelperLayout;
import com.dorvenia.yiqimei.common.ui.view.wheelview.LoopView;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class OrderResetSetFragment$$ViewBinder<T extends com.dorvenia.yiqimei.module.order.ui.fragments.OrderResetSetFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The submit button gets a debouncing listener, which drops a click that follows another too
    // closely, so a quick double tap reaches onSubmit once.
    view = (View) finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmit'");
    target.btnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = (TextView) finder.castView(view, R.id.tv_hint, "field 'tvHint'");
    view = (View) finder.findRequiredView(source, R.id.loopview, "field 'loopview'");
    target.loopview = (LoopView) finder.castView(view, R.id.loopview, "field 'loopview'");
    view = (View) finder.findRequiredView(source, R.id.tv_week_left, "field 'tvWeekLeft'");
    target.tvWeekLeft = (TextView) finder.castView(view, R.id.tv_week_left, "field 'tvWeekLeft'");
    view = (View) finder.findRequiredView(source, R.id.tv_week, "field 'tvWeek'");
    target.tvWeek = (TextView) finder.castView(view, R.id.tv_week, "field 'tvWeek'");
    // The OK icon and the picker layout bound below share one handler, so a tap on either reaches
    // the controller the same way.
    view = (View) finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onLooperLayoutRightClick'");
    target.btnOk = (ImageButton) finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLooperLayoutRightClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_loop_picker, "field 'layoutLoopPicker' and method 'onLooperLayoutRightClick'");
    target.layoutLoopPicker = (PercentRelativeLayout) finder.castView(view, R.id.layout_loop_picker, "field 'layoutLoopPicker'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLooperLayoutRightClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.calendarView, "field 'calendarView'");
    target.calendarView = (CalendarView) finder.castView(view, R.id.calendarView, "field 'calendarView'");
    view = (View) finder.findRequiredView(source, R.id.loadinghelperlayout, "field 'loadinghelperlayout'");
    target.loadinghelperlayout = (LoadingHelperLayout) finder.castView(view, R.id.loadinghelperlayout, "field 'loadinghelperlayout'");
  }

  /**
   * Nulls every field that bind set, dropping the fragment's references to the views. The
   * listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.btnSubmit = null;
    target.tvHint = null;
    target.loopview = null;
    target.tvWeekLeft = null;
    target.tvWeek = null;
    target.btnOk = null;
    target.layoutLoopPicker = null;
    target.calendarView = null;
    target.loadinghelperlayout = null;
  }
}
