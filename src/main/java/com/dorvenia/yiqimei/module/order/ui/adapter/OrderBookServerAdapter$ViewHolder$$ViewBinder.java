/*
 * Binds the server-name text and checkbox image views of an OrderBookServerAdapter row to its
 * holder's fields by id, casting each to the field's type, and nulls both on unbind. A missing id
 * makes findRequiredView fail, naming the field in the message.
 */
package com.dorvenia.yiqimei.module.order.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;

// Generated code from Butter Knife. Do not modify!
public class OrderBookServerAdapter$ViewHolder$$ViewBinder<T extends OrderBookServerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_servername, "field 'tvServername'");
    target.tvServername = finder.castView(view, R.id.tv_servername, "field 'tvServername'");
    view = finder.findRequiredView(source, R.id.iv_checkbox, "field 'ivCheckbox'");
    target.ivCheckbox = finder.castView(view, R.id.iv_checkbox, "field 'ivCheckbox'");
  }

  @Override public void unbind(T target) {
    target.tvServername = null;
    target.ivCheckbox = null;
  }
}
