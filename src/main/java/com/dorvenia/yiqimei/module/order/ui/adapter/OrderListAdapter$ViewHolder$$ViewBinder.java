/*
 * Connects each order row's view fields to the views in an inflated item layout and later releases
 * them. bind looks up each required id in source through the finder, casts the view to the field's
 * declared type and stores it on the target holder. unbind nulls the same eight fields so the
 * holder no longer keeps the views.
 */
package com.dorvenia.yiqimei.module.order.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;

public class OrderListAdapter$ViewHolder$$ViewBinder<T extends OrderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that failure message.
    view = finder.findRequiredView(source, R.id.iv_userhead, "field 'ivUserhead'");
    target.ivUserhead = finder.castView(view, R.id.iv_userhead, "field 'ivUserhead'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'");
    target.ivSex = finder.castView(view, R.id.iv_sex, "field 'ivSex'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'tvDes'");
    target.tvDes = finder.castView(view, R.id.tv_des, "field 'tvDes'");
    view = finder.findRequiredView(source, R.id.view_corner_bg, "field 'viewCornerBg'");
    // viewCornerBg is declared as a plain View, so it is stored without a cast.
    target.viewCornerBg = view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.iv_state, "field 'ivState'");
    target.ivState = finder.castView(view, R.id.iv_state, "field 'ivState'");
    view = finder.findRequiredView(source, R.id.iv_noread, "field 'ivNoRead'");
    target.ivNoRead = finder.castView(view, R.id.iv_noread, "field 'ivNoRead'");
  }

  /**
   * This must mirror bind: every field that bind sets is cleared here.
   */
  @Override public void unbind(T target) {
    target.ivUserhead = null;
    target.tvUsername = null;
    target.ivSex = null;
    target.tvDes = null;
    target.viewCornerBg = null;
    target.tvTime = null;
    target.ivState = null;
    target.ivNoRead = null;
  }
}
