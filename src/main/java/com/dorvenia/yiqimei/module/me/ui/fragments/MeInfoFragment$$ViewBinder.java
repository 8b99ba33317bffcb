/*
 * Wires the views of MeInfoFragment's layout into the fragment's fields and routes their clicks to
 * its handler methods. `bind` looks up each required view by id, casts it into the matching field
 * and, for the six item rows, attaches a click listener that calls the fragment's handler.
 * `unbind` clears the same eight fields once the view is gone.
 */
package com.dorvenia.yiqimei.module.me.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.view.itemlayout.ItemLayout;
import com.yz.pullablelayout.PullableLayout;

public class MeInfoFragment$$ViewBinder<T extends com.dorvenia.yiqimei.module.me.ui.fragments.MeInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is a required view, so a missing id fails during binding rather than leaving a
   * field null. The description string names the field and method, so the failure message says
   * which binding broke.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.itemlayout_userhead, "field 'itemlayoutUserhead' and method 'onUserHeadImgClick'");
    target.itemlayoutUserhead = finder.castView(view, R.id.itemlayout_userhead, "field 'itemlayoutUserhead'");
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click on a
    // bound view is still pending. A fast double tap therefore runs `onUserHeadImgClick` only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserHeadImgClick();
      }
    });
    view = finder.findRequiredView(source, R.id.itemlayout_nickname, "field 'itemlayoutNickname' and method 'onNickNameClick'");
    target.itemlayoutNickname = finder.castView(view, R.id.itemlayout_nickname, "field 'itemlayoutNickname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNickNameClick();
      }
    });
    view = finder.findRequiredView(source, R.id.itemlayout_server, "field 'itemlayoutServer' and method 'onServerClick'");
    target.itemlayoutServer = finder.castView(view, R.id.itemlayout_server, "field 'itemlayoutServer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServerClick();
      }
    });
    view = finder.findRequiredView(source, R.id.itemlayout_describe, "field 'itemlayoutDescribe' and method 'onDescribeClick'");
    target.itemlayoutDescribe = finder.castView(view, R.id.itemlayout_describe, "field 'itemlayoutDescribe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDescribeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.itemlayout_shop_info, "field 'itemlayoutShopInfo' and method 'onShopInfoClick'");
    target.itemlayoutShopInfo = finder.castView(view, R.id.itemlayout_shop_info, "field 'itemlayoutShopInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopInfoClick();
      }
    });
    view = finder.findRequiredView(source, R.id.itemlayout_works, "field 'itemlayoutWorks' and method 'onWorksClick'");
    target.itemlayoutWorks = finder.castView(view, R.id.itemlayout_works, "field 'itemlayoutWorks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWorksClick();
      }
    });
    // The works list and the pull layout have no click handler, so only their fields are filled.
    view = finder.findRequiredView(source, R.id.rv_works, "field 'rvWorks'");
    target.rvWorks = finder.castView(view, R.id.rv_works, "field 'rvWorks'");
    view = finder.findRequiredView(source, R.id.pullablelayout, "field 'pullablelayout'");
    target.pullablelayout = finder.castView(view, R.id.pullablelayout, "field 'pullablelayout'");
  }

  /**
   * Only the fields are cleared. The listeners set in `bind` stay on the views and are released
   * along with them.
   */
  @Override
  public void unbind(T target) {
    target.itemlayoutUserhead = null;
    target.itemlayoutNickname = null;
    target.itemlayoutServer = null;
    target.itemlayoutDescribe = null;
    target.itemlayoutShopInfo = null;
    target.itemlayoutWorks = null;
    target.rvWorks = null;
    target.pullablelayout = null;
  }
}
