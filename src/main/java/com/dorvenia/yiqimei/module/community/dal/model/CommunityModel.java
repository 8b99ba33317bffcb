/*
 * Raw community post with every scalar field kept as a string. CommunityModelConverter parses
 * isMine, commentNum, praiseNum, isPraise and isOfficial as integers, so those fields must hold
 * decimal numbers. It also pairs smallImg with images by index.
 */
package com.dorvenia.yiqimei.module.community.dal.model;

import java.util.List;

public class CommunityModel {
    public String isPraise;
    public String urlHeadImage;
    public String headImage;
    public String name;
    public String isMine;
    public String url;
    public String praiseNum;
    public String commentNum;
    public String sex;
    public String content;
    public String sortDate;
    public String isOfficial;
    public String created_date;
    public String title;
    public String customerId;
    public String type;
    public String id;
    public java.util.List<String> smallImg;
    public java.util.List<String> images;

    /**
     * Leaves every field null.
     */
    public CommunityModel() {
    }

    /**
     * Assigns each argument to the field of the same name; the lists are stored as given, not
     * copied.
     */
    public CommunityModel(String isPraise, String urlHeadImage, String headImage, String name, String isMine, String url, String praiseNum, String commentNum, String sex, String content, String sortDate, String isOfficial, String created_date, String title, String customerId, String type, String id, List<String> smallImg, List<String> images) {
        this.isPraise = isPraise;
        this.urlHeadImage = urlHeadImage;
        this.headImage = headImage;
        this.name = name;
        this.isMine = isMine;
        this.url = url;
        this.praiseNum = praiseNum;
        this.commentNum = commentNum;
        this.sex = sex;
        this.content = content;
        this.sortDate = sortDate;
        this.isOfficial = isOfficial;
        this.created_date = created_date;
        this.title = title;
        this.customerId = customerId;
        this.type = type;
        this.id = id;
        this.smallImg = smallImg;
        this.images = images;
    }
}
