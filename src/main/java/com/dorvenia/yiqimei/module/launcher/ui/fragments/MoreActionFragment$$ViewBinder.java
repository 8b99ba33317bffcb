/*
 * Wires the more-actions fragment to its inflated layout. bind looks up each required view by id,
 * casts it into the matching field of the target, and attaches click handlers that call the
 * target's action methods. unbind clears the same eight fields.
 */
package com.dorvenia.yiqimei.module.launcher.ui.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvenia.yiqimei.R;
import com.zhy.android.percent.support.PercentLinearLayout;

public class MoreActionFragment$$ViewBinder<T extends MoreActionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so every view listed
    // here must exist in the layout.
    view = finder.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onClose'");
    target.btnClose = finder.castView(view, R.id.btn_close, "field 'btnClose'");
    // The debouncing listener ignores a click that arrives before the previous click has finished
    // dispatching, so a fast double tap reaches onClose only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    // Only the layout_* containers and the close button get click listeners; the icons inside the
    // containers are bound only as fields.
    view = finder.findRequiredView(source, R.id.iv_photos, "field 'ivPhotos'");
    target.ivPhotos = finder.castView(view, R.id.iv_photos, "field 'ivPhotos'");
    view = finder.findRequiredView(source, R.id.layout_photos, "field 'layoutPhotos' and method 'onPhotoSelect'");
    target.layoutPhotos = finder.castView(view, R.id.layout_photos, "field 'layoutPhotos'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoSelect();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_camera, "field 'ivCamera'");
    target.ivCamera = finder.castView(view, R.id.iv_camera, "field 'ivCamera'");
    view = finder.findRequiredView(source, R.id.layout_camera, "field 'layoutCamera' and method 'onCameraSelect'");
    target.layoutCamera = finder.castView(view, R.id.layout_camera, "field 'layoutCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraSelect();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_word, "field 'ivWord'");
    target.ivWord = finder.castView(view, R.id.iv_word, "field 'ivWord'");
    view = finder.findRequiredView(source, R.id.layout_word, "field 'layoutWord' and method 'onWordSelect'");
    target.layoutWord = finder.castView(view, R.id.layout_word, "field 'layoutWord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWordSelect();
      }
    });
    // layoutButtons gets no handler; the fragment animates its children as a group.
    view = finder.findRequiredView(source, R.id.layout_buttons, "field 'layoutButtons'");
    target.layoutButtons = finder.castView(view, R.id.layout_buttons, "field 'layoutButtons'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field releases the fragment's references to views that are being torn
    // down.
    target.btnClose = null;
    target.ivPhotos = null;
    target.layoutPhotos = null;
    target.ivCamera = null;
    target.layoutCamera = null;
    target.ivWord = null;
    target.layoutWord = null;
    target.layoutButtons = null;
  }
}
