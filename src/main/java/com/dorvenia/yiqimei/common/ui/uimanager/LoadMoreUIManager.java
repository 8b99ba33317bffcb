/*
 * Exposes the LoadMoreHelper held by whichever UI implements this interface.
 */
package com.dorvenia.yiqimei.common.ui.uimanager;

import com.dorvenia.yiqimei.common.ui.adapter.LoadMoreHelper;

public interface LoadMoreUIManager {
	public LoadMoreHelper getLoadMoreHelper();

}
