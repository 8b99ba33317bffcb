/*
 * Wires the welcome fragment's views to its fields. bind looks up the pager, the indicator and the
 * next button in the source view, and casts each one into the target's field. It also gives the
 * button a debouncing click listener that calls onNextClick. unbind clears those three fields.
 */
package com.dorvenia.yiqimei.module.launcher.ui.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.view.YQMViewPager;

import me.relex.circleindicator.CircleIndicator;

public class WelcomeFragment$$ViewBinder<T extends WelcomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is not found, and the quoted text names the field and
        // method in that error message.
        view = finder.findRequiredView(source, R.id.vp_image, "field 'vpImage'");
        target.vpImage = finder.castView(view, R.id.vp_image, "field 'vpImage'");
        view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
        target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
        view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onNextClick'");
        target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.vpImage = null;
        target.indicator = null;
        target.btnNext = null;
    }
}
