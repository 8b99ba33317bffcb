/*
 * Plain data holder for one barber comment, with every scalar kept as a String, including scores,
 * counts and flags. nodeComments holds replies of the same type, so a comment can form a tree of
 * any depth. Images come as two lists, small and large, held side by side.
 */
package com.dorvenia.yiqimei.module.me.dal.model;

import java.util.List;

/**
 * 类描述：
 * 评论model
 */
public class BarberCommentModel {

    /**
     * id
     */
    public String id;


    /**
     * answerId
     */
    public String answerId;

    /**
     * 评论者名字
     */
    public String name;
    /**
     * 评论者头像
     */
    public String headImage;
    /**
     * 美容师名字
     */
    public String barberName;
    /**
     * 评分
     */
    public String starScore;
    /**
     * 评论内容
     */
    public String comment;
    /**
     * 时间
     */
    public String created_date;
    /**
     * 美容师id
     */
    public String barber_id;
    /**
     * 订单id
     */
    public String order_id;
    /**
     * 点赞数
     */
    public String praiseNum;
    /**
     * 消耗项
     */
    public String consumption;
    /**
     * 小图集合
     */
    public List<String> commentSmallImage;
    /**
     * 大图集合
     */
    public List<String> commentImage;
    /**
     * 美容院id
     */
    public String shop_id;
    /**
     * 是否被点赞
     */
    public String isPraise;
    /**
     * 性别
     */
    public String sex;

    /**
     * 子评论
     */
    public List<BarberCommentModel> nodeComments;

    /**
     * Kept as a raw String like the other flags; nothing in this model converts it.
     */
    public String isMy;
}
