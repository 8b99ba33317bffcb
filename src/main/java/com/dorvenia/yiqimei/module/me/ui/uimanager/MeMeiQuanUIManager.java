/*
 * Abstract view contract for a paged MeiQuan list. Beyond the inherited load-more contract, it
 * replaces the whole list or reports one item changed or deleted by position.
 */
package com.dorvenia.yiqimei.module.me.ui.uimanager;

import com.dorvenia.yiqimei.common.ui.uimanager.LoadMoreUIManager;
import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.module.me.ui.viewmodel.MeiQuanViewModel;

import java.util.List;

public abstract class MeMeiQuanUIManager extends YQMUIManager implements LoadMoreUIManager{
	public abstract void updateMeiQuanList(final List<MeiQuanViewModel> meiQuanViewModelList);
	public abstract void updateMeiquanItemChanged(int changedPosition);
	public abstract void updateMeiQuanItemDeleted(int deletedPosition);
}
