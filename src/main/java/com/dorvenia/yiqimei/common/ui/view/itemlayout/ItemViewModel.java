/*
 * Plain data for one ItemLayout row, built by a factory method for each type and adjusted with
 * chainable setters that return the same instance. ItemLayout copies its fields on bind and writes
 * isChecked back when its switch toggles, so one instance can be shared between a list and the
 * view.
 */
package com.dorvenia.yiqimei.common.ui.view.itemlayout;

import com.dorvenia.yiqimei.common.ui.viewmodel.BaseViewModel;
import com.dorvenia.yiqimei.common.utils.DisplayUtil;

public class ItemViewModel extends BaseViewModel implements ItemlayoutConstants {

    public String name;
    public String des;
    public String imageUrl;
    /**
     * Starts at -1; nothing in this class assigns it.
     */
    public int position = -1;
    public int type = 0;
    public boolean marginLine;
    public boolean isChecked ;
    public int itemTopMargin ;
    /**
     * Height and itemTopMargin hold pixels, and ItemLayout applies them without conversion.
     */
    public int height ;
    public boolean isShowArrow = true;
    public int iconResId ;
    public int id ;
    public String buttonText;


    /**
     * Both constructors default the height to 50dp in pixels, which matches ItemLayout's own
     * default.
     */
    public ItemViewModel(int id,int type) {
        height = DisplayUtil.convertDIP2PX(50);
        this.type = type;
        this.id = id;
    }


    public ItemViewModel(int id,String name, int type) {
        height = DisplayUtil.convertDIP2PX(50);
        this.name = name;
        this.type = type;
        this.id = id;
    }

    public static ItemViewModel createImageViewModel(int id,String name, String imageUrl) {
        ItemViewModel viewModel = new ItemViewModel(id,name, TYPE_ITEM_IMAGE);
        viewModel.imageUrl = imageUrl;
        return viewModel;
    }

    public static ItemViewModel createNormalViewModel(int id,String name,String des) {
        ItemViewModel viewModel = new ItemViewModel(id,name, TYPE_ITEM_NORMAL);
        viewModel.des = des;
        return viewModel;
    }


    public static ItemViewModel createCheckBoxViewModel(int id,String name,boolean isChecked) {
        ItemViewModel viewModel = new ItemViewModel(id,name, TYPE_ITEM_CHECKBOX);
        viewModel.isChecked = isChecked;
        return viewModel;
    }

    /**
     * ItemLayout has no branch for the pure button or pure text types, so these render as normal
     * rows.
     */
    public static ItemViewModel createPureButtonViewModel(int id,String name) {
        ItemViewModel viewModel = new ItemViewModel(id,name, TYPE_ITEM_PURE_BUTTON);
        return viewModel;
    }
    public static ItemViewModel createPureTextViewModel(int id,String name) {
        ItemViewModel viewModel = new ItemViewModel(id,name, TYPE_ITEM_PURE_TEXT);
        return viewModel;
    }

    /**
     * Here isChecked drives the button's selected state rather than a switch.
     */
    public static ItemViewModel createButtonViewModel(int id,String name,String buttonText,boolean isChecked) {
        ItemViewModel viewModel = new ItemViewModel(id,name, TYPE_ITEM_BUTTON);
        viewModel.isChecked = isChecked;
        viewModel.buttonText = buttonText ;
        return viewModel;
    }

    public ItemViewModel setName(String name) {
        this.name = name;
        return this;
    }

    public ItemViewModel setDes(String des) {
        this.des = des;
        return this;
    }

    public ItemViewModel setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
       return this;
    }

    public ItemViewModel setType(int type) {
        this.type = type;
        return this;
    }

    public ItemViewModel setMarginLine(boolean marginLine) {
        this.marginLine = marginLine;
        return this;
    }

    /**
     * Takes dip and stores pixels, for example setHeight(60) stores the pixel value of 60dp;
     * writing the public field directly skips this conversion.
     */
    public ItemViewModel setItemTopMargin(int itemTopMargin) {
        this.itemTopMargin = DisplayUtil.convertDIP2PX(itemTopMargin);
        return this;
    }

    public ItemViewModel setHeight(int height) {
        this.height = DisplayUtil.convertDIP2PX(height);
        return this;
    }

    public ItemViewModel setChecked(boolean checked) {
        isChecked = checked;
        return this;
    }

    public ItemViewModel setIconResId(int iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    public ItemViewModel setId(int id) {
        this.id = id;
        return this;
    }
}
