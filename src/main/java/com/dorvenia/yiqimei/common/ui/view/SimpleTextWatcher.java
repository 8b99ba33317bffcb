/*
 * A do-nothing TextWatcher whose three callbacks have empty bodies, so a subclass overrides only
 * the one it needs.
 */
package com.dorvenia.yiqimei.common.ui.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher的空实现，子类只需重写需要的方法（通常是afterTextChanged）。
 */
public class SimpleTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
