/*
 * Copies monthly goal figures into display fields, prefixing the four history amounts with ￥ and
 * passing the target fields through unchanged.
 */
package com.dorvenia.yiqimei.module.me.bll.converter;

import com.dorvenia.framework.bll.BaseConverter;
import com.dorvenia.yiqimei.module.me.dal.model.MonthlyGoalModel;
import com.dorvenia.yiqimei.module.me.ui.viewmodel.MonthlyGoalViewModel;

/**
 * 月度目标ViewModel数据转换类
 *
 */
public class MonthlyGoalConverter extends BaseConverter<MonthlyGoalModel,MonthlyGoalViewModel> {

    @Override
    protected void convert(MonthlyGoalModel monthlyGoalModel, MonthlyGoalViewModel monthlyGoalViewModel) {
        // Plain string concatenation is used, so a null amount shows as "￥null".
        monthlyGoalViewModel.lastAchieve    = "￥"+monthlyGoalModel.lastAchieve;//上月业绩
        monthlyGoalViewModel.lastTarget     = "￥"+monthlyGoalModel.lastTarget;//上月目标
        monthlyGoalViewModel.preLastAchieve = "￥"+monthlyGoalModel.preLastAchieve;//上上月业绩
        monthlyGoalViewModel.preLastTarget  = "￥"+monthlyGoalModel.preLastTarget;//上上月目标
        monthlyGoalViewModel.target         = monthlyGoalModel.target;//目标
        monthlyGoalViewModel.targetAmount    = monthlyGoalModel.targetAmount;//目标金额
    }
}
