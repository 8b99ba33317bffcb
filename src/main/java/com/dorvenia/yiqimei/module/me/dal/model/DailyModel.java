/*
 * Data holder for a daily report that groups visit counts, target completion and a service
 * breakdown into three nested objects under one report date. All amounts and rates are Strings.
 */
package com.dorvenia.yiqimei.module.me.dal.model;

import java.util.List;

public class DailyModel {
    /**
     * 日期
     */
    public String reportDate;

    public static class PersonTime {
        /**
         * 人次
         */
        public String personNumber;
        /**
         * 客单价
         */
        public String unitPrice;
    }

    public static class Achievement {
        /**
         * This is a non-static inner class, so creating one in code needs an enclosing Achievement
         * instance; the same holds for Analyse.ServiceItems.
         */
        public class Completion {
            /**
             * 业绩类型
             */
            public String name;
            /**
             * 金额
             */
            public String money;
            /**
             * 完成率
             */
            public String rate;
        }

        /**
         * 月业绩
         */
        public String monthTarget;
        /**
         * items
         */
        public List<Completion> completion;
    }

    public static class Analyse {
        public class ServiceItems {
            /**
             * 业绩类型
             */
            public String name;
            /**
             * 人次
             */
            public String number;
            /**
             * 百分比
             */
            public String rate;
        }

        /**
         * 人次总数
         */
        public String personNumber;
        /**
         * items
         */
        public List<ServiceItems> serviceItems;
    }

    /**
     * The three sections are independent fields with no defaults, so each stays null until
     * assigned.
     */
    public PersonTime personTime;

    public Achievement achievement;

    public Analyse analyse;
}
