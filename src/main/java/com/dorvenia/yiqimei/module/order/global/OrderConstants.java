/*
 * Integer constants for the order module: item ids, time slot states and order states. The order
 * states drive the icon and border choices in OrderModelConverter.
 */
package com.dorvenia.yiqimei.module.order.global;

/**
 * Order模块全局常量
 */
public class OrderConstants {

    // 选择时间时的某些情况的时间点
    public static final int ID_ITEM_ADD_ORDER = 0; // 添加预约
    public static final int ID_ITEM_REST_TIME = 1; // 发型师休息时间

    //预约时间的状态
    public static final int ORDER_TIME_TYPE_NORMAL = 0x01;//1.普通(可预约)
    public static final int ORDER_TIME_TYPE_LASTTIME = 0x00;//0.最晚预约时间
    public static final int ORDER_TIME_TYPE_HASORDER = 0x02;//2.已有预约
    public static final int ORDER_TIME_TYPE_REST = 0x03;//3.发型师休息

    //预约订单的状态
    public static final int ORDER_TYPE_OLDEST = 0;
    public static final int ORDER_TYPE_CURRENT = 1; // 当前订单
    public static final int ORDER_TYPE_FUTRUE = 2; // 未来订单
}
