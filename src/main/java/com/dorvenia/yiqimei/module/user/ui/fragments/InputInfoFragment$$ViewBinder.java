/*
 * Binds InputInfoFragment's views and click handlers to match the fragment's @Bind and @OnClick
 * declarations. bind looks up each required view in source, casts it into the target field, and
 * attaches listeners that call the fragment's changeSex, openSelectDialog or submit. unbind clears
 * the fields again. bind must run before the fragment touches its view fields.
 */
package com.dorvenia.yiqimei.module.user.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvenia.yiqimei.R;

public class InputInfoFragment$$ViewBinder<T extends com.dorvenia.yiqimei.module.user.ui.fragments.InputInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from source; the text names the field or
    // method for that error message.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'openSelectDialog'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSelectDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'etNickname'");
    target.etNickname = finder.castView(view, R.id.et_nickname, "field 'etNickname'");
    view = finder.findRequiredView(source, R.id.layout_input_name, "field 'layoutInputName'");
    target.layoutInputName = finder.castView(view, R.id.layout_input_name, "field 'layoutInputName'");
    view = finder.findRequiredView(source, R.id.layout_input_sex, "field 'layoutInputSex'");
    target.layoutInputSex = finder.castView(view, R.id.layout_input_sex, "field 'layoutInputSex'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_man, "field 'btnMan' and method 'changeSex'");
    target.btnMan = finder.castView(view, R.id.btn_man, "field 'btnMan'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so changeSex can tell from its tag which sex button it
        // was.
        target.changeSex(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_woman, "field 'btnWoman' and method 'changeSex'");
    target.btnWoman = finder.castView(view, R.id.btn_woman, "field 'btnWoman'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeSex(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_secrete, "field 'btnSecrete' and method 'changeSex'");
    target.btnSecrete = finder.castView(view, R.id.btn_secrete, "field 'btnSecrete'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeSex(p0);
      }
    });
    // iv_camera gets only a listener, no field, and opens the same photo dialog as iv_head.
    view = finder.findRequiredView(source, R.id.iv_camera, "method 'openSelectDialog'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSelectDialog();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivHead = null;
    target.etNickname = null;
    target.layoutInputName = null;
    target.layoutInputSex = null;
    target.btnSubmit = null;
    target.btnMan = null;
    target.btnWoman = null;
    target.btnSecrete = null;
  }
}
