/*
 * A list view model whose items are MeiQuanViewModel entries.
 */
package com.dorvenia.yiqimei.module.me.ui.viewmodel;

import com.dorvenia.yiqimei.common.ui.viewmodel.BaseListViewModel;

public class MeiQuanListViewModel extends BaseListViewModel<MeiQuanViewModel> {
}
