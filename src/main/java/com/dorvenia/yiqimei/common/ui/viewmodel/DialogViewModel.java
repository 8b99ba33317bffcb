/*
 * Settings for one of three dialog kinds, picked by type: 0 for a progress dialog, 1 for a normal
 * message dialog and 3 for a bottom list. Each static factory sets the type and only the fields
 * its kind uses, leaving the rest null. Button models and title colour are left for the caller to
 * set. Field initialisers read the application singleton's resources, so any instance can only be
 * built once that instance exists.
 */
package com.dorvenia.yiqimei.common.ui.viewmodel;

import com.flyco.dialog.entity.DialogMenuItem;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.app.YQMApplication;

import java.util.ArrayList;

/**
 * 备注：获取字体颜色统一为xml文件中获取，不要写死
 */

public class DialogViewModel extends BaseViewModel{

    /***1、通用菜单选择*/

    /** 0、进度对话框 1、普通对话框 3、底部列表Dialog*/
    public int type;
    public String msg;
    /***点击外部是否可取消*/
    public boolean isCancelOutside = true;

    /***2、自定义信息展示对话框*/
    public String title;
    /***对话框底部按钮，从左到右依次为btn1 btn2 btn3*/
    public ButtonViewModel btn1;
    public ButtonViewModel btn2;
    public ButtonViewModel btn3;

    /**
     * Read from resources whenever an instance is created, not hard-coded.
     */
    public int textColor = YQMApplication.getInstance().getResources().getColor(R.color.orange1);

    /***3、底部列表Dialog*/
    public ArrayList<DialogMenuItem> dialogMenuItems;

    /**创建进度框*/
    public static DialogViewModel createProgressViewModel(String msg, boolean isCancelOutside){
        DialogViewModel menuViewModel = new DialogViewModel();
        // Progress dialogs use only the message and the cancel flag; title and buttons stay null.
        menuViewModel.type = 0;
        menuViewModel.msg = msg;
        menuViewModel.isCancelOutside = isCancelOutside;
        return menuViewModel;
    }

    /**创建底部列表选择框*/
    public static DialogViewModel createBottomListViewModel(String title,ArrayList<DialogMenuItem> dialogMenuItems,boolean isCancelOutside){
        DialogViewModel dialogViewModel = new DialogViewModel();
        // The caller's list object is stored as given.
        dialogViewModel.type = 3;
        dialogViewModel.title = title;
        dialogViewModel.dialogMenuItems = dialogMenuItems;
        dialogViewModel.isCancelOutside = isCancelOutside;
        return dialogViewModel;
    }

    /**创建普通对话框*/
    public static DialogViewModel createNormalViewModel(String title,String message,boolean isCancelOutside){
        DialogViewModel dialogViewModel = new DialogViewModel();
        // Buttons are not set here, so a caller wanting them assigns btn1 to btn3 after creation.
        dialogViewModel.type = 1;
        dialogViewModel.title = title;
        dialogViewModel.msg = message;
        dialogViewModel.isCancelOutside = isCancelOutside;
        return dialogViewModel;
    }



}
