/*
 * Data holder for a monthly report with three sections under one report date: price analysis,
 * visit-count analysis and achievement against the month target. Each section carries its own
 * totals plus a list of per-service items.
 */
package com.dorvenia.yiqimei.module.me.dal.model;

import java.util.List;

public class MonthlyModel {
    /**
     * 日期
     */
    public String reportDate;

    public static class PriceAnalyse {
        /**
         * Three separate nested classes share the name ServiceItems, but they are distinct types
         * with different fields, so refer to them by qualified name, such as
         * PriceAnalyse.ServiceItems.
         */
        public class ServiceItems {
            /**
             * 业绩类型
             */
            public String name;
            /**
             * 金额
             */
            public String money;
        }

        /**
         * 客单价
         */
        public String unitPrice;
        /**
         * 占比
         */
        public String percentage;
        /**
         * items
         */
        public List<ServiceItems> serviceItems;
    }

    public static class NumberAnalyse {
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

    public static class Achievement {
        /**
         * Like its siblings, this class is non-static, so creating one in code needs an enclosing
         * Achievement instance.
         */
        public class ServiceItems {
            /**
             * 业绩类型
             */
            public String name;
            /**
             * 金额
             */
            public String money;
        }

        /**
         * 完成率
         */
        public String completion;
        /**
         * 月目标
         */
        public String monthTarget;
        /**
         * 月实现
         */
        public String monthAchieve;
        /**
         * items
         */
        public List<ServiceItems> serviceItems;
    }

    /**
     * The sections have no default and stay null until assigned.
     */
    public PriceAnalyse priceAnalyse;

    public NumberAnalyse numberAnalyse;

    public Achievement achievement;
}
