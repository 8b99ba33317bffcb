/*
 * Declares an empty public class with no fields or methods.
 */
package com.dorvenia.yiqimei.common.ui.view.calendarview;

public class viewmodel {
}
