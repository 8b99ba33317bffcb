/*
 * Holds the class name of a fragment as a string.
 */
package com.dorvenia.yiqimei.common.ui.viewmodel;

public class ContainerViewModel extends BaseViewModel {

    public String fragmentClazz;
}
