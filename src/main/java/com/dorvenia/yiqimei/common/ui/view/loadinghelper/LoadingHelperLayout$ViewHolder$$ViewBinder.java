/*
 * Binds the three child views of a LoadingHelperLayout ViewHolder from a layout root by id. Each
 * is looked up with findRequiredView, so the root must contain iv_icon, tv_text and btn_retry. The
 * binder then casts each view to its field's type, and unbind clears the fields again.
 */
package com.dorvenia.yiqimei.common.ui.view.loadinghelper;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;

public class LoadingHelperLayout$ViewHolder$$ViewBinder<T extends LoadingHelperLayout.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.btn_retry, "field 'btnRetry'");
    target.btnRetry = finder.castView(view, R.id.btn_retry, "field 'btnRetry'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field bind set, so the holder no longer refers to the views.
    target.ivIcon = null;
    target.tvText = null;
    target.btnRetry = null;
  }
}
