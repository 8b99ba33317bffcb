/*
 * Raw comment record with every field as a string; the converter reads isMy as a numeric flag and
 * toName as the reply target.
 */
package com.dorvenia.yiqimei.module.community.dal.model;

public class CommunityCommentModel {
    public String answerId;
    public String comment;
    public String created_date;
    public String headImage;
    public String id;
    public String isPraise;
    public String isMy;
    public String name;
    public String praiseNum;
    public String toAnswerId;
    public String toName;
}
