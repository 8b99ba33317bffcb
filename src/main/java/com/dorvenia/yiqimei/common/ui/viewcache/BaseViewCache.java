package com.dorvenia.yiqimei.common.ui.viewcache;

import com.dorvenia.framework.ui.viewcache.ViewCache;

/**
 * 项目中所有viewcache的基类
 */
public class BaseViewCache extends ViewCache {

    /**
     * 页面数据是否已经初始化
     */
    public boolean isInit;
}
