package com.dorvenia.yiqimei.module.me.dal.model;

import java.util.List;

/**
 * 类描述：
 * 美拳list
 */
public class MeiQuanListModel {
    /**
     * 美拳列表
     */
    public List<MeiQuanModel> shareList;
}
