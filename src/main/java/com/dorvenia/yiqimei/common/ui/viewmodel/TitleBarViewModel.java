/*
 * Display settings for a title bar. The bar starts visible, with the back item, right item and
 * arrow hidden and the arrow pointing down. The icon and background ids start at -1 rather than 0.
 */
package com.dorvenia.yiqimei.common.ui.viewmodel;

public class TitleBarViewModel extends BaseViewModel {

    public String title;

    public String backText = "返回";

    public int backIcon = -1;

    public int backgroundResouce = -1;

    public boolean isShowBack;
    public boolean isShowRight;

    public int rightIcon = -1;
    public String rightText;

    public int rightBackground = -1;

    public boolean isVisible = true;

    public String titleFragmentClazz;

    public boolean isArrowShow = false;
    //箭头是否朝上
    public boolean isUp = false;
}
