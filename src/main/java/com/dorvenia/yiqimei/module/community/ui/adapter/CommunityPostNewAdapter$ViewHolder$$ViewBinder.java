/*
 * Connects a CommunityPostNewAdapter holder to its views: bind finds the required iv_img and
 * btn_delete views in the source and casts each into its field.
 */
package com.dorvenia.yiqimei.module.community.ui.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;

// Generated code from Butter Knife. Do not modify!
public class CommunityPostNewAdapter$ViewHolder$$ViewBinder<T extends com.dorvenia.yiqimei.module.community.ui.adapter.CommunityPostNewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
  }

  /**
   * Both fields are nulled so the holder keeps no view references.
   */
  @Override public void unbind(T target) {
    target.ivImg = null;
    target.btnDelete = null;
  }
}
