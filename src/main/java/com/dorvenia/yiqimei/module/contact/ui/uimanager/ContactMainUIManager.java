/*
 * Abstract UI contract for the contact main screen: subclasses refresh the whole list of
 * UserViewModel entries, ask to confirm deleting the item at a position, and refresh or remove a
 * single item by position.
 */
package com.dorvenia.yiqimei.module.contact.ui.uimanager;

import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;

import java.util.List;

public abstract class ContactMainUIManager extends YQMUIManager {

    public abstract void updateContactList(List<UserViewModel> contactList);

    public abstract void showSureDeleteDialog(int position);

    public abstract void notifyItemDelete(int position);

    public abstract void notifyItem(int position);
}
