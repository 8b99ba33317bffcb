/*
 * A list view model whose items are barber comment view models.
 */
package com.dorvenia.yiqimei.module.me.ui.viewmodel;

import com.dorvenia.yiqimei.common.ui.viewmodel.BaseListViewModel;

public class BarberCommentListViewModel extends BaseListViewModel<BarberCommentViewModel> {
}
