/*
 * Binds a MeMeiQuanAdapter.ThreeImageViewHolder: the base binder first sets the four shared row
 * views, then three image views and the image-count text follow, giving eight ids that the
 * three-image layout must hold.
 */
package com.dorvenia.yiqimei.module.me.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;

public class MeMeiQuanAdapter$ThreeImageViewHolder$$ViewBinder<T extends MeMeiQuanAdapter.ThreeImageViewHolder> extends MeMeiQuanAdapter$BaseViewHolder$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Fills the shared row views that updateNormalViews writes for every row type; without
        // this call those fields would stay null.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.iv_img1, "field 'ivImg1'");
        target.ivImg1 = finder.castView(view, R.id.iv_img1, "field 'ivImg1'");
        view = finder.findRequiredView(source, R.id.iv_img2, "field 'ivImg2'");
        target.ivImg2 = finder.castView(view, R.id.iv_img2, "field 'ivImg2'");
        view = finder.findRequiredView(source, R.id.iv_img3, "field 'ivImg3'");
        target.ivImg3 = finder.castView(view, R.id.iv_img3, "field 'ivImg3'");
        view = finder.findRequiredView(source, R.id.tv_img_count, "field 'tvImgCount'");
        target.tvImgCount = finder.castView(view, R.id.tv_img_count, "field 'tvImgCount'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the shared fields first, then the four added here.
        super.unbind(target);

        target.ivImg1 = null;
        target.ivImg2 = null;
        target.ivImg3 = null;
        target.tvImgCount = null;
    }
}
