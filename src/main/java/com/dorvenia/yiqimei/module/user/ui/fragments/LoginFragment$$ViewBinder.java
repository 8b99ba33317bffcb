/*
 * Connects the login layout to a LoginFragment. bind finds each required view by resource id in
 * source, casts it into the matching target field, and gives the login, register and
 * forgot-password views click listeners that call the fragment's handlers. unbind sets the same
 * five fields back to null, so the fragment's view fields hold values only between bind and
 * unbind.
 */
package com.dorvenia.yiqimei.module.user.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvenia.yiqimei.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error ButterKnife raises when the id is absent
    // from source, so a layout missing this view fails at bind time.
    view = finder.findRequiredView(source, R.id.et_phonernumber, "field 'etPhonernumber'");
    // castView's return type comes from the target field, so the view is assigned as an EditText.
    target.etPhonernumber = finder.castView(view, R.id.et_phonernumber, "field 'etPhonernumber'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'toLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap calls toLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_reg, "field 'btnReg' and method 'toReg'");
    target.btnReg = finder.castView(view, R.id.btn_reg, "field 'btnReg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toReg();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fortgetpassowrd, "field 'tvFortgetpassowrd' and method 'toForgetPassword'");
    target.tvFortgetpassowrd = finder.castView(view, R.id.tv_fortgetpassowrd, "field 'tvFortgetpassowrd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toForgetPassword();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the fragment's references to the views, so these fields must not
    // be used after unbind.
    target.etPhonernumber = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.btnReg = null;
    target.tvFortgetpassowrd = null;
  }
}
