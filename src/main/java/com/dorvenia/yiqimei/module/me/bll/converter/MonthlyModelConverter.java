/*
 * Flattens a monthly report into display fields. There are three sections: achievement by service
 * item, with five money values parsed to floats; person-count composition, with five labelled
 * rates; and unit-price analysis, with six items, the first being the mean. All lists are read at
 * fixed positions, so shorter ones throw IndexOutOfBoundsException. The counts at the end reflect
 * actual list sizes.
 */
package com.dorvenia.yiqimei.module.me.bll.converter;

import com.dorvenia.framework.bll.BaseConverter;
import com.dorvenia.yiqimei.module.me.dal.model.MonthlyModel;
import com.dorvenia.yiqimei.module.me.ui.viewmodel.MonthlyViewModel;

/**
 * 月度统计报表ViewModel数据转换类
 *
 */
public class MonthlyModelConverter extends BaseConverter<MonthlyModel,MonthlyViewModel> {

    @Override
    protected void convert(MonthlyModel monthlyModel, MonthlyViewModel monthlyViewModel) {
        // Every hyphen becomes 年 and 月 is appended, so "Y-M" becomes "Y年M月".
        monthlyViewModel.data = monthlyModel.reportDate.replace("-","年")+"月";//日期
        // The completion value is passed through unchanged, unlike the daily report, which reads
        // individual completion entries.
        monthlyViewModel.completion = monthlyModel.achievement.completion;//完成度:月度目标
        monthlyViewModel.monthTarget = "￥"+monthlyModel.achievement.monthTarget;//月度目标
        monthlyViewModel.monthAchieve = "￥"+monthlyModel.achievement.monthAchieve;//月度完成
        // achievement.serviceItems positions 0 through 4 map to fixed categories.
        monthlyViewModel.hotPerformanceName = monthlyModel.achievement.serviceItems.get(0).name;//热度业绩名称
        // Float.parseFloat throws NumberFormatException for non-numeric money and
        // NullPointerException for null.
        monthlyViewModel.hotPrice = Float.parseFloat(monthlyModel.achievement.serviceItems.get(0).money);//热度业绩价格
        monthlyViewModel.codePerformanceName = monthlyModel.achievement.serviceItems.get(1).name;//编码业绩名称
        monthlyViewModel.codePrice = Float.parseFloat(monthlyModel.achievement.serviceItems.get(1).money);//编码业绩价格
        monthlyViewModel.cyrenaPerformanceName = monthlyModel.achievement.serviceItems.get(2).name;//赛灵娜业绩名称
        monthlyViewModel.cyrenPrice = Float.parseFloat(monthlyModel.achievement.serviceItems.get(2).money);//赛灵娜业绩价格
        monthlyViewModel.dyePerformanceName = monthlyModel.achievement.serviceItems.get(3).name;//染发业绩名称
        monthlyViewModel.dyePrice = Float.parseFloat(monthlyModel.achievement.serviceItems.get(3).money);//染发业绩价格
        monthlyViewModel.nursePerformanceName = monthlyModel.achievement.serviceItems.get(4).name;//护理业绩名称
        monthlyViewModel.nursePrice = Float.parseFloat(monthlyModel.achievement.serviceItems.get(4).money);//护理业绩价格
        monthlyViewModel.monthNumber = monthlyModel.numberAnalyse.personNumber;//总人次
        // The label, a line break and the count wrapped in inline colour and bold markup.
        monthlyViewModel.monthNumberStr = "本月人次 \n<font color='#F8985F'><b>"+monthlyViewModel.monthNumber+"</b></font>";//总人次
        // numberAnalyse.serviceItems is read at the same five fixed positions, for counts and
        // rates instead of money.
        monthlyViewModel.hotName = monthlyModel.numberAnalyse.serviceItems.get(0).name;//热度名称
        monthlyViewModel.hotNumber = monthlyModel.numberAnalyse.serviceItems.get(0).number;//热度人数
        monthlyViewModel.hotRate = monthlyModel.numberAnalyse.serviceItems.get(0).rate.replace("%","");//热度百分比
        // The rate has had its percent sign removed and gets it back here. A rate of "40%" with 12
        // people gives "name  40%/12(人)".
        monthlyViewModel.hotFormatStr = monthlyViewModel.hotName+"  "+monthlyViewModel.hotRate+"%/"+monthlyViewModel.hotNumber+"(人)";//格式化后的显示
        monthlyViewModel.codeName = monthlyModel.numberAnalyse.serviceItems.get(1).name;//编码名称
        monthlyViewModel.codeNumber = monthlyModel.numberAnalyse.serviceItems.get(1).number;//编码人数
        monthlyViewModel.codeRate = monthlyModel.numberAnalyse.serviceItems.get(1).rate.replace("%","");//编码百分比
        monthlyViewModel.codeFormatStr = monthlyViewModel.codeName+"  "+monthlyViewModel.codeRate+"%/"+monthlyViewModel.codeNumber+"(人)";//格式化后的显示
        monthlyViewModel.cyrenaName = monthlyModel.numberAnalyse.serviceItems.get(2).name;//赛灵娜名称
        monthlyViewModel.cyrenaNumber = monthlyModel.numberAnalyse.serviceItems.get(2).number;//赛灵娜人次
        monthlyViewModel.cyrenaRate = monthlyModel.numberAnalyse.serviceItems.get(2).rate.replace("%","");//赛灵娜百分比
        monthlyViewModel.cyrenaFormatStr = monthlyViewModel.cyrenaName+"  "+monthlyViewModel.cyrenaRate+"%/"+monthlyViewModel.cyrenaNumber+"(人)";//格式化后的显示
        monthlyViewModel.dyeName = monthlyModel.numberAnalyse.serviceItems.get(3).name;//染发名称
        monthlyViewModel.dyeNumber = monthlyModel.numberAnalyse.serviceItems.get(3).number;//染发人数
        monthlyViewModel.dyeRate = monthlyModel.numberAnalyse.serviceItems.get(3).rate.replace("%","");//染发百分比
        monthlyViewModel.dyeFormatStr = monthlyViewModel.dyeName+"  "+monthlyViewModel.dyeRate+"%/"+monthlyViewModel.dyeNumber+"(人)";//格式化后的显示
        monthlyViewModel.nurseName = monthlyModel.numberAnalyse.serviceItems.get(4).name;//护理名称
        monthlyViewModel.nurseNumber = monthlyModel.numberAnalyse.serviceItems.get(4).number;//护理人数
        monthlyViewModel.nurseRate = monthlyModel.numberAnalyse.serviceItems.get(4).rate.replace("%","");//护理百分比
        monthlyViewModel.nurseFormatStr = monthlyViewModel.nurseName+"  "+monthlyViewModel.nurseRate+"%/"+monthlyViewModel.nurseNumber+"(人)";//格式化后的显示
        monthlyViewModel.unitPrice = "￥"+monthlyModel.priceAnalyse.unitPrice;//单价
        // priceAnalyse.serviceItems has six positions: 0 is the mean, so the five categories sit
        // at 1 through 5, one place later than in the other two lists.
        monthlyViewModel.mean = monthlyModel.priceAnalyse.serviceItems.get(0).name;//平均值名称
        monthlyViewModel.meanPrice = Float.parseFloat(monthlyModel.priceAnalyse.serviceItems.get(0).money);//平均值价格
        monthlyViewModel.hotUnitName = monthlyModel.priceAnalyse.serviceItems.get(1).name;//热度单价名称
        monthlyViewModel.hotUnitPrice = Float.parseFloat(monthlyModel.priceAnalyse.serviceItems.get(1).money);//热度单价
        monthlyViewModel.codeUnitName = monthlyModel.priceAnalyse.serviceItems.get(2).name;//编码单价名称
        monthlyViewModel.codeUnitPrice = Float.parseFloat(monthlyModel.priceAnalyse.serviceItems.get(2).money);//编码单价
        monthlyViewModel.cyrenaUnitName = monthlyModel.priceAnalyse.serviceItems.get(3).name;//赛灵娜单价名称
        monthlyViewModel.cyrenUnitPrice = Float.parseFloat(monthlyModel.priceAnalyse.serviceItems.get(3).money);//赛灵娜单价
        monthlyViewModel.dyeUnitName = monthlyModel.priceAnalyse.serviceItems.get(4).name;//染发单价名称
        monthlyViewModel.dyeUnitPrice = Float.parseFloat(monthlyModel.priceAnalyse.serviceItems.get(4).money);//染发单价
        monthlyViewModel.nurseUnitName = monthlyModel.priceAnalyse.serviceItems.get(5).name;//护理单价名称
        monthlyViewModel.nurseUnitPrice = Float.parseFloat(monthlyModel.priceAnalyse.serviceItems.get(5).money);//护理单价
        // The percent sign is stripped and then appended once, so "12%" and "12" both become
        // "12%".
        monthlyViewModel.percentage = String.valueOf(monthlyModel.priceAnalyse.percentage).replace("%","")+"%";//百分比

        // These sizes can exceed the five or six entries copied into named fields above, because
        // every entry is counted.
        monthlyViewModel.completenessNumber = monthlyModel.achievement.serviceItems.size();//完成度分类个数
        monthlyViewModel.personNumber = monthlyModel.numberAnalyse.serviceItems.size();//人数构成分类个数
        monthlyViewModel.unitPriceNumber = monthlyModel.priceAnalyse.serviceItems.size();//单价分类个数
    }
}
