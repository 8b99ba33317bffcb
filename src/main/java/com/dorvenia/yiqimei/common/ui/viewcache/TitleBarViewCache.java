/*
 * A view cache holding a TitleBarViewModel that is created with it, ready to be filled.
 */
package com.dorvenia.yiqimei.common.ui.viewcache;

import com.dorvenia.yiqimei.common.ui.viewmodel.TitleBarViewModel;

/**
 * 标题栏fragment的viewcache
 */
public class TitleBarViewCache extends BaseViewCache {

    public TitleBarViewModel titleBarViewModel = new TitleBarViewModel();
}
