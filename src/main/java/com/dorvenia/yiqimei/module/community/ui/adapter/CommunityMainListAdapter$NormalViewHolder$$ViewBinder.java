/*
 * Attaches a normal post row's description text, nine image cells and image grid to a
 * NormalViewHolder, and clears them again on unbind. bind first lets the base ViewHolder binder
 * fill the shared header and bottom-bar fields. It then looks up each extra view by id from source
 * through the ButterKnife Finder and casts it to the field's type. unbind mirrors this: it calls
 * the base first and then nulls the same eleven fields.
 */
package com.dorvenia.yiqimei.module.community.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;

public class CommunityMainListAdapter$NormalViewHolder$$ViewBinder<T extends CommunityMainListAdapter.NormalViewHolder> extends CommunityMainListAdapter$ViewHolder$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first so the user header and bottom-bar fields that
        // NormalViewHolder inherits are filled before the row-specific ones.
        super.bind(finder, target, source);
        View view;
        // If source lacks the id, findRequiredView fails with an error naming the quoted field.
        // castView does the same when the view's type does not fit the field, so a layout missing
        // any of these ids breaks the bind instead of leaving a null.
        view = finder.findRequiredView(source, R.id.tv_des, "field 'tvDes'");
        target.tvDes = finder.castView(view, R.id.tv_des, "field 'tvDes'");
        view = finder.findRequiredView(source, R.id.iv_img1, "field 'ivImg1'");
        target.ivImg1 = finder.castView(view, R.id.iv_img1, "field 'ivImg1'");
        view = finder.findRequiredView(source, R.id.iv_img2, "field 'ivImg2'");
        target.ivImg2 = finder.castView(view, R.id.iv_img2, "field 'ivImg2'");
        view = finder.findRequiredView(source, R.id.iv_img3, "field 'ivImg3'");
        target.ivImg3 = finder.castView(view, R.id.iv_img3, "field 'ivImg3'");
        view = finder.findRequiredView(source, R.id.iv_img4, "field 'ivImg4'");
        target.ivImg4 = finder.castView(view, R.id.iv_img4, "field 'ivImg4'");
        view = finder.findRequiredView(source, R.id.iv_img5, "field 'ivImg5'");
        target.ivImg5 = finder.castView(view, R.id.iv_img5, "field 'ivImg5'");
        view = finder.findRequiredView(source, R.id.iv_img6, "field 'ivImg6'");
        target.ivImg6 = finder.castView(view, R.id.iv_img6, "field 'ivImg6'");
        view = finder.findRequiredView(source, R.id.iv_img7, "field 'ivImg7'");
        target.ivImg7 = finder.castView(view, R.id.iv_img7, "field 'ivImg7'");
        view = finder.findRequiredView(source, R.id.iv_img8, "field 'ivImg8'");
        target.ivImg8 = finder.castView(view, R.id.iv_img8, "field 'ivImg8'");
        view = finder.findRequiredView(source, R.id.iv_img9, "field 'ivImg9'");
        target.ivImg9 = finder.castView(view, R.id.iv_img9, "field 'ivImg9'");
        view = finder.findRequiredView(source, R.id.layout_imgs, "field 'layoutImgs'");
        target.layoutImgs = finder.castView(view, R.id.layout_imgs, "field 'layoutImgs'");
    }

    @Override public void unbind(T target) {
        // The base call clears the inherited shared fields, and the lines below drop this holder's
        // own view references.
        super.unbind(target);
        target.tvDes = null;
        target.ivImg1 = null;
        target.ivImg2 = null;
        target.ivImg3 = null;
        target.ivImg4 = null;
        target.ivImg5 = null;
        target.ivImg6 = null;
        target.ivImg7 = null;
        target.ivImg8 = null;
        target.ivImg9 = null;
        target.layoutImgs = null;
    }
}
