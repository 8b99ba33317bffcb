/*
 * Connects the order main fragment to its layout. bind finds five required views by id and stores
 * them in the fragment's fields, and unbind sets those five fields back to null. No click handlers
 * are attached here.
 */
package com.dorvenia.yiqimei.module.order.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.view.loadinghelper.LoadingHelperLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class OrderMainFragment$$ViewBinder<T extends OrderMainFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is followed by a cast to the field's type. The quoted text names the field, so a
   * missing or mistyped view is reported by name when binding.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth'");
    target.tvMonth = finder.castView(view, R.id.tv_month, "field 'tvMonth'");
    view = finder.findRequiredView(source, R.id.rv_date, "field 'rvDate'");
    target.rvDate = finder.castView(view, R.id.rv_date, "field 'rvDate'");
    view = finder.findRequiredView(source, R.id.layout_date, "field 'layoutDate'");
    target.layoutDate = finder.castView(view, R.id.layout_date, "field 'layoutDate'");
    view = finder.findRequiredView(source, R.id.rv_order_list, "field 'rvOrderList'");
    target.rvOrderList = finder.castView(view, R.id.rv_order_list, "field 'rvOrderList'");
    view = finder.findRequiredView(source, R.id.loadinghelperlayout, "field 'loadinghelperlayout'");
    target.loadinghelperlayout = finder.castView(view, R.id.loadinghelperlayout, "field 'loadinghelperlayout'");
  }

  /**
   * Clears the same five fields that bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.tvMonth = null;
    target.rvDate = null;
    target.layoutDate = null;
    target.rvOrderList = null;
    target.loadinghelperlayout = null;
  }
}
