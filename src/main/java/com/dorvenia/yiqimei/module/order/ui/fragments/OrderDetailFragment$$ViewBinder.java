/*
 * Attaches OrderDetailFragment's view fields to its inflated layout and wires the message button.
 * bind finds each required id in source, casts the view to the field type and stores it on the
 * fragment. The btn_message view also gets a click listener that calls target.onMessageClick.
 * unbind then nulls all eight fields so the fragment no longer keeps the views.
 */
package com.dorvenia.yiqimei.module.order.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvenia.yiqimei.R;

public class OrderDetailFragment$$ViewBinder<T extends OrderDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_userhead, "field 'ivUserhead'");
    target.ivUserhead = finder.castView(view, R.id.iv_userhead, "field 'ivUserhead'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_shopname, "field 'tvShopname'");
    target.tvShopname = finder.castView(view, R.id.tv_shopname, "field 'tvShopname'");
    view = finder.findRequiredView(source, R.id.tv_servername, "field 'tvServername'");
    target.tvServername = finder.castView(view, R.id.tv_servername, "field 'tvServername'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.layout_order_detail, "field 'layout_order_detail'");
    // layout_order_detail is declared as a plain View, so it is stored without a cast.
    target.layout_order_detail = view;
    // The description names both the field and the method, so a missing btn_message reports both
    // bindings.
    view = finder.findRequiredView(source, R.id.btn_message, "field 'btnMessage' and method 'onMessageClick'");
    target.btnMessage = finder.castView(view, R.id.btn_message, "field 'btnMessage'");
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap calls onMessageClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onMessageClick();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_state, "field 'ivState'");
    target.ivState = finder.castView(view, R.id.iv_state, "field 'ivState'");
  }

  /**
   * The click listener set in bind stays on the button view; only the fields are cleared here.
   */
  @Override public void unbind(T target) {
    target.ivUserhead = null;
    target.tvUsername = null;
    target.tvShopname = null;
    target.tvServername = null;
    target.tvTime = null;
    target.layout_order_detail = null;
    target.btnMessage = null;
    target.ivState = null;
  }
}
