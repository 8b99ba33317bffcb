package com.dorvenia.yiqimei.module.me.dal.model;

/**
 * 类描述：
 * 美容院Model
 */
public class ShopModel {

    /**
     * 美容院id
     */
    public String shopId;
    /**
     * 市
     */
    public String city;
    /**
     * 地区
     */
    public String area;
    /**
     * 营业时间
     */
    public String businessTime;
    /**
     * 电话
     */
    public String phone;
    /**
     * 美容院名
     */
    public String shopName;
    /**
     * 美容院地址
     */
    public String address;
    /**
     * 美容院星级
     */
    public String starScore;

}
