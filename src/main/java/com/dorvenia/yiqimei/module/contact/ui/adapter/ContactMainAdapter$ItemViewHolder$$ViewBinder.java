/*
 * Fills the views of a contact row holder by resource id and clears them on unbind. In bind,
 * findRequiredView fails when the id is missing from the row layout and uses the quoted field name
 * in its message. castView converts each view to the field's declared type, while the two plain
 * View fields are assigned unconverted. unbind sets the same seven fields back to null, so a
 * holder must not touch its views afterwards.
 */
package com.dorvenia.yiqimei.module.contact.ui.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.dorvenia.yiqimei.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ContactMainAdapter$ItemViewHolder$$ViewBinder<T extends ContactMainAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for each lookup; each found view is stored in its field before
    // the next lookup replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.iv_userhead, "field 'ivUserhead'");
    target.ivUserhead = finder.castView(view, R.id.iv_userhead, "field 'ivUserhead'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_username, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.line_horizontal, "field 'lineHorizontal'");
    target.lineHorizontal = view;
    view = finder.findRequiredView(source, R.id.swipelayout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipelayout, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    view = finder.findRequiredView(source, R.id.btn_miaoshu, "field 'btnMiaoshu'");
    target.btnMiaoshu = finder.castView(view, R.id.btn_miaoshu, "field 'btnMiaoshu'");
    view = finder.findRequiredView(source, R.id.layout_bottom_buttons, "field 'layoutBottomButtons'");
    target.layoutBottomButtons = view;
  }

  @Override
  public void unbind(T target) {
    target.ivUserhead = null;
    target.tvUserName = null;
    target.lineHorizontal = null;
    target.swipeLayout = null;
    target.btnDelete = null;
    target.btnMiaoshu = null;
    target.layoutBottomButtons = null;
  }
}
