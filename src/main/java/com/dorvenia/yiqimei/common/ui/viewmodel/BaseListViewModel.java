/*
 * Generic view model for paged lists, holding the loaded items and whether more pages remain.
 */
package com.dorvenia.yiqimei.common.ui.viewmodel;

import java.util.List;

public class BaseListViewModel<T> extends BaseViewModel{
    /**
     * Starts true, so a new list counts as having further pages.
     */
    public boolean hasMore = true;

    public List<T> dataList;
}
