/*
 * Binds ContactEditFragment's four view fields to their layout ids and wires a click on the submit
 * button to onSubmitClick. unbind sets those same fields back to null, so the fragment holds no
 * views after teardown.
 */
package com.dorvenia.yiqimei.module.contact.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvenia.yiqimei.R;

public class ContactEditFragment$$ViewBinder<T extends com.dorvenia.yiqimei.module.contact.ui.fragments.ContactEditFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout, and the description string
    // names the field in the error.
    view = finder.findRequiredView(source, R.id.et_text, "field 'etText'");
    target.etText = finder.castView(view, R.id.et_text, "field 'etText'");
    view = finder.findRequiredView(source, R.id.tv_text_count, "field 'tvTextCount'");
    target.tvTextCount = finder.castView(view, R.id.tv_text_count, "field 'tvTextCount'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmitClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // DebouncingOnClickListener drops a click that comes right after one still being handled, so
    // rapid taps do not each call onSubmitClick.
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
   * Clears each field that bind set, so no view is reached through the fragment after unbind.
   */
  @Override public void unbind(T target) {
    target.etText = null;
    target.tvTextCount = null;
    target.tvHint = null;
    target.btnSubmit = null;
  }
}
