/*
 * Shows or hides a message header and updates its icon and text.
 */
package com.dorvenia.yiqimei.common.ui.uimanager;

public interface MessageHeadUIManager {
	
	public void showOrHidMessage (boolean isShow);
	
	public void updateMessage (String  icon,String text);

}
