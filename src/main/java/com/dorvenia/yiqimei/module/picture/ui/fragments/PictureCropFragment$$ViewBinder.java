/*
 * Butter Knife binder for PictureCropFragment. bind finds the cancel button, confirm button and
 * image view in the source, assigns them to the target's fields, and sends button clicks to
 * onCancleClick and onSureClick through debouncing listeners. unbind clears all three fields.
 */
package com.dorvenia.yiqimei.module.picture.ui.fragments;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.dorvenia.yiqimei.R;

public class PictureCropFragment$$ViewBinder<T extends com.dorvenia.yiqimei.module.picture.ui.fragments.PictureCropFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent; the text names the field and method for that
    // error.
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onCancleClick'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancleClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onSureClick'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSureClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the target from holding views after unbinding.
    target.btnCancel = null;
    target.btnSure = null;
    target.ivImg = null;
  }
}
