/*
 * Looks up each view of the shop-binding screen in the given source, casts it to the widget type
 * of the matching field, and stores it on the target. The submit button also gets a click listener
 * that calls the target's submit handler. The unbind method clears the same seven fields. Each
 * description string names the field, and for the button also the method, that the lookup serves.
 */
package com.dorvenia.yiqimei.module.me.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvenia.yiqimei.R;

public class BindShopFragment$$ViewBinder<T extends BindShopFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_shopname, "field 'tvShopname'");
    target.tvShopname = (TextView) finder.castView(view, R.id.tv_shopname, "field 'tvShopname'");
    view = (View) finder.findRequiredView(source, R.id.tv_shopaddr, "field 'tvShopaddr'");
    target.tvShopaddr = (TextView) finder.castView(view, R.id.tv_shopaddr, "field 'tvShopaddr'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = (View) finder.findRequiredView(source, R.id.tv_technicaltitle, "field 'tvTechnicaltitle'");
    target.tvTechnicaltitle = (TextView) finder.castView(view, R.id.tv_technicaltitle, "field 'tvTechnicaltitle'");
    view = (View) finder.findRequiredView(source, R.id.layout_shop_info, "field 'layoutShopInfo'");
    target.layoutShopInfo = (LinearLayout) finder.castView(view, R.id.layout_shop_info, "field 'layoutShopInfo'");
    // This one view both fills btnSubmit and receives the click listener below, so its description
    // names the field and the method.
    view = (View) finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmitClick'");
    target.btnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so a quick double tap calls
    // onSubmitClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View view) {
				target.onSubmitClick();
			}
    	});
    view = (View) finder.findRequiredView(source, R.id.et_bindcode, "field 'etBindCode'");
    target.etBindCode = (EditText) finder.castView(view, R.id.et_bindcode, "field 'etBindCode'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, so the target no longer references these views once it is
    // unbound.
    target.tvShopname = null;
    target.tvShopaddr = null;
    target.tvName = null;
    target.tvTechnicaltitle = null;
    target.layoutShopInfo = null;
    target.btnSubmit = null;
    target.etBindCode = null;
  }
}
