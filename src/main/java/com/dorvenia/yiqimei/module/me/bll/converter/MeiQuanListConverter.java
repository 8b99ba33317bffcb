/*
 * Converts one page of the circle feed into view models, using MeiQuanModelConverter for each
 * entry. A day list shared across pages marks only the first entry of each day to show a date
 * header.
 */
package com.dorvenia.yiqimei.module.me.bll.converter;

import com.dorvenia.framework.bll.BaseConverter;
import com.dorvenia.yiqimei.module.me.dal.model.MeiQuanListModel;
import com.dorvenia.yiqimei.module.me.dal.model.MeiQuanModel;
import com.dorvenia.yiqimei.module.me.ui.viewmodel.MeiQuanListViewModel;
import com.dorvenia.yiqimei.module.me.ui.viewmodel.MeiQuanViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 美圈数据列表ViewModel数据转换类
 *
 */
public class MeiQuanListConverter extends BaseConverter<MeiQuanListModel,MeiQuanListViewModel> {

    /**
     * Shared, caller-owned list of days (month and day) already shown; it is mutated here so date
     * headers appear once across successive pages.
     */
    private List<String> days;
    /**
     * The list passed in is stored as is and added to during conversion, so the caller sees the
     * new days.
     */
    public MeiQuanListConverter(List<String> days){
        this.days = days;
    }

    @Override
    protected void convert(MeiQuanListModel moodListModel, MeiQuanListViewModel listViewModel) {
        List<MeiQuanModel> dataList =  moodListModel.shareList;

        // A null or empty shareList leaves dataList unset rather than empty.
        if(dataList!=null&&dataList.size()>0){
            List<MeiQuanViewModel> viewmodels = new ArrayList<>();

            for(int i=0;i<=dataList.size()-1;i++){

                MeiQuanModel model = dataList.get(i);

                // Null entries are skipped, so the result can be shorter than shareList.
                if(model!=null){
                    MeiQuanViewModel meiQuanViewModel = new MeiQuanModelConverter().changeToViewModel(model);

                    //显示日期
                    if(days!=null&&!days.contains(meiQuanViewModel.month+meiQuanViewModel.day)){
                        days.add(meiQuanViewModel.month+meiQuanViewModel.day);
                        meiQuanViewModel.isShowDay = true;
                    }

                    viewmodels.add(meiQuanViewModel);
                }
            }

            listViewModel.dataList = viewmodels;
        }

    }
}
