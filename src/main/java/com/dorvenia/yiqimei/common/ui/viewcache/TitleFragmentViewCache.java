/*
 * A view cache that pairs a title bar cache with a container cache and a theme value, and is built
 * through createViewCache.
 */
package com.dorvenia.yiqimei.common.ui.viewcache;

/**
 * 带标题栏页面的viewcache：标题栏 + 容器
 */
public class TitleFragmentViewCache extends BaseViewCache {

    public ContainerViewCache containerViewCache;

    public TitleBarViewCache titleBarViewCache;

    /**
     * 页面主题，-1表示使用默认主题
     */
    public int theme = -1;

    public static TitleFragmentViewCache createViewCache(ContainerViewCache containerViewCache, String title,
                                                         boolean isShowBack, boolean isShowRight) {
        // The four-argument form passes -1, the default theme.
        return createViewCache(containerViewCache, title, isShowBack, isShowRight, -1);
    }

    public static TitleFragmentViewCache createViewCache(ContainerViewCache containerViewCache, String title,
                                                         boolean isShowBack, boolean isShowRight, int theme) {
        // Builds a new title bar cache on each call and fills its model's title and button flags;
        // the container cache is stored by reference as given.
        TitleFragmentViewCache viewCache = new TitleFragmentViewCache();
        viewCache.containerViewCache = containerViewCache;
        viewCache.titleBarViewCache = new TitleBarViewCache();
        viewCache.titleBarViewCache.titleBarViewModel.title = title;
        viewCache.titleBarViewCache.titleBarViewModel.isShowBack = isShowBack;
        viewCache.titleBarViewCache.titleBarViewModel.isShowRight = isShowRight;
        viewCache.theme = theme;
        return viewCache;
    }
}
