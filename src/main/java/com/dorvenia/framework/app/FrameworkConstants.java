package com.dorvenia.framework.app;

/**
 * 框架里面的一些基本配置
 *
 */
public class FrameworkConstants {
    /**保存页面切换时候的数据,这里使用viewcache作为数据保存的方式 当发生旋转以及Activity
     * 被系统回收的情况，都会获取viewcache里面的东西进行初始化操作。 **/
    public static final String CHANGE_PAGE_KEY = "ChangePage";

    /**保存当前的页面，一般指的是一个page就是一个Fragment或者一个activity**/
    public static final String PAGE_CURRENT_KEY = "PageCurrent";

    /**保存页面返回的返回值 ，先写在这**/
    public static final String RESULT_PAGE_KEY = "ResultPage";

}
