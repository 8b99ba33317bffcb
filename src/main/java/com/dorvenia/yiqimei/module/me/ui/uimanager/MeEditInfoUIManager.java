/*
 * Abstract view contract for a one-field text editor screen. Its callbacks set the button label,
 * the hints, the text, the counter and its colour, the field height and whether the counter shows.
 */
package com.dorvenia.yiqimei.module.me.ui.uimanager;

import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;

public abstract class MeEditInfoUIManager extends YQMUIManager {
	public abstract void setSubmitText(final String submitText);
	public abstract void setHintText(final String hintText);
	public abstract void changeEditText(final String editText);
	public abstract void changeTextCount(final String editCountText);
	public abstract void changeTextColorByTextCount(boolean isReachMax);
	public abstract void changeEditHeight(final int editHeight);
	public abstract void setTextCountVisible(final boolean isTextCountVisible);
	public abstract void setEditHint(final String hint);
}
