/*
 * Attaches the views every community row shares to a ViewHolder and nulls them on unbind: avatar,
 * name, time, comment count and area, nice icon, nice count and area, and the bottom button bar.
 * Both subclass binders call this bind and unbind first through super, so this is where the shared
 * fields are filled and cleared. It has no binder superclass and implements the ButterKnife
 * ViewBinder contract directly.
 */
package com.dorvenia.yiqimei.module.community.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;

public class CommunityMainListAdapter$ViewHolder$$ViewBinder<T extends CommunityMainListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each required lookup fails with an error naming the quoted field if source lacks the id.
        view = finder.findRequiredView(source, R.id.iv_userhead, "field 'ivUserhead'");
        target.ivUserhead = finder.castView(view, R.id.iv_userhead, "field 'ivUserhead'");
        view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
        target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'");
        target.tvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'tvCommentCount'");
        view = finder.findRequiredView(source, R.id.layout_comment, "field 'layoutComment'");
        target.layoutComment = finder.castView(view, R.id.layout_comment, "field 'layoutComment'");
        view = finder.findRequiredView(source, R.id.iv_nice, "field 'ivNice'");
        target.ivNice = finder.castView(view, R.id.iv_nice, "field 'ivNice'");
        view = finder.findRequiredView(source, R.id.tv_nice_count, "field 'tvNiceCount'");
        target.tvNiceCount = finder.castView(view, R.id.tv_nice_count, "field 'tvNiceCount'");
        view = finder.findRequiredView(source, R.id.layout_nice, "field 'layoutNice'");
        target.layoutNice = finder.castView(view, R.id.layout_nice, "field 'layoutNice'");
        view = finder.findRequiredView(source, R.id.layout_bottom_buttons, "field 'layoutBottomButtons'");
        // No castView step here, because the field is a plain View and any view type with this id
        // fits.
        target.layoutBottomButtons = view;
    }

    @Override public void unbind(T target) {
        target.ivUserhead = null;
        target.tvUsername = null;
        target.tvTime = null;
        target.tvCommentCount = null;
        target.layoutComment = null;
        target.ivNice = null;
        target.tvNiceCount = null;
        target.layoutNice = null;
        target.layoutBottomButtons = null;
    }
}
