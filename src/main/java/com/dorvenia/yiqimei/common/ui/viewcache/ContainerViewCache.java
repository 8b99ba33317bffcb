/*
 * A view cache holding one ContainerViewModel, created along with the cache so callers can fill it
 * directly.
 */
package com.dorvenia.yiqimei.common.ui.viewcache;

import com.dorvenia.yiqimei.common.ui.viewmodel.ContainerViewModel;

/**
 * 容器fragment的viewcache，containerViewModel.fragmentClazz指明要创建的fragment
 */
public class ContainerViewCache extends BaseViewCache {

    public ContainerViewModel containerViewModel = new ContainerViewModel();
}
