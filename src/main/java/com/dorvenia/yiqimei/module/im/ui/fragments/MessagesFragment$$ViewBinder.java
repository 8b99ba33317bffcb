/*
 * Finds the message list, the pull layout and the loading helper layout inside a source object and
 * assigns them to the fragment's fields; unbind clears those same three fields.
 */
package com.dorvenia.yiqimei.module.im.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.view.loadinghelper.LoadingHelperLayout;
import com.yz.pullablelayout.PullableLayout;

public class MessagesFragment$$ViewBinder<T extends MessagesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws an error naming the field if the id is absent from the inflated layout,
    // and castView converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.rv_messages, "field 'rvMessages'");
    target.rvMessages = finder.castView(view, R.id.rv_messages, "field 'rvMessages'");
    view = finder.findRequiredView(source, R.id.pullablelayout, "field 'pullablelayout'");
    target.pullablelayout = finder.castView(view, R.id.pullablelayout, "field 'pullablelayout'");
    view = finder.findRequiredView(source, R.id.loadinghelperlayout, "field 'loadinghelperlayout'");
    target.loadinghelperlayout = finder.castView(view, R.id.loadinghelperlayout, "field 'loadinghelperlayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these stops the fragment holding views after unbind.
    target.rvMessages = null;
    target.pullablelayout = null;
    target.loadinghelperlayout = null;
  }
}
