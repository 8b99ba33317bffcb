/*
 * Connects the picker fragment's fields to views in its inflated layout and wires the confirm
 * button. bind looks up each id in source with findRequiredView, which fails at bind time if an id
 * is absent, casts the view to the field's type and assigns it. unbind clears the same five
 * fields, so the target no longer holds the views. bind has to run after the layout exists and
 * before the fragment touches any of these fields.
 */
package com.dorvenia.yiqimei.module.picture.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvenia.yiqimei.R;

public class PicturePickerFragment$$ViewBinder<T extends com.dorvenia.yiqimei.module.picture.ui.fragments.PicturePickerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_imgs, "field 'rvImgs'");
    target.rvImgs = finder.castView(view, R.id.rv_imgs, "field 'rvImgs'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onSureClick'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap reaches onSureClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onSureClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.layout_bottom_bar, "field 'layoutBottomBar'");
    target.layoutBottomBar = finder.castView(view, R.id.layout_bottom_bar, "field 'layoutBottomBar'");
    view = finder.findRequiredView(source, R.id.vs_dirs, "field 'vsDirs'");
    target.vsDirs = finder.castView(view, R.id.vs_dirs, "field 'vsDirs'");
  }

  @Override public void unbind(T target) {
    target.rvImgs = null;
    target.btnSure = null;
    target.tvCount = null;
    target.layoutBottomBar = null;
    target.vsDirs = null;
  }
}
