/*
 * Binds NormalLoadingLayout's progress image and text from the inflated progress layout. The
 * binder looks up both views as required, so the root must contain iv_progress and tv_text, and
 * casts each to its field's type. unbind clears the two fields.
 */
package com.dorvenia.yiqimei.common.ui.view.loadinghelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;

public class NormalLoadingLayout$$ViewBinder<T extends NormalLoadingLayout> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_progress, "field 'ivProgress'");
    target.ivProgress = finder.castView(view, R.id.iv_progress, "field 'ivProgress'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
  }

  @Override
  public void unbind(T target) {
    target.ivProgress = null;
    target.tvText = null;
  }
}
