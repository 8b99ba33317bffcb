package com.dorvenia.yiqimei.module.me.dal.model;

import java.util.List;

/**
 * 类描述：
 * 评论列表Model
 */
public class BarberCommentListModel {
    /**
     * 评论列表
     */
    public List<BarberCommentModel> commentList;
}
