/*
 * A list view model of messages that adds one integer type field.
 */
package com.dorvenia.yiqimei.module.im.ui.viewmodel;

import com.dorvenia.yiqimei.common.ui.viewmodel.BaseListViewModel;

public class MessageListViewModel extends BaseListViewModel<MessageViewModel> {

    public int type;

}
