/*
 * Connects the parallax header adapter's five view fields to views in a layout source and lets go
 * of them again. bind looks each id up with findRequiredView and then casts the view to the
 * field's type with castView. unbind nulls the same five fields so the adapter no longer holds the
 * views.
 */
package com.dorvenia.yiqimei.module.me.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MeParallaxHeadAdapter$$ViewBinder<T extends MeParallaxHeadAdapter> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the target field, so an error raised for a missing id or a wrong
        // view type points at that field.
        view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
        target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
        view = finder.findRequiredView(source, R.id.tv_shopname, "field 'tvShopname'");
        target.tvShopname = finder.castView(view, R.id.tv_shopname, "field 'tvShopname'");
        view = finder.findRequiredView(source, R.id.layout_info, "field 'layoutInfo'");
        target.layoutInfo = finder.castView(view, R.id.layout_info, "field 'layoutInfo'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
        target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
        view = finder.findRequiredView(source, R.id.iv_userhead, "field 'ivUserhead'");
        target.ivUserhead = finder.castView(view, R.id.iv_userhead, "field 'ivUserhead'");
    }

    /**
     * Once this runs, any later use of the view fields in the adapter meets null.
     */
    @Override public void unbind(T target) {
        target.tvUsername = null;
        target.tvShopname = null;
        target.layoutInfo = null;
        target.iv_back = null;
        target.ivUserhead = null;
    }
}
