/*
 * Tracks whether the app is on its first run through a cached flag: checkIsFirstInstall reports
 * true until changeToNotFirstInstall stores "false".
 */
package com.dorvenia.yiqimei.common.bll;

import com.dorvenia.framework.cache.CacheManager;
import com.dorvenia.framework.util.StrUtil;

/**
 * 系统的状态，比如 是不是第一次安装
 */
public class SystemStates {

    static final String STR_KEY_FIRSTINSTALL = "First_Install";

    /****************第一次安装软件*********************/
    /**
     * 检测是否是第一次安装
     * @return
     */
    public boolean checkIsFirstInstall(){

        String firstInstall = CacheManager.getInstance().getAsString(STR_KEY_FIRSTINSTALL);
        // 因为 刚下载，清缓存的时候，如果这个为null的话，返回true
        if (StrUtil.isEmpty(firstInstall) || !firstInstall.equals("false")) {
            return true;
        }else {
            return false;
        }
    }

    public void changeToNotFirstInstall(){
        CacheManager.getInstance().put(STR_KEY_FIRSTINSTALL, "false");
    }

    /****************第一次安装软件*********************/
}
