package com.dorvenia.framework.util;

/**
 * controller相关工具类
 */
public class ControllerUtil {

    /**
     * 根据页面类生成页面的key
     *
     * @param clazz 页面的类
     * @return 页面key
     */
    public static String getKey(Class clazz) {
        return clazz.getName();
    }
}
