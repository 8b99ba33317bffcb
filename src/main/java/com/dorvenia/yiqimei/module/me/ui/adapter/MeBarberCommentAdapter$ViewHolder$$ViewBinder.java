/*
 * Binds each view of a comment row, found by id in the source view, to its matching field in
 * MeBarberCommentAdapter.ViewHolder, and nulls those fields again on unbind. The holder's
 * constructor triggers bind through ButterKnife.bind. Thirteen views are bound, and unbind clears
 * the same thirteen.
 */
package com.dorvenia.yiqimei.module.me.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MeBarberCommentAdapter$ViewHolder$$ViewBinder<T extends MeBarberCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field given in the quoted description, when the id is
    // missing from the layout, so every one of these ids must exist in the row layout.
    view = finder.findRequiredView(source, R.id.iv_userhead, "field 'ivUserhead'");
    // castView casts to the field's declared type, so the view class in the layout must match it,
    // such as RoundedImageView here.
    target.ivUserhead = finder.castView(view, R.id.iv_userhead, "field 'ivUserhead'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_username, "field 'tvUserName'");
    // The five star views are bound separately; the adapter fills them by index from a
    // five-element array.
    view = finder.findRequiredView(source, R.id.iv_star1, "field 'ivStar1'");
    target.ivStar1 = finder.castView(view, R.id.iv_star1, "field 'ivStar1'");
    view = finder.findRequiredView(source, R.id.iv_star2, "field 'ivStar2'");
    target.ivStar2 = finder.castView(view, R.id.iv_star2, "field 'ivStar2'");
    view = finder.findRequiredView(source, R.id.iv_star3, "field 'ivStar3'");
    target.ivStar3 = finder.castView(view, R.id.iv_star3, "field 'ivStar3'");
    view = finder.findRequiredView(source, R.id.iv_star4, "field 'ivStar4'");
    target.ivStar4 = finder.castView(view, R.id.iv_star4, "field 'ivStar4'");
    view = finder.findRequiredView(source, R.id.iv_star5, "field 'ivStar5'");
    target.ivStar5 = finder.castView(view, R.id.iv_star5, "field 'ivStar5'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.layout_tocomment, "field 'layoutTocomment'");
    target.layoutTocomment = finder.castView(view, R.id.layout_tocomment, "field 'layoutTocomment'");
    // The nested reply list must be bound before the holder constructor sets its layout manager
    // and adapter.
    view = finder.findRequiredView(source, R.id.rv_chid_comment, "field 'rvChidComment'");
    target.rvChidComment = finder.castView(view, R.id.rv_chid_comment, "field 'rvChidComment'");
    view = finder.findRequiredView(source, R.id.layout_child_comment, "field 'layoutChildComment'");
    target.layoutChildComment = finder.castView(view, R.id.layout_child_comment, "field 'layoutChildComment'");
  }

  /**
   * Nulls every field so the holder no longer keeps references to the row's views.
   */
  @Override public void unbind(T target) {
    target.ivUserhead = null;
    target.tvUserName = null;
    target.ivStar1 = null;
    target.ivStar2 = null;
    target.ivStar3 = null;
    target.ivStar4 = null;
    target.ivStar5 = null;
    target.tvContent = null;
    target.tvTime = null;
    target.tvComment = null;
    target.layoutTocomment = null;
    target.rvChidComment = null;
    target.layoutChildComment = null;
  }
}
