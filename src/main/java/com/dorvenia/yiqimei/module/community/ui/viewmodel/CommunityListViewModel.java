/*
 * Holds the loaded community posts together with an index that the constructor starts at zero.
 */
package com.dorvenia.yiqimei.module.community.ui.viewmodel;

import com.dorvenia.yiqimei.common.ui.viewmodel.BaseViewModel;

import java.util.List;

public class CommunityListViewModel extends BaseViewModel {
    public List<CommunityViewModel> communityViewModels;
    public int index;

    public CommunityListViewModel() {
        index = 0;
    }
}
