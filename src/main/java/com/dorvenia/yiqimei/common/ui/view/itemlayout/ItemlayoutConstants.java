/*
 * Row type codes stored in ItemViewModel.type and switched on by ItemLayout.checkType.
 */
package com.dorvenia.yiqimei.common.ui.view.itemlayout;

public interface ItemlayoutConstants {
    int TYPE_ITEM_NORMAL = 0;
    int TYPE_ITEM_IMAGE = 1;
    int TYPE_ITEM_CHECKBOX = 2;
    int TYPE_ITEM_BUTTON = 3;
    int TYPE_ITEM_PURE_BUTTON = 4;
    int TYPE_ITEM_PURE_TEXT = 5;
    int TYPE_ITEM_MY_INFO = 6;
}
