/*
 * Binds the settings fragment's six views by id into the target's fields and hooks five of them to
 * click handlers that call the fragment's own methods; unbind clears the same six fields. bind
 * needs the fragment's layout to exist already, because every lookup is required and a missing id
 * fails at bind time rather than on first use. Each view is found, cast into its field, and only
 * then given its listener.
 */
package com.dorvenia.yiqimei.module.me.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;

public class MeSettingFragment$$ViewBinder<T extends com.dorvenia.yiqimei.module.me.ui.fragments.MeSettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.itemlayout_clearcache, "field 'itemlayoutClearcache' and method 'onClearCacheClick'");
    target.itemlayoutClearcache = finder.castView(view, R.id.itemlayout_clearcache, "field 'itemlayoutClearcache'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap on a row reaches onClearCacheClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClearCacheClick();
      }
    });
    view = finder.findRequiredView(source, R.id.itemlayout_feedback, "field 'itemlayoutFeedback' and method 'onFeedbackClick'");
    target.itemlayoutFeedback = finder.castView(view, R.id.itemlayout_feedback, "field 'itemlayoutFeedback'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onFeedbackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.itemlayout_rate, "field 'itemlayoutRate' and method 'onRateClick'");
    target.itemlayoutRate = finder.castView(view, R.id.itemlayout_rate, "field 'itemlayoutRate'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onRateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.itemlayout_about, "field 'itemlayoutAbout' and method 'onAboutClick'");
    target.itemlayoutAbout = finder.castView(view, R.id.itemlayout_about, "field 'itemlayoutAbout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onAboutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onLogoutClick'");
    target.btnLogout = finder.castView(view, R.id.btn_logout, "field 'btnLogout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onLogoutClick();
      }
    });
    // The pull layout is only stored in its field; no click handler is attached to it.
    view = finder.findRequiredView(source, R.id.pullablelayout, "field 'pullablelayout'");
    target.pullablelayout = finder.castView(view, R.id.pullablelayout, "field 'pullablelayout'");
  }

  /**
   * Nulls exactly the fields bind filled, so the fragment holds no view references afterwards;
   * listeners already set on the views are left in place.
   */
  @Override public void unbind(T target) {
    target.itemlayoutClearcache = null;
    target.itemlayoutFeedback = null;
    target.itemlayoutRate = null;
    target.itemlayoutAbout = null;
    target.btnLogout = null;
    target.pullablelayout = null;
  }
}
