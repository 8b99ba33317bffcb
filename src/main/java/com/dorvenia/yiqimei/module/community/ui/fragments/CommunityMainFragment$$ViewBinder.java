/*
 * Connects a CommunityMainFragment to the views in its layout. bind looks up each of four views by
 * resource id in the source, casts it to the field's type and stores it on the target. unbind
 * clears the same four fields to null so the fragment no longer holds those views.
 */
package com.dorvenia.yiqimei.module.community.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.view.loadinghelper.LoadingHelperLayout;
import com.dorvenia.yiqimei.common.ui.view.pullable.layout.BaseHeaderView;
import com.dorvenia.yiqimei.common.ui.view.pullable.layout.PullRefreshLayout;

public class CommunityMainFragment$$ViewBinder<T extends CommunityMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup, so a missing id is reported using the field description instead
    // of leaving the field null. Each castView reuses the same id and description for a type
    // mismatch.
    view = finder.findRequiredView(source, R.id.rv_community_list, "field 'rvCommunityList'");
    target.rvCommunityList = (RecyclerView) finder.castView(view, R.id.rv_community_list, "field 'rvCommunityList'");
    view = finder.findRequiredView(source, R.id.pullablelayout, "field 'pullablelayout'");
    target.pullablelayout = (PullRefreshLayout) finder.castView(view, R.id.pullablelayout, "field 'pullablelayout'");
    view = finder.findRequiredView(source, R.id.loadinghelperlayout, "field 'loadinghelperlayout'");
    target.loadinghelperlayout = (LoadingHelperLayout) finder.castView(view, R.id.loadinghelperlayout, "field 'loadinghelperlayout'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = (BaseHeaderView) finder.castView(view, R.id.header, "field 'header'");
  }

  @Override
  public void unbind(T target) {
    // Must mirror bind, so every field set there is nulled here.
    target.rvCommunityList = null;
    target.pullablelayout = null;
    target.loadinghelperlayout = null;
    target.header = null;
  }
}
