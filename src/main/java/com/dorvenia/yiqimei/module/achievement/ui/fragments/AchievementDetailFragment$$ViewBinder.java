/*
 * Finds each required view of the achievement detail layout in the given source, stores it on the
 * target fragment (cast to the field's type where needed), and routes clicks from the back label,
 * the three metric tabs and the day/month icon to the fragment's single onTabClick handler. bind
 * must run after the layout exists. unbind nulls the same ten fields so the fragment keeps no view
 * references after teardown.
 */
package com.dorvenia.yiqimei.module.achievement.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvenia.yiqimei.R;

public class AchievementDetailFragment$$ViewBinder<T extends AchievementDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in the source, so
    // every id listed here must exist in the layout being bound.
    view = (View) finder.findRequiredView(source, R.id.tv_achi_title, "field 'tv_achi_title'");
    target.tv_achi_title = (TextView) finder.castView(view, R.id.tv_achi_title, "field 'tv_achi_title'");
    view = (View) finder.findRequiredView(source, R.id.tv_achi_back, "field 'tv_achi_back' and method 'onTabClick'");
    target.tv_achi_back = (TextView) finder.castView(view, R.id.tv_achi_back, "field 'tv_achi_back'");
    // All four clickable views share one handler, which tells them apart by view id; the
    // debouncing listener ignores a quick second tap instead of running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_yeji, "field 'tv_yeji' and method 'onTabClick'");
    target.tv_yeji = (TextView) finder.castView(view, R.id.tv_yeji, "field 'tv_yeji'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_renci, "field 'tv_renci' and method 'onTabClick'");
    target.tv_renci = (TextView) finder.castView(view, R.id.tv_renci, "field 'tv_renci'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_kedanjia, "field 'tv_kedanjia' and method 'onTabClick'");
    target.tv_kedanjia = (TextView) finder.castView(view, R.id.tv_kedanjia, "field 'tv_kedanjia'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    // The three underline views are held as plain View fields, so they are stored without a cast.
    view = (View) finder.findRequiredView(source, R.id.view_line_yeji, "field 'view_line_yeji'");
    target.view_line_yeji = view;
    view = (View) finder.findRequiredView(source, R.id.view_line_renci, "field 'view_line_renci'");
    target.view_line_renci = view;
    view = (View) finder.findRequiredView(source, R.id.view_line_kedanjia, "field 'view_line_kedanjia'");
    target.view_line_kedanjia = view;
    view = (View) finder.findRequiredView(source, R.id.iv_achi_state, "field 'iv_achi_state' and method 'onTabClick'");
    target.iv_achi_state = (ImageView) finder.castView(view, R.id.iv_achi_state, "field 'iv_achi_state'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.fl_content, "field 'fl_content'");
    target.fl_content = (FrameLayout) finder.castView(view, R.id.fl_content, "field 'fl_content'");
  }

  /**
   * Nulls exactly the ten fields assigned in bind; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.tv_achi_title = null;
    target.tv_achi_back = null;
    target.tv_yeji = null;
    target.tv_renci = null;
    target.tv_kedanjia = null;
    target.view_line_yeji = null;
    target.view_line_renci = null;
    target.view_line_kedanjia = null;
    target.iv_achi_state = null;
    target.fl_content = null;
  }
}
