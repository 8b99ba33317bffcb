/*
 * Binds the title bar layout's views into TitlebarFragment's package-visible fields and sets them
 * all to null on unbind. Three of the views are ViewStubs, which the fragment inflates later when
 * it needs them. layoutTitleText and layoutTitleBar are stored as plain Views with no cast. Every
 * lookup is required, so the bound layout must contain each listed id.
 */
package com.dorvenia.yiqimei.common.ui.fragments;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;

public class TitlebarFragment$$ViewBinder<T extends TitlebarFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Only the stubs are bound here; tvBack, ivBack and btn_right are filled in later by the
        // fragment when it inflates these stubs.
        view = finder.findRequiredView(source, R.id.vs_back, "field 'vsBack'");
        target.vsBack = finder.castView(view, R.id.vs_back, "field 'vsBack'");
        view = finder.findRequiredView(source, R.id.vs_back_text, "field 'vsBackText'");
        target.vsBackText = finder.castView(view, R.id.vs_back_text, "field 'vsBackText'");
        view = finder.findRequiredView(source, R.id.vs_right, "field 'vsRight'");
        target.vsRight = finder.castView(view, R.id.vs_right, "field 'vsRight'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.layout_title_text, "field 'layoutTitleText'");
        // No cast is needed because the target field is declared as View.
        target.layoutTitleText = view;
        view = finder.findRequiredView(source, R.id.layout_titlebar, "field 'layoutTitleBar'");
        target.layoutTitleBar = view;
        view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
        target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    }

    @Override
    public void unbind(T target) {
        // unbind clears exactly the eight fields that bind set, and the views made from stubs are
        // cleared in the fragment's onDestroyView.
        target.vsBack = null;
        target.vsBackText = null;
        target.vsRight = null;
        target.tvTitle = null;
        target.layoutTitleText = null;
        target.layoutTitleBar = null;
        target.ivArrow = null;
        target.tvRight = null;
    }
}
