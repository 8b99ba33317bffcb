/*
 * Binds and clears the four comment-row views of CommunityDetailAdapter.ViewHolder;
 * ButterKnife.bind in that holder's constructor locates this class by its name and calls bind.
 */
package com.dorvenia.yiqimei.module.community.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class CommunityDetailAdapter$ViewHolder$$ViewBinder<T extends CommunityDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id in source and cast to the field's type. findRequiredView fails
   * when an id is absent, so item_community_comment_layout must contain all four views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_userhead, "field 'ivUserhead'");
    target.ivUserhead = finder.castView(view, R.id.iv_userhead, "field 'ivUserhead'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'tvDes'");
    target.tvDes = finder.castView(view, R.id.tv_des, "field 'tvDes'");
  }

  /**
   * Drops the view references so the holder no longer keeps them.
   */
  @Override public void unbind(T target) {
    target.ivUserhead = null;
    target.tvUsername = null;
    target.tvTime = null;
    target.tvDes = null;
  }
}
