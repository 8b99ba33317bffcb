/*
 * Wire shape of a post list; msgList holds the posts.
 */
package com.dorvenia.yiqimei.module.community.dal.model;

import java.util.List;

public class CommunityListModel {
    public List<CommunityModel> msgList;
}
