/*
 * Wires the goal-setting fragment's views to its fields through ButterKnife. bind finds each
 * required view by id in the source, casts it into the matching target field, and routes clicks on
 * the confirm and back views to onTextClick. unbind clears those fields so the fragment stops
 * holding views after teardown.
 */
package com.dorvenia.yiqimei.module.achievement.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvenia.yiqimei.R;

public class AchievementGoalSettingFragment$$ViewBinder<T extends com.dorvenia.yiqimei.module.achievement.ui.fragments.AchievementGoalSettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_achi_title, "field 'tv_achi_title'");
    target.tv_achi_title = finder.castView(view, R.id.tv_achi_title, "field 'tv_achi_title'");
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onTextClick'");
    target.tv_ok = finder.castView(view, R.id.tv_ok, "field 'tv_ok'");
    // The debouncing listener drops rapid repeated clicks, so a double tap on confirm reaches
    // onTextClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTextClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_achi_back, "field 'tv_achi_back' and method 'onTextClick'");
    target.tv_achi_back = finder.castView(view, R.id.tv_achi_back, "field 'tv_achi_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTextClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_goal, "field 'et_goal'");
    target.et_goal = finder.castView(view, R.id.et_goal, "field 'et_goal'");
  }

  /**
   * Must follow bind; nulling the four fields releases the view references until the next bind.
   */
  @Override public void unbind(T target) {
    target.tv_achi_title = null;
    target.tv_ok = null;
    target.tv_achi_back = null;
    target.et_goal = null;
  }
}
