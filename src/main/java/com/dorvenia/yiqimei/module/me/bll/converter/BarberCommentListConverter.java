/*
 * Turns a comment list response into its view model by converting each top-level comment through
 * BarberCommentModelConverter.
 */
package com.dorvenia.yiqimei.module.me.bll.converter;

import com.dorvenia.framework.bll.BaseConverter;
import com.dorvenia.yiqimei.module.me.dal.model.BarberCommentListModel;
import com.dorvenia.yiqimei.module.me.ui.viewmodel.BarberCommentListViewModel;

/**
 * 评论信息列表ViewModel数据转换类
 *
 */
public class BarberCommentListConverter extends BaseConverter<BarberCommentListModel,BarberCommentListViewModel> {

    @Override
    protected void convert(BarberCommentListModel commentModel, BarberCommentListViewModel commentViewModel) {
        // The false flag marks these as parent comments, so each gets a star score and its nested
        // replies.
        commentViewModel.dataList = new BarberCommentModelConverter(false).convertList(commentModel.commentList);
    }
}
