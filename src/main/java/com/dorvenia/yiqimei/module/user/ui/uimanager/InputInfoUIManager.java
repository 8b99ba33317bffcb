package com.dorvenia.yiqimei.module.user.ui.uimanager;

import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;

/**
 * UI callbacks for the profile entry page; the head can be shown from either a file path or a
 * resource id.
 */
public abstract class InputInfoUIManager extends YQMUIManager {
    /**
     * 显示头像选择Dialog
     */
    public abstract void showPhotoSelectDialog();

    /**
     * 移除头像选择Dialog
     */
    public abstract void removePhotoSelectDialog();

    /**
     * 显示用户头像
     * @param filePath 用户头像绝对路径
     */
    public abstract void showUserHead(String filePath);

    /**
     * 显示用户头像
     * @param userIconId 用户头像Id
     */
    public abstract void showUserHead(int userIconId);

    /**
     * 更改提交ButtonEnable状态
     * @param enable 当前Button的状态
     */
    public abstract void changeSubmitEnable(boolean enable);

    /**
     * 改变用户性别
     * @param sex 用户性别
     */
    public abstract void changeSex(int sex);
}
