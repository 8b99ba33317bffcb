/*
 * Binds a MeMeiQuanAdapter.FourImageViewHolder: the base row views come through the parent binder,
 * then four image views and the image-count text, so item_me_meiquan_four_imgs must contain all
 * nine ids.
 */
package com.dorvenia.yiqimei.module.me.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;

public class MeMeiQuanAdapter$FourImageViewHolder$$ViewBinder<T extends MeMeiQuanAdapter.FourImageViewHolder> extends MeMeiQuanAdapter$BaseViewHolder$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent call must come first so the shared row views are set before this holder is
        // used; without it ivDot, tvDay and tvDes would stay null when the adapter writes to them.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.iv_img1, "field 'ivImg1'");
        target.ivImg1 = finder.castView(view, R.id.iv_img1, "field 'ivImg1'");
        view = finder.findRequiredView(source, R.id.iv_img2, "field 'ivImg2'");
        target.ivImg2 = finder.castView(view, R.id.iv_img2, "field 'ivImg2'");
        view = finder.findRequiredView(source, R.id.iv_img3, "field 'ivImg3'");
        target.ivImg3 = finder.castView(view, R.id.iv_img3, "field 'ivImg3'");
        view = finder.findRequiredView(source, R.id.iv_img4, "field 'ivImg4'");
        target.ivImg4 = finder.castView(view, R.id.iv_img4, "field 'ivImg4'");
        view = finder.findRequiredView(source, R.id.tv_img_count, "field 'tvImgCount'");
        target.tvImgCount = finder.castView(view, R.id.tv_img_count, "field 'tvImgCount'");
    }

    @Override
    public void unbind(T target) {
        // Clears the parent's four fields first, then this holder's five.
        super.unbind(target);

        target.ivImg1 = null;
        target.ivImg2 = null;
        target.ivImg3 = null;
        target.ivImg4 = null;
        target.tvImgCount = null;
    }
}
