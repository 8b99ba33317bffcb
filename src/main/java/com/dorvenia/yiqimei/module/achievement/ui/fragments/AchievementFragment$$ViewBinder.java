/*
 * Finds the required iv_achi_state view in the source and routes its clicks to the target's
 * onTabClick through a debouncing listener. No fields are stored, so unbind has nothing to clear.
 */
package com.dorvenia.yiqimei.module.achievement.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvenia.yiqimei.R;

public class AchievementFragment$$ViewBinder<T extends AchievementFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_achi_state, "method 'onTabClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
