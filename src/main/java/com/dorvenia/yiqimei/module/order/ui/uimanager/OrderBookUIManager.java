package com.dorvenia.yiqimei.module.order.ui.uimanager;

import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.DayViewModel;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.ServerViewModel;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.TimeViewModel;

import java.util.List;

/**
 * @Description:下单页面UIManager
 */
public abstract class OrderBookUIManager extends YQMUIManager {

    /**
     * 更新日期标题
     * @param header
     */
    public abstract void updateDateHeader(String header);

    /**
     * 更新信息标题
     * @param header
     */
    public abstract void updateInfoHeader(String header);

    /**
     * 更新服务标题
     * @param header
     */
    public abstract void updateServerHeader(String header);

    /**
     * 改变日期面板状态
     * @param isExpand
     */
    public abstract void updateDateExpanedState(boolean isExpand, boolean isAnim);

    /**
     * 改变服务面板状态
     * @param isExpand
     */
    public abstract void updateServerExpanedState(boolean isExpand, boolean isAnim);

    /**
     * 改变信息面板状态
     * @param isExpand
     */
    public abstract void updateInfoExpanedState(boolean isExpand, boolean isAnim);

    /**
     * 更新日期列表
     * @param days
     */
    public abstract void updateDate(List<DayViewModel> days);

    /**
     * 更新选中日期
     * @param weekPosition
     * @param dayPosition
     */
    public abstract void updateDateSelected(int weekPosition, int dayPosition);

    /**
     * 更新时间列表
     * @param times
     */
    public abstract void updateTimes(List<TimeViewModel> times);

    /**
     * 选中time
     * @param count
     * @param timePosition
     */
    public abstract void updateTimeSelected(int count, int timePosition);

    /**
     * 更新服务列表
     * @param servers
     */
    public abstract void updateServers(List<ServerViewModel> servers);

    /**
     * 选中server
     * @param position
     */
    public abstract void updateServerItemSelected(int position);

    /**
     * 选中性别
     * @param position
     */
    public abstract void updateSexSelected(int position);

    /**
     * 改变下单按钮是否可点击
     */
    public abstract void changedSubmitEnable(boolean isEnable);

}
