/*
 * Connects the five view fields of CommunityDetailFragment to views found by id under the source,
 * and releases them again. bind looks up each id with findRequiredView and then casts the result
 * to the field's type, so the layout must contain every one of these ids. The quoted field name is
 * used in ButterKnife's error message. unbind sets the same five fields back to null.
 */
package com.dorvenia.yiqimei.module.community.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;

public class CommunityDetailFragment$$ViewBinder<T extends com.dorvenia.yiqimei.module.community.ui.fragments.CommunityDetailFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.layout_bottom_comment, "field 'layoutBottomComment'");
    target.layoutBottomComment = finder.castView(view, R.id.layout_bottom_comment, "field 'layoutBottomComment'");
    view = finder.findRequiredView(source, R.id.keyboardlistenlayout, "field 'keyboardlistenlayout'");
    target.keyboardlistenlayout = finder.castView(view, R.id.keyboardlistenlayout, "field 'keyboardlistenlayout'");
    view = finder.findRequiredView(source, R.id.rv_comment, "field 'rvComment'");
    target.rvComment = finder.castView(view, R.id.rv_comment, "field 'rvComment'");
  }

  /**
   * Nulls exactly the fields that bind assigned, so no view stays referenced from the fragment
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.btnSure = null;
    target.etComment = null;
    target.layoutBottomComment = null;
    target.keyboardlistenlayout = null;
    target.rvComment = null;
  }
}
