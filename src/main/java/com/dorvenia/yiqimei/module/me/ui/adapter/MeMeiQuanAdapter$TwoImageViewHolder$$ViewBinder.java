/*
 * Binds a MeMeiQuanAdapter.TwoImageViewHolder: the shared row views come through the base binder,
 * then two image views and the image-count text, so the two-image layout needs seven ids.
 */
package com.dorvenia.yiqimei.module.me.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;

public class MeMeiQuanAdapter$TwoImageViewHolder$$ViewBinder<T extends MeMeiQuanAdapter.TwoImageViewHolder> extends MeMeiQuanAdapter$BaseViewHolder$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The adapter loads images into ivImg1 and ivImg2 and sets tvImgCount, after
        // updateNormalViews has used the shared fields, so all seven fields must be set here.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.iv_img1, "field 'ivImg1'");
        target.ivImg1 = finder.castView(view, R.id.iv_img1, "field 'ivImg1'");
        view = finder.findRequiredView(source, R.id.iv_img2, "field 'ivImg2'");
        target.ivImg2 = finder.castView(view, R.id.iv_img2, "field 'ivImg2'");
        view = finder.findRequiredView(source, R.id.tv_img_count, "field 'tvImgCount'");
        target.tvImgCount = finder.castView(view, R.id.tv_img_count, "field 'tvImgCount'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.ivImg1 = null;
        target.ivImg2 = null;
        target.tvImgCount = null;
    }
}
