/*
 * View model for a contact list header, holding only a name string.
 */
package com.dorvenia.yiqimei.module.contact.ui.viewmodel;

import com.dorvenia.yiqimei.common.ui.viewmodel.BaseViewModel;

public class ContactHeaderViewModel extends BaseViewModel {

    public String name;
}
