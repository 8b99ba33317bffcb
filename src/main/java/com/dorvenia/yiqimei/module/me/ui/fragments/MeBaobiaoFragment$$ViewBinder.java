/*
 * Binds the report screen's back icon, its daily and monthly tabs, and two frames, casting each to
 * its widget type; unbind clears all five fields.
 */
package com.dorvenia.yiqimei.module.me.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;

public class MeBaobiaoFragment$$ViewBinder<T extends MeBaobiaoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = (View) finder.findRequiredView(source, R.id.tv_daily, "field 'tvDaily'");
    target.tvDaily = (TextView) finder.castView(view, R.id.tv_daily, "field 'tvDaily'");
    view = (View) finder.findRequiredView(source, R.id.tv_monthly, "field 'tvMonthly'");
    target.tvMonthly = (TextView) finder.castView(view, R.id.tv_monthly, "field 'tvMonthly'");
    // The statement frame is the container into which MeBaobiaoFragment places the daily or
    // monthly child fragment.
    view = (View) finder.findRequiredView(source, R.id.statement, "field 'statement'");
    target.statement = (FrameLayout) finder.castView(view, R.id.statement, "field 'statement'");
    view = (View) finder.findRequiredView(source, R.id.fl_content, "field 'flcontent'");
    target.flcontent = (FrameLayout) finder.castView(view, R.id.fl_content, "field 'flcontent'");
  }

  @Override
  public void unbind(T target) {
    // Releases every bound view, so the target no longer references them after it is unbound.
    target.ivBack = null;
    target.tvDaily = null;
    target.tvMonthly = null;
    target.statement = null;
    target.flcontent = null;
  }
}
