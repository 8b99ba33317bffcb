/*
 * Connects the MeiQuan header adapter's three view fields (name text, background image and avatar)
 * to views in a layout source. bind looks each id up and casts the view to the field's type, so a
 * missing id or wrong type fails at bind time. unbind nulls all three.
 */
package com.dorvenia.yiqimei.module.me.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MeiQuanParallaxHeadAdapter$$ViewBinder<T extends MeiQuanParallaxHeadAdapter> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
        target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
        view = finder.findRequiredView(source, R.id.iv_background, "field 'ivBackground'");
        target.ivBackground = finder.castView(view, R.id.iv_background, "field 'ivBackground'");
        view = finder.findRequiredView(source, R.id.iv_userhead, "field 'ivUserhead'");
        target.ivUserhead = finder.castView(view, R.id.iv_userhead, "field 'ivUserhead'");
    }

    /**
     * Once this runs, any later use of the fields, such as a stretch update, meets null.
     */
    @Override public void unbind(T target) {
        target.tvUsername = null;
        target.ivBackground = null;
        target.ivUserhead = null;
    }
}
