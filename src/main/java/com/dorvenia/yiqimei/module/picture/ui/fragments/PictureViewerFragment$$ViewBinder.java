/*
 * Looks up the viewer's pager and position label by id in source, casts each to its field type and
 * assigns it; unbind sets both fields back to null. A missing id makes findRequiredView fail at
 * bind time instead of leaving a field null.
 */
package com.dorvenia.yiqimei.module.picture.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.view.YQMViewPager;

public class PictureViewerFragment$$ViewBinder<T extends com.dorvenia.yiqimei.module.picture.ui.fragments.PictureViewerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_image, "field 'vpImage'");
    target.vpImage = (YQMViewPager) finder.castView(view, R.id.vp_image, "field 'vpImage'");
    view = finder.findRequiredView(source, R.id.tv_current, "field 'tvCurrent'");
    target.tvCurrent = (TextView) finder.castView(view, R.id.tv_current, "field 'tvCurrent'");
  }

  @Override public void unbind(T target) {
    target.vpImage = null;
    target.tvCurrent = null;
  }
}
