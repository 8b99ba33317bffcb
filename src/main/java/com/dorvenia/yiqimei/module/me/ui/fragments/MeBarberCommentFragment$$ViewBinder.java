/*
 * Binds the comment screen's views. bind looks up five views by id in the source, casts each one
 * to its field's type and stores it on the target. It also wires the confirm button to onSureClick
 * through a click listener that debounces repeated taps. unbind clears the same five fields so the
 * target no longer holds the views.
 */
package com.dorvenia.yiqimei.module.me.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.view.loadinghelper.LoadingHelperLayout;

public class MeBarberCommentFragment$$ViewBinder<T extends MeBarberCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every one of
    // these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.rv_barbercoment, "field 'rvBarbercoment'");
    target.rvBarbercoment = finder.castView(view, R.id.rv_barbercoment, "field 'rvBarbercoment'");
    view = finder.findRequiredView(source, R.id.loadinghelperlayout, "field 'loadingHelperLayout'");
    target.loadingHelperLayout = finder.castView(view, R.id.loadinghelperlayout, "field 'loadingHelperLayout'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onSureClick'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSureClick();
      }
    });
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.layout_bottom_comment, "field 'layoutBottomComment'");
    target.layoutBottomComment = finder.castView(view, R.id.layout_bottom_comment, "field 'layoutBottomComment'");
  }

  /**
   * Only the fields are cleared; the click listener set on the button in bind stays attached to
   * it.
   */
  @Override public void unbind(T target) {
    target.rvBarbercoment = null;
    target.loadingHelperLayout = null;
    target.btnSure = null;
    target.etComment = null;
    target.layoutBottomComment = null;
  }
}
