/*
 * Looks up the five views of a message list row inside a source object and assigns each one to the
 * matching holder field, then clears those same fields again on unbind.
 */
package com.dorvenia.yiqimei.module.im.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MessageAdapter$ViewHolder$$ViewBinder<T extends MessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an error naming the field if the id is absent from the source, and
    // castView converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.iv_userhead, "field 'ivUserhead'");
    target.ivUserhead = finder.castView(view, R.id.iv_userhead, "field 'ivUserhead'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'tvDes'");
    target.tvDes = finder.castView(view, R.id.tv_des, "field 'tvDes'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references so the row views are not kept alive after
    // unbinding.
    target.ivUserhead = null;
    target.tvRight = null;
    target.tvUsername = null;
    target.tvTime = null;
    target.tvDes = null;
  }
}
