/*
 * Connects the order history fragment to its layout. bind finds seven required views by id in the
 * source and stores each in the fragment's fields. It also gives the two week arrows click
 * handlers that call back into the fragment. unbind clears the same seven fields so the fragment
 * no longer holds the views.
 */
package com.dorvenia.yiqimei.module.order.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.view.loadinghelper.LoadingHelperLayout;
import com.yz.pullablelayout.PullableLayout;

public class OrderHistoryFragment$$ViewBinder<T extends OrderHistoryFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * For each view, Butter Knife looks it up by id and then casts it to the field's type. The
   * quoted text names the field, and the method where there is one, so a failure reports which one
   * was at fault. A required view missing from the layout fails at bind time rather than leaving a
   * null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth'");
    target.tvMonth = finder.castView(view, R.id.tv_month, "field 'tvMonth'");
    view = finder.findRequiredView(source, R.id.rv_date, "field 'rvDate'");
    target.rvDate = finder.castView(view, R.id.rv_date, "field 'rvDate'");
    view = finder.findRequiredView(source, R.id.rv_order_list, "field 'rvOrderList'");
    target.rvOrderList = finder.castView(view, R.id.rv_order_list, "field 'rvOrderList'");
    // This id is both stored in a field and wired to a method, which is why the message names
    // both.
    view = finder.findRequiredView(source, R.id.iv_last, "field 'ivLast' and method 'onLastClick'");
    target.ivLast = finder.castView(view, R.id.iv_last, "field 'ivLast'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap moves only one
        // week. The clicked view argument is ignored.
        @Override public void doClick(
          View p0
        ) {
          target.onLastClick();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onNextClick'");
    target.ivNext = finder.castView(view, R.id.iv_next, "field 'ivNext'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onNextClick();
        }
      });
    view = finder.findRequiredView(source, R.id.pullablelayout, "field 'pullablelayout'");
    target.pullablelayout = finder.castView(view, R.id.pullablelayout, "field 'pullablelayout'");
    view = finder.findRequiredView(source, R.id.loadinghelperlayout, "field 'loadinghelperlayout'");
    target.loadinghelperlayout = finder.castView(view, R.id.loadinghelperlayout, "field 'loadinghelperlayout'");
  }

  /**
   * Clears exactly the fields bind set. The click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvMonth = null;
    target.rvDate = null;
    target.rvOrderList = null;
    target.ivLast = null;
    target.ivNext = null;
    target.pullablelayout = null;
    target.loadinghelperlayout = null;
  }
}
