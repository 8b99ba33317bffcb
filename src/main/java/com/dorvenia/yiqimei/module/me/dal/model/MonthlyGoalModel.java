package com.dorvenia.yiqimei.module.me.dal.model;

/**
 * 类描述：
 * 月目标
 */
public class MonthlyGoalModel {

    /**
     * 月份
     */
    public String date;
    /**
     * 目标
     */
    public String target;
    /**
     * 完成
     */
    public String achieve;
    /**
     * 目标金额
     */
    public String targetAmount;
    /**
     * 最后一个月的目标
     */
    public String lastTarget;
    /**
     * 最后一个月的实现
     */
    public String lastAchieve;
    /**
     * 倒数第二个月目标
     */
    public String preLastTarget;
    /**
     * 倒数第二个月实现
     */
    public String preLastAchieve;

}
