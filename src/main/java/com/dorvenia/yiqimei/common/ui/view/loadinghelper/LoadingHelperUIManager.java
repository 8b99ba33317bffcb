/*
 * Contract for switching a view between its content and a loading, error, empty or no-data state.
 */
package com.dorvenia.yiqimei.common.ui.view.loadinghelper;

public interface LoadingHelperUIManager {
    public void showContent();
    public void showEmpty();
    public void showError(String errorText);
    public void showLoading(String loadingText);
    public void showNoData(String nodataText);
}
