/*
 * Wires the home fragment's layout to its fields and click handlers. bind looks up each view by id
 * in source and stores it on target, casting it with castView when the field's type is narrower
 * than View. The five tab layouts and the more button also get click listeners that call back into
 * target. unbind nulls the same thirteen fields so the fragment stops referencing the views.
 */
package com.dorvenia.yiqimei.module.launcher.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvenia.yiqimei.R;

public class HomeFragment$$ViewBinder<T extends com.dorvenia.yiqimei.module.launcher.ui.fragments.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found in source and uses the quoted description
    // in its message, so a layout that lacks any of these ids fails at bind time instead of
    // leaving a field null.
    view = finder.findRequiredView(source, R.id.iv_dot_order, "field 'ivDotOrder'");
    target.ivDotOrder = finder.castView(view, R.id.iv_dot_order, "field 'ivDotOrder'");
    view = finder.findRequiredView(source, R.id.iv_dot_contact, "field 'ivDotContact'");
    target.ivDotContact = finder.castView(view, R.id.iv_dot_contact, "field 'ivDotContact'");
    view = finder.findRequiredView(source, R.id.iv_dot_community, "field 'ivDotCommunity'");
    target.ivDotCommunity = finder.castView(view, R.id.iv_dot_community, "field 'ivDotCommunity'");
    view = finder.findRequiredView(source, R.id.iv_dot_me, "field 'ivDotMe'");
    target.ivDotMe = finder.castView(view, R.id.iv_dot_me, "field 'ivDotMe'");
    view = finder.findRequiredView(source, R.id.realtabcontent, "field 'realtabcontent'");
    target.realtabcontent = finder.castView(view, R.id.realtabcontent, "field 'realtabcontent'");
    // Fields typed View take the found view directly, with no castView. DebouncingOnClickListener
    // drops a click that arrives while an earlier click is still pending, so rapid repeated taps
    // do not each reach onTabClick.
    view = finder.findRequiredView(source, R.id.layout_order, "field 'layoutOrder' and method 'onTabClick'");
    target.layoutOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five tab layouts call the same onTabClick and pass the clicked view, so the handler
        // can read that view's tag.
        target.onTabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_contact, "field 'layoutContact' and method 'onTabClick'");
    target.layoutContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_achievement, "field 'layoutAchievement' and method 'onTabClick'");
    target.layoutAchievement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    // The more button is both cast and given a listener. Its handler takes no argument, so the
    // clicked view is not passed on.
    view = finder.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onMoreTabClick'");
    target.iv_more = finder.castView(view, R.id.iv_more, "field 'iv_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreTabClick();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_community, "field 'layoutCommunity' and method 'onTabClick'");
    target.layoutCommunity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_me, "field 'layoutMe' and method 'onTabClick'");
    target.layoutMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_tabs, "field 'layoutTabs'");
    target.layoutTabs = finder.castView(view, R.id.layout_tabs, "field 'layoutTabs'");
    view = finder.findRequiredView(source, R.id.moreContent, "field 'moreContent'");
    target.moreContent = finder.castView(view, R.id.moreContent, "field 'moreContent'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners set in bind stay on the views.
    target.ivDotOrder = null;
    target.ivDotContact = null;
    target.ivDotCommunity = null;
    target.ivDotMe = null;
    target.realtabcontent = null;
    target.layoutOrder = null;
    target.layoutContact = null;
    target.layoutAchievement = null;
    target.iv_more = null;
    target.layoutCommunity = null;
    target.layoutMe = null;
    target.layoutTabs = null;
    target.moreContent = null;
  }
}
