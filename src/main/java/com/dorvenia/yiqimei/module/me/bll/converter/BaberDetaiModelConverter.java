/*
 * Fills a caller-supplied UserViewModel from a barber detail record. Image paths are prefixed with
 * the image host, the work gallery is turned into ImageViewModels plus a JSON copy, and the
 * barber's shop is converted through ShopModelConverter. Barber identity fields are then stamped
 * onto that shop view model.
 */
package com.dorvenia.yiqimei.module.me.bll.converter;

import com.dorvenia.framework.bll.BaseConverter;
import com.dorvenia.framework.util.GsonUtil;
import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.common.app.YQMHttpFactory;
import com.dorvenia.yiqimei.module.me.dal.model.BarberDetailModel;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.ImageViewModel;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;

import java.util.ArrayList;

/**
 * 理发师详细信息ViewModel数据转换类
 *
 */
public class BaberDetaiModelConverter extends
        BaseConverter<BarberDetailModel,UserViewModel> {

    /**
     * The constructor hands the caller's UserViewModel to the base class instead of letting it
     * create a new target object.
     */
    public BaberDetaiModelConverter(UserViewModel userViewModel){
        super(userViewModel);
    }

    @Override
    protected void convert(BarberDetailModel barberDetailModel, UserViewModel userViewModel) {
        userViewModel.name = barberDetailModel.name;
        // The host and the stored path are joined as they are, with no separator added; a null
        // headImage yields the host followed by the text "null".
        userViewModel.photo = YQMHttpFactory.URL_HOST_IMAGE+barberDetailModel.headImage;
        // sex arrives as a string and is left untouched when empty; a non-numeric value makes
        // parseInt throw NumberFormatException and aborts the whole conversion.
        if(!StrUtil.isEmpty(barberDetailModel.sex)) {
            userViewModel.sex = Integer.parseInt(barberDetailModel.sex);
        }
        // The remaining profile fields are copied with no formatting; the source field old feeds
        // age.
        userViewModel.barberPosition = barberDetailModel.position;
        userViewModel.age = barberDetailModel.old;
        userViewModel.grade = barberDetailModel.grade;
        userViewModel.effectScore = barberDetailModel.effectScore;
        userViewModel.introduction = barberDetailModel.introduction;
        userViewModel.servicePrice = barberDetailModel.servicePrice;
        userViewModel.skills = barberDetailModel.skills;
        userViewModel.orderNum = barberDetailModel.orderNum;

        // A null or empty gallery leaves workDisplay and displyJson untouched, so they keep
        // whatever the target already held.
        if(barberDetailModel.workDisplay!=null&&barberDetailModel.workDisplay.size()>0){
            userViewModel.workDisplay = new ArrayList<>();
            for(String url : barberDetailModel.workDisplay){
                ImageViewModel model = new ImageViewModel();
                model.url = YQMHttpFactory.URL_HOST_IMAGE+url;
                userViewModel.workDisplay.add(model);
            }
            // Serialized after the host prefix is added, so the JSON holds full image URLs, one
            // object per ImageViewModel.
            userViewModel.displyJson = GsonUtil.getGsonInstance().toJson(userViewModel.workDisplay);
        }

        // A fresh ShopModelConverter is used for the nested shop, and the lines below write onto
        // the object it returns.
        userViewModel.shopViewModel = new ShopModelConverter().changeToViewModel(barberDetailModel.shop);
        userViewModel.shopViewModel.barberId = barberDetailModel.id;
        userViewModel.shopViewModel.barberPosition = barberDetailModel.position;
        // This relies on name having been set at the top of convert; moving this line earlier
        // would copy a stale or empty name.
        userViewModel.shopViewModel.barberName = userViewModel.name;
    }
}
