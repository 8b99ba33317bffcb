/*
 * Plain data holder for a shop and one barber at it: identity, phone, location and opening-hours
 * fields, plus the barber's id, name, position and star score, all strings.
 */
package com.dorvenia.yiqimei.module.user.ui.viewmodel;

import com.dorvenia.yiqimei.common.ui.viewmodel.BaseViewModel;

public class ShopInfoViewModel extends BaseViewModel {
    public String shopId;
    public String shopName;
    public String phone;
    public String city;
    public String area;
    public String address;
    public String barberId;
    public String barberName;
    public String barberPosition;
    public String starScore;
    public String businessTime;

}
