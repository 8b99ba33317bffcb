/*
 * Implemented by objects that can produce a message view model when asked.
 */
package com.dorvenia.yiqimei.module.im.ui.viewmodel;

public interface MessageCreatorViewModel {

    MessageViewModel createMessageViewModel();
}
