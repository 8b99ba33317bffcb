/*
 * Binds the four views of the launcher transition layout into the fragment's fields, failing if
 * any id is missing, and clears them again on unbind.
 */
package com.dorvenia.yiqimei.module.launcher.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;

public class TransitionsFragment$$ViewBinder<T extends TransitionsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.iv_text, "field 'ivText'");
    target.ivText = finder.castView(view, R.id.iv_text, "field 'ivText'");
    view = finder.findRequiredView(source, R.id.view_reveal, "field 'viewReveal'");
    // viewReveal is a plain View, so it is assigned without a cast.
    target.viewReveal = view;
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the view references once the view is torn down.
    target.ivPic = null;
    target.ivLogo = null;
    target.ivText = null;
    target.viewReveal = null;
  }
}
