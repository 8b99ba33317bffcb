package com.dorvenia.yiqimei.common.ui.view.wheelview;

/**
 * 滚轮选中项变化的回调
 */
public interface OnItemSelectedListener {
    /**
     * @param index 滚动停止后位于中间的选项下标
     */
    void onItemSelected(int index);
}
