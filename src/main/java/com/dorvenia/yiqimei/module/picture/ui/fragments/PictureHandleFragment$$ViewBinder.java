/*
 * Wires PictureHandleFragment to its layout. bind looks up four views by id, casts them into the
 * fragment's fields, and attaches click listeners to the rotate and crop buttons that call back
 * into the fragment. unbind sets those four fields back to null, so bind must run before the
 * fragment reads them.
 */
package com.dorvenia.yiqimei.module.picture.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.view.YQMViewPager;

public class PictureHandleFragment$$ViewBinder<T extends PictureHandleFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids fails here. The quoted text
    // names the field or method in that failure message.
    view = finder.findRequiredView(source, R.id.layout_bottom_buttons, "field 'layoutBottomButtons'");
    target.layoutBottomButtons = finder.castView(view, R.id.layout_bottom_buttons, "field 'layoutBottomButtons'");
    view = finder.findRequiredView(source, R.id.rv_filter, "field 'rvFilter'");
    target.rvFilter = finder.castView(view, R.id.rv_filter, "field 'rvFilter'");
    view = finder.findRequiredView(source, R.id.vp_coverflow, "field 'vpCoverflow'");
    target.vpCoverflow = finder.castView(view, R.id.vp_coverflow, "field 'vpCoverflow'");
    view = finder.findRequiredView(source, R.id.layout_coverflow, "field 'layoutCoverflow'");
    target.layoutCoverflow = finder.castView(view, R.id.layout_coverflow, "field 'layoutCoverflow'");
    view = finder.findRequiredView(source, R.id.btn_rotate, "method 'onRotateClick'");
    // DebouncingOnClickListener drops clicks that arrive too close together, so a quick double tap
    // calls onRotateClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRotateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cut, "method 'onCropClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCropClick();
      }
    });
  }

  /**
   * Only the four view fields are cleared. The click listeners stay attached to the button views.
   */
  @Override public void unbind(T target) {
    target.layoutBottomButtons = null;
    target.rvFilter = null;
    target.vpCoverflow = null;
    target.layoutCoverflow = null;
  }
}
