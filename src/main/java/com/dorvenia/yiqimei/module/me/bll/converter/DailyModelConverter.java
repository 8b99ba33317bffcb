/*
 * Flattens a daily report into display strings for the statistics screen. It reads the reporting
 * date, person count and unit price. It also reads two completion entries, for the previous day
 * and today, and five service-item analysis entries at fixed positions, and builds formatted
 * labels from them. Every list is indexed directly, so shorter lists throw
 * IndexOutOfBoundsException.
 */
package com.dorvenia.yiqimei.module.me.bll.converter;

import com.dorvenia.framework.bll.BaseConverter;
import com.dorvenia.yiqimei.module.me.dal.model.DailyModel;
import com.dorvenia.yiqimei.module.me.ui.viewmodel.DailyViewModel;

/**
 * 分析统计日报ViewModel数据转换类
 *
 */
public class DailyModelConverter extends BaseConverter<DailyModel,DailyViewModel> {

    @Override
    protected void convert(DailyModel dailyModel, DailyViewModel dailyViewModel) {
        // The first hyphen becomes 年, every later hyphen becomes 月, and 日 is appended, so a
        // "Y-M-D" string becomes "Y年M月D日".
        dailyViewModel.data = dailyModel.reportDate.replaceFirst("-","年").replace("-", "月")+"日";//日期
        dailyViewModel.personNumber = dailyModel.personTime.personNumber;//人次
        dailyViewModel.price = "￥"+dailyModel.personTime.unitPrice;//单价
        // Index 0 of completion is the previous day and index 1 is today. The percent sign is
        // stripped so the stored rate is number-only.
        dailyViewModel.historyRate = dailyModel.achievement.completion.get(0).rate.replace("%","");//前日完成率
        dailyViewModel.historyPrice = "￥"+dailyModel.achievement.completion.get(0).money;//前日完成业绩
        // The percent sign is put back for display. A rate of "85%" with money 1200 gives "85%
        // ￥1200", with two spaces between the parts.
        dailyViewModel.historyFormatStr = dailyViewModel.historyRate + "%"+"  "+dailyViewModel.historyPrice;//格式化后的显示
        dailyViewModel.todayRate = dailyModel.achievement.completion.get(1).rate.replace("%","");//今日完成率
        dailyViewModel.todayPrice = "￥"+dailyModel.achievement.completion.get(1).money;//今日完成业绩
        dailyViewModel.todayFormatStr = dailyViewModel.todayRate + "%"+"  "+dailyViewModel.todayPrice;//格式化后的显示
        dailyViewModel.monthTarget = dailyModel.achievement.monthTarget;//月度目标
        dailyViewModel.todayNumber = dailyModel.analyse.personNumber;//今日人次
        // serviceItems must hold at least five entries, read at positions 0 through 4 in a fixed
        // category order.
        dailyViewModel.hotName = dailyModel.analyse.serviceItems.get(0).name;//热度名称
        dailyViewModel.hotNumber = dailyModel.analyse.serviceItems.get(0).number;//热度人数
        dailyViewModel.hotRate = dailyModel.analyse.serviceItems.get(0).rate.replace("%","");//热度百分比
        // The label is the name, two spaces, the rate, "%/", the count and "(人)". A rate of "30%"
        // with 6 people gives "name  30%/6(人)".
        dailyViewModel.hotFormatStr = dailyViewModel.hotName+"  "+dailyViewModel.hotRate+"%/"+dailyViewModel.hotNumber+"(人)";//格式化后的显示
        dailyViewModel.codeName = dailyModel.analyse.serviceItems.get(1).name;//编码名称
        dailyViewModel.codeNumber = dailyModel.analyse.serviceItems.get(1).number;//编码人数
        dailyViewModel.codeRate = dailyModel.analyse.serviceItems.get(1).rate.replace("%","");//编码百分比
        dailyViewModel.codeFormatStr = dailyViewModel.codeName+"  "+dailyViewModel.codeRate+"%/"+dailyViewModel.codeNumber+"(人)";//格式化后的显示
        dailyViewModel.cyrenaName = dailyModel.analyse.serviceItems.get(2).name;//赛灵娜名称
        dailyViewModel.cyrenaNumber = dailyModel.analyse.serviceItems.get(2).number;//赛灵娜人次
        dailyViewModel.cyrenaRate = dailyModel.analyse.serviceItems.get(2).rate.replace("%","");//赛灵娜百分比
        dailyViewModel.cyrenaFormatStr = dailyViewModel.cyrenaName+"  "+dailyViewModel.cyrenaRate+"%/"+dailyViewModel.cyrenaNumber+"(人)";//格式化后的显示
        dailyViewModel.dyeName = dailyModel.analyse.serviceItems.get(3).name;//染发名称
        dailyViewModel.dyeNumber = dailyModel.analyse.serviceItems.get(3).number;//染发人数
        dailyViewModel.dyeRate = dailyModel.analyse.serviceItems.get(3).rate.replace("%","");//染发百分比
        dailyViewModel.dyeFormatStr = dailyViewModel.dyeName+"  "+dailyViewModel.dyeRate+"%/"+dailyViewModel.dyeNumber+"(人)";//格式化后的显示
        dailyViewModel.nurseName = dailyModel.analyse.serviceItems.get(4).name;//护理名称
        dailyViewModel.nurseNumber = dailyModel.analyse.serviceItems.get(4).number;//护理人数
        dailyViewModel.nurseRate = dailyModel.analyse.serviceItems.get(4).rate.replace("%","");//护理百分比
        dailyViewModel.nurseFormatStr = dailyViewModel.nurseName+"  "+dailyViewModel.nurseRate+"%/"+dailyViewModel.nurseNumber+"(人)";//格式化后的显示
        // This is the number of completion entries plus one; with the usual two entries it is 3.
        dailyViewModel.classifyNumber = dailyModel.achievement.completion.size()+1;//分类个数:月度目标
        // This counts all service items, even though only the first five are copied into fields.
        dailyViewModel.analyzeNumber = dailyModel.analyse.serviceItems.size();//分析个数:总人次
        // The label, a line break and the target amount wrapped in inline font and bold markup.
        dailyViewModel.performance = "本月目标\n<font color='#c47273'><b>￥"+dailyViewModel.monthTarget+"</b></font>";//本月目标
        // The same markup pattern, showing today's person count in a different colour.
        dailyViewModel.personStr = "本日人次 \n<font color='#dcaf7e'><b>"+dailyViewModel.todayNumber+"</b></font>";//今日人次
    }
}
