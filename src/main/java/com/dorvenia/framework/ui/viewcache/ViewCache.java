package com.dorvenia.framework.ui.viewcache;

import java.io.Serializable;

/**
 * 页面的数据缓存，页面切换、旋转以及被系统回收时通过序列化保存和恢复
 */
public class ViewCache implements Serializable {
}
