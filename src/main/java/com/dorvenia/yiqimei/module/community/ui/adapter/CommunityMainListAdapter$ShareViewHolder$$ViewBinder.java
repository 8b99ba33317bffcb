/*
 * Attaches a share card's head image, title, description and container to a ShareViewHolder after
 * the base binder has filled the shared header and bottom bar. On unbind it nulls those four
 * fields after the base ones. Each lookup goes through findRequiredView, so a missing id stops the
 * bind with an error naming the field.
 */
package com.dorvenia.yiqimei.module.community.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;

public class CommunityMainListAdapter$ShareViewHolder$$ViewBinder<T extends CommunityMainListAdapter.ShareViewHolder> extends CommunityMainListAdapter$ViewHolder$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Runs first so the inherited fields are set before the card's own.
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.iv_share_head, "field 'ivShareHead'");
        target.ivShareHead = finder.castView(view, R.id.iv_share_head, "field 'ivShareHead'");
        view = finder.findRequiredView(source, R.id.tv_share_title, "field 'tvShareTitle'");
        target.tvShareTitle = finder.castView(view, R.id.tv_share_title, "field 'tvShareTitle'");
        view = finder.findRequiredView(source, R.id.tv_share_des, "field 'tvShareDes'");
        target.tvShareDes = finder.castView(view, R.id.tv_share_des, "field 'tvShareDes'");
        view = finder.findRequiredView(source, R.id.layout_share, "field 'layoutShare'");
        target.layoutShare = finder.castView(view, R.id.layout_share, "field 'layoutShare'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);
        target.ivShareHead = null;
        target.tvShareTitle = null;
        target.tvShareDes = null;
        target.layoutShare = null;
    }
}
