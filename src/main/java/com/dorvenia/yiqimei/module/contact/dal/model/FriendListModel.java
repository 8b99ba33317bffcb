/*
 * Holds the friend list that the contact converter turns into view models.
 */
package com.dorvenia.yiqimei.module.contact.dal.model;

import com.dorvenia.yiqimei.module.user.dal.model.UserModel;

import java.util.List;

public class FriendListModel {

    public List<UserModel> friendList;

}
