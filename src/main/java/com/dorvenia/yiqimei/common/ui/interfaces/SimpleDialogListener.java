/*
 * A no-op OnDialogListener, so that a subclass can override only the list-item callback or only
 * the button callback.
 */
package com.dorvenia.yiqimei.common.ui.interfaces;

import android.view.View;
import android.widget.AdapterView;

public class SimpleDialogListener implements OnDialogListener {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onButtonClicked(int buttonNo) {

    }
}
