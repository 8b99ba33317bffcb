/*
 * Binds the shop info fragment's four text views, its info container and its change button into
 * the target's fields by id. Every lookup is required, so a layout missing any of these ids fails
 * during bind. No click listeners are attached here; unbind nulls the same six fields.
 */
package com.dorvenia.yiqimei.module.me.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;

public class ShopInfoFragment$$ViewBinder<T extends com.dorvenia.yiqimei.module.me.ui.fragments.ShopInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_shopname, "field 'tvShopname'");
    target.tvShopname = finder.castView(view, R.id.tv_shopname, "field 'tvShopname'");
    view = finder.findRequiredView(source, R.id.tv_shopaddr, "field 'tvShopaddr'");
    target.tvShopaddr = finder.castView(view, R.id.tv_shopaddr, "field 'tvShopaddr'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_technicaltitle, "field 'tvTechnicaltitle'");
    target.tvTechnicaltitle = finder.castView(view, R.id.tv_technicaltitle, "field 'tvTechnicaltitle'");
    view = finder.findRequiredView(source, R.id.layout_shop_info, "field 'layoutShopInfo'");
    target.layoutShopInfo = finder.castView(view, R.id.layout_shop_info, "field 'layoutShopInfo'");
    // Bound as a field only; the fragment sets the click listener itself in the UI manager's
    // initView.
    view = finder.findRequiredView(source, R.id.btn_change, "field 'btnChange'");
    target.btnChange = finder.castView(view, R.id.btn_change, "field 'btnChange'");
  }

  @Override public void unbind(T target) {
    target.tvShopname = null;
    target.tvShopaddr = null;
    target.tvName = null;
    target.tvTechnicaltitle = null;
    target.layoutShopInfo = null;
    target.btnChange = null;
  }
}
