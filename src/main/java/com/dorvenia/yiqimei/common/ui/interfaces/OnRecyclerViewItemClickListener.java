/*
 * Callback for a tap on an item view, given its parent and position.
 */
package com.dorvenia.yiqimei.common.ui.interfaces;

import android.view.View;
import android.view.ViewGroup;

public interface OnRecyclerViewItemClickListener {
    public void onItemClick(ViewGroup parent, View view, int position);
}
