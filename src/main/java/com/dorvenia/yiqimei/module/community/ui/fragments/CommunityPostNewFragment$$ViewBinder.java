/*
 * Binds the fragment's view fields and click handlers. bind finds each required view by id in the
 * source and casts it into the matching field on the target. For the submit button and the camera
 * icon, it also attaches a click listener that calls the fragment's handler method. unbind sets
 * the same five fields back to null, so the fields hold views only between the two calls.
 */
package com.dorvenia.yiqimei.module.community.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvenia.yiqimei.R;

public class CommunityPostNewFragment$$ViewBinder<T extends CommunityPostNewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the source, and this description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmitClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // ButterKnife's debouncing listener ignores a second click that arrives right after the first,
    // so a quick double tap calls onSubmitClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_camera, "field 'iv_camera' and method 'onCameraClick'");
    target.iv_camera = finder.castView(view, R.id.iv_camera, "field 'iv_camera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraClick();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_bottom_bar, "field 'layoutBottomBar'");
    target.layoutBottomBar = finder.castView(view, R.id.layout_bottom_bar, "field 'layoutBottomBar'");
    view = finder.findRequiredView(source, R.id.et_text, "field 'etText'");
    target.etText = finder.castView(view, R.id.et_text, "field 'etText'");
    view = finder.findRequiredView(source, R.id.rv_imgs, "field 'rvImgs'");
    target.rvImgs = finder.castView(view, R.id.rv_imgs, "field 'rvImgs'");
  }

  @Override
  public void unbind(T target) {
    target.btnSubmit = null;
    target.iv_camera = null;
    target.layoutBottomBar = null;
    target.etText = null;
    target.rvImgs = null;
  }
}
