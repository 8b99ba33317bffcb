/*
 * Supplies a type's display text through the single method getStringText.
 */
package com.dorvenia.yiqimei.common.ui.view.wheelview;

/**
 * 提供滚轮中显示的文字
 */
public interface StringGetter {
    String getStringText();
}
