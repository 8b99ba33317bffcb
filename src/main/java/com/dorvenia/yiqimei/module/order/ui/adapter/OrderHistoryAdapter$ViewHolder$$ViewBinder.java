/*
 * Binds each view field of an OrderHistoryAdapter row by id, casting to the field's declared type,
 * so ivUserhead arrives as the RoundedImageView that the holder's constructor then makes oval.
 * unbind nulls the same six fields. findRequiredView fails, naming the field, if
 * item_order_history_list lacks any of these ids, so the layout and the holder must change
 * together.
 */
package com.dorvenia.yiqimei.module.order.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;

// Generated code from Butter Knife. Do not modify!
public class OrderHistoryAdapter$ViewHolder$$ViewBinder<T extends OrderHistoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_userhead, "field 'ivUserhead'");
    target.ivUserhead = finder.castView(view, R.id.iv_userhead, "field 'ivUserhead'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'");
    target.ivSex = finder.castView(view, R.id.iv_sex, "field 'ivSex'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'tvDes'");
    target.tvDes = finder.castView(view, R.id.tv_des, "field 'tvDes'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.iv_state, "field 'ivState'");
    target.ivState = finder.castView(view, R.id.iv_state, "field 'ivState'");
  }

  @Override public void unbind(T target) {
    target.ivUserhead = null;
    target.tvUsername = null;
    target.ivSex = null;
    target.tvDes = null;
    target.tvTime = null;
    target.ivState = null;
  }
}
