/*
 * Builds a circle feed entry: the community content goes through CommunityModelConverter. An image
 * layout type is derived from the image count, and the month and day are turned into display
 * labels plus a numeric month.
 */
package com.dorvenia.yiqimei.module.me.bll.converter;

import com.dorvenia.framework.bll.BaseConverter;
import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.module.community.bll.converter.CommunityModelConverter;
import com.dorvenia.yiqimei.module.me.dal.model.MeiQuanModel;
import com.dorvenia.yiqimei.module.me.ui.viewmodel.MeiQuanViewModel;

/**
 * 美圈数据ViewModel数据转换类
 *
 */
public class MeiQuanModelConverter extends BaseConverter<MeiQuanModel,MeiQuanViewModel> {

    @Override
    protected void convert(MeiQuanModel MoodModel, MeiQuanViewModel moodViewModel) {
        // The model supplies its own community model, which is converted in one step.
        moodViewModel.communityViewModel = new CommunityModelConverter().changeToViewModel(MoodModel.createCommunityModel());

        //设置显示图片类型
        if(moodViewModel.communityViewModel!=null){
            int count = 0;
            if(moodViewModel.communityViewModel.images!=null&&moodViewModel.communityViewModel.images.size()>0){
                count = moodViewModel.communityViewModel.images.size();
            }
            moodViewModel.communityViewModel.formatImagesCount = "共"+count+"张";
            // Counts above four collapse into layout type 4. For example, 7 images show "共7张" with
            // itemType 4, and no images give "共0张" with itemType 0.
            if(count>4){//大于4张采用最后一个布局ViewType=4，在布局中自己控制显示几张图片
                count=4;
            }
            moodViewModel.itemType =  count;//设置图片展示列表的显示样式
        }

        moodViewModel.day = MoodModel.day+"日";
        moodViewModel.month = MoodModel.month;
        // The month is parsed before 月 is appended, which is why month is assigned twice. "11"
        // gives 11, while an empty or non-numeric value gives -1.
        moodViewModel.monthInt = !StrUtil.isEmpty(moodViewModel.month)&&StrUtil.isNumber(moodViewModel.month)?Integer.parseInt(moodViewModel.month):-1;
        moodViewModel.month = MoodModel.month+"月";
    }
}
