/*
 * Carries the contact main screen state: a ContactListViewModel with the contact data and a cookie
 * string, neither of which is set here.
 */
package com.dorvenia.yiqimei.module.contact.ui.viewcache;

import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.module.contact.ui.viewmodel.ContactListViewModel;

public class ContactMainViewCache extends ContainerViewCache {

    public ContactListViewModel contactListViewModel;

    public String cookie;

}
