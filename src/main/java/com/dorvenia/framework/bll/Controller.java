/*
 * Lifecycle contract for a page controller that receives the page's UI manager at init and on
 * resume. Every hook takes a page key, so one controller can tell its pages apart. BaseController
 * implements it by keeping a view cache that init restores and onSaveInstanceState saves, and by
 * holding or clearing the UI manager through registerUIManger and unRegisterUIManager.
 */
package com.dorvenia.framework.bll;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvenia.framework.ui.uimanager.UIManager;

/**
 * 1.初始化，页面的对应逻辑请在该对象里面实现
 * 2.controller强制要求就是用 uiManager 作为页面的逻辑布置作用
 */
public interface Controller<UIMANAGER extends UIManager>{

    /**
     * 该方法实现是给{@link com.dorvenia.framework.ui.uimanager.UIManager}体统数据支持
     * @param key
     * @param savedInstanceState
     * @param uiManager
     */
    public void init(String key, @Nullable Bundle savedInstanceState, Bundle argument, UIMANAGER uiManager);

    public void onResume(String key, @Nullable UIMANAGER uiManager);

    public void onPause(String key);

    /**
     * Implementations put state into outState here so that init can restore it from
     * savedInstanceState.
     */
    public void onSaveInstanceState(String key,@Nullable Bundle outState);

    public void onDestroy(String key);

    /**
     * 由于fragment没有destroy view的回调，因此将destroyview、也交给controller管理
     * 来决定什么时候将内部引用置空
     * @param key
     */
    public void onDestoryView(String key);

    /**
     * 注册当前操作uimanager
     * @param key
     * @param uiManager
     */
    public void registerUIManger(String key,@Nullable UIMANAGER uiManager);

    /**
     * 反注册当前使用的 uimanager
     * @param key
     */
    public void unRegisterUIManager(String key);

    /**
     * activityresult的回调逻辑
     * @param requestCode
     * @param result_code
     * @param data
     * @param uimanager
     */
    public void onActivityResult(int requestCode, int result_code, Intent data, UIMANAGER uimanager);

    /**
     * 回调
     * @return true 代表消耗了这个过程，false代表没有消耗这个过程
     */
    public boolean onBackPressed();

}
