/*
 * Empty common base that the app's view models extend from the framework ViewModel.
 */
package com.dorvenia.yiqimei.common.ui.viewmodel;

import com.dorvenia.framework.ui.viewmodel.ViewModel;

public class BaseViewModel extends ViewModel {
}
