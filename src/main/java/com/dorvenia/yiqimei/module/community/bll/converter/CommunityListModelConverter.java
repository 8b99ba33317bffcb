/*
 * Converts a post-list model by passing each entry of msgList through CommunityModelConverter and
 * storing the result as communityViewModels, so that converter's parsing rules apply to every
 * entry.
 */
package com.dorvenia.yiqimei.module.community.bll.converter;

import com.dorvenia.framework.bll.BaseConverter;
import com.dorvenia.yiqimei.module.community.dal.model.CommunityListModel;
import com.dorvenia.yiqimei.module.community.ui.viewmodel.CommunityListViewModel;

public class CommunityListModelConverter extends BaseConverter<CommunityListModel, CommunityListViewModel> {
    @Override
    protected void convert(CommunityListModel communityListModel, CommunityListViewModel communityListViewModel) {
        communityListViewModel.communityViewModels = new CommunityModelConverter().convertList(communityListModel.msgList);
    }
}
