/*
 * A view cache that only links one ContainerViewCache, null until assigned.
 */
package com.dorvenia.yiqimei.common.ui.viewcache;

/**
 * 单fragment（无标题栏）页面的viewcache
 */
public class SingleFragmentViewCache extends BaseViewCache {

    public ContainerViewCache containerViewCache;
}
