/*
 * Connects the four views of the edit page to MeEditInfoFragment's fields and routes taps on the
 * submit button to onSubmitClick. unbind clears the fields again.
 */
package com.dorvenia.yiqimei.module.me.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvenia.yiqimei.R;

// Generated code from Butter Knife. Do not modify!
public class MeEditInfoFragment$$ViewBinder<T extends MeEditInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_text, "field 'etText'");
    target.etText = finder.castView(view, R.id.et_text, "field 'etText'");
    view = finder.findRequiredView(source, R.id.tv_text_count, "field 'tvTextCount'");
    target.tvTextCount = finder.castView(view, R.id.tv_text_count, "field 'tvTextCount'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
    // The description names both the field and the click method, because a failed lookup here
    // breaks both.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmitClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // DebouncingOnClickListener filters out rapid repeat taps, so a quick double tap reaches
    // onSubmitClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSubmitClick();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listener stays on the button view itself.
   */
  @Override public void unbind(T target) {
    target.etText = null;
    target.tvTextCount = null;
    target.tvHint = null;
    target.btnSubmit = null;
  }
}
