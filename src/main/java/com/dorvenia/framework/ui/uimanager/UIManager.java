package com.dorvenia.framework.ui.uimanager;

/**
 * 页面的界面管理者，所有界面细节操作都放在实现类中，由controller调用
 *
 * @param <ACTIVITY> 页面所在的activity类型
 */
public interface UIManager<ACTIVITY> {

    /**
     * 绑定当前页面所在的activity
     *
     * @param activity
     */
    void attatchActivity(ACTIVITY activity);

    /**
     * 解除与activity的绑定
     */
    void dettatchActivity();

    /**
     * 获取当前绑定的activity
     *
     * @return
     */
    ACTIVITY getActivity();
}
