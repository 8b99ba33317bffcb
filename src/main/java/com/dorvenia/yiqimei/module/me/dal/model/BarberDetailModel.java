/*
 * Data holder for one barber's profile: personal fields, pricing, skills, work images and the
 * embedded ShopModel for their salon. Every value, even numeric-looking ones such as grade and
 * orderNum, is a String.
 */
package com.dorvenia.yiqimei.module.me.dal.model;

import java.util.List;

public class BarberDetailModel {

    /**
     * 美容院模型
     */
    public ShopModel shop;
    /**
     * 照片地址
     */
    public String headImage;
    /**
     * 性别值
     */
    public String sex;
    /**
     * 美容师id
     */
    public String id;
    /**
     * 美容师姓名
     */
    public String name;
    /**
     * 美容师评级 实际上是星级
     */
    public String grade;
    /**
     * 美容师推荐
     */
    public String introduction;
    /**
     * 美容师年龄
     */
    public String old;
    /**
     * 美容师职位
     */
    public String position;
    /**
     * 美容师价格
     */
    public String servicePrice;
    /**
     * 美容师技能
     */
    public String skills;
    /**
     * 美容师工作展示
     */
    public List<String> workDisplay;



    /**
     * 订单数量
     */
    public String orderNum;

    /**
     * Also a raw String; nothing here parses it.
     */
    public  String effectScore;

}
