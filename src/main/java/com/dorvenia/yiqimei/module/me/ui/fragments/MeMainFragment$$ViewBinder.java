/*
 * Wires the views of MeMainFragment's layout into its fields and hooks row clicks to its handlers.
 * `bind` binds eight fields, six of which also get a click listener calling the matching handler.
 * Two more rows (`itemlayout_tubiao` and `itemlayout_goal`) receive only a listener and no field.
 * `unbind` clears the eight fields.
 */
package com.dorvenia.yiqimei.module.me.ui.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.view.itemlayout.ItemLayout;
import com.yz.pullablelayout.PullableLayout;

public class MeMainFragment$$ViewBinder<T extends com.dorvenia.yiqimei.module.me.ui.fragments.MeMainFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is a required lookup, so an absent id stops binding with a message built from the
   * description string.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The row is cast to `ItemLayout` through the field's type, so a view of another type in the
    // layout fails at the cast.
    view = finder.findRequiredView(source, R.id.itemlayout_info, "field 'itemlayoutInfo' and method 'onInfoClick'");
    target.itemlayoutInfo = finder.castView(view, R.id.itemlayout_info, "field 'itemlayoutInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoClick();
      }
    });
    view = finder.findRequiredView(source, R.id.itemlayout_meiquan, "field 'itemlayoutMeiquan' and method 'onMeiQuanClick'");
    target.itemlayoutMeiquan = finder.castView(view, R.id.itemlayout_meiquan, "field 'itemlayoutMeiquan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMeiQuanClick();
      }
    });
    view = finder.findRequiredView(source, R.id.itemlayout_evaluate, "field 'itemlayoutEvaluate' and method 'onBarberCommentClick'");
    target.itemlayoutEvaluate = finder.castView(view, R.id.itemlayout_evaluate, "field 'itemlayoutEvaluate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBarberCommentClick();
      }
    });
    view = finder.findRequiredView(source, R.id.itemlayout_orderhistory, "field 'itemlayoutOrderhistory' and method 'onOrderHistoryClick'");
    target.itemlayoutOrderhistory = finder.castView(view, R.id.itemlayout_orderhistory, "field 'itemlayoutOrderhistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderHistoryClick();
      }
    });
    // The pull layout, head layout and scroll view have no handler and are bound only to their
    // fields.
    view = finder.findRequiredView(source, R.id.pullablelayout, "field 'pullablelayout'");
    target.pullablelayout = finder.castView(view, R.id.pullablelayout, "field 'pullablelayout'");
    view = finder.findRequiredView(source, R.id.layout_me_main_head, "field 'layoutMeMainHead'");
    target.layoutMeMainHead = finder.castView(view, R.id.layout_me_main_head, "field 'layoutMeMainHead'");
    view = finder.findRequiredView(source, R.id.itemlayout_system_setting, "field 'itemlayoutSystemSetting' and method 'onSystemSettingClick'");
    target.itemlayoutSystemSetting = finder.castView(view, R.id.itemlayout_system_setting, "field 'itemlayoutSystemSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSystemSettingClick();
      }
    });
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // The row is looked up just to attach the listener, so the fragment holds no reference to it
    // and `unbind` has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.itemlayout_tubiao, "method 'onBaobiaoClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBaobiaoClick();
      }
    });
    // Like the row above, this one gets a handler but no field.
    view = finder.findRequiredView(source, R.id.itemlayout_goal, "method 'onMonthlyGoalClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMonthlyGoalClick();
      }
    });
  }

  /**
   * Only the fields are nulled. The click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.itemlayoutInfo = null;
    target.itemlayoutMeiquan = null;
    target.itemlayoutEvaluate = null;
    target.itemlayoutOrderhistory = null;
    target.pullablelayout = null;
    target.layoutMeMainHead = null;
    target.itemlayoutSystemSetting = null;
    target.scrollView = null;
  }
}
