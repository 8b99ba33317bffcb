/*
 * Holds contact data in three public fields: a flat list of users, a list of header strings, and a
 * map from string keys to lists of users.
 */
package com.dorvenia.yiqimei.module.contact.ui.viewmodel;

import com.dorvenia.yiqimei.common.ui.viewmodel.BaseViewModel;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;

import java.util.HashMap;
import java.util.List;

public class ContactListViewModel extends BaseViewModel {

    public List<UserViewModel> userViewModels;

    public List<String> contactHeadList;

    public HashMap<String, List<UserViewModel>> contactListMap;
}
