package com.dorvenia.framework.app;

/**
 * framework 的公共配置
 *
 */
public class FrameworkAppData {
    /**是否是debug模式**/
    public static boolean DEBUG = false;

    /**是否记录页面更换速率**/
    public static boolean mMonitorOpened = false;
    /**启动应用程序的时间**/
    public static long startLogTimeInMillis = 0;
}
