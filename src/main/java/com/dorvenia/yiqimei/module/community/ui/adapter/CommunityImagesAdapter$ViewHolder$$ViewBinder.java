/*
 * Connects a CommunityImagesAdapter holder to its image view: bind looks up the required iv_img
 * view in the source and casts it into ivImg.
 */
package com.dorvenia.yiqimei.module.community.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;

// Generated code from Butter Knife. Do not modify!
public class CommunityImagesAdapter$ViewHolder$$ViewBinder<T extends com.dorvenia.yiqimei.module.community.ui.adapter.CommunityImagesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
  }

  /**
   * Clearing the field drops the holder's reference to the view.
   */
  @Override public void unbind(T target) {
    target.ivImg = null;
  }
}
