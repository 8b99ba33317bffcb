/*
 * Five view-type codes, 0 to 4, each equal to the image count in its name.
 */
package com.dorvenia.yiqimei.module.me.global;

/**
 * 类描述：
 * 美拳列表项类型，按图片数量区分
 */
public interface MeiQuanConstants {

    int ITEM_TYPE_NO_IMG = 0;
    int ITEM_TYPE_SINGLE_IMG = 1;
    int ITEM_TYPE_TWO_IMG = 2;
    int ITEM_TYPE_THREE_IMG = 3;
    int ITEM_TYPE_FOUR_IMG = 4;


}
