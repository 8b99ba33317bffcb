/*
 * Copies shop fields one to one into a ShopInfoViewModel with no formatting or URL prefixing.
 * BaberDetaiModelConverter calls this and then adds barber fields to the result.
 */
package com.dorvenia.yiqimei.module.me.bll.converter;

import com.dorvenia.framework.bll.BaseConverter;
import com.dorvenia.yiqimei.module.me.dal.model.ShopModel;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.ShopInfoViewModel;

/**
 * 商店项目ViewModel数据转换类
 *
 */
public class ShopModelConverter extends BaseConverter<ShopModel,ShopInfoViewModel> {

    @Override
    protected void convert(ShopModel shopModel, ShopInfoViewModel shopInfoViewModel) {
        // The star score is copied as is, unlike comment scores, which are doubled elsewhere.
        shopInfoViewModel.shopId = shopModel.shopId;
        shopInfoViewModel.shopName = shopModel.shopName;
        shopInfoViewModel.address = shopModel.address;
        shopInfoViewModel.area = shopModel.area;
        shopInfoViewModel.city = shopModel.city;
        shopInfoViewModel.businessTime = shopModel.businessTime;
        shopInfoViewModel.phone = shopModel.phone;
        shopInfoViewModel.starScore=shopModel.starScore;
    }
}
