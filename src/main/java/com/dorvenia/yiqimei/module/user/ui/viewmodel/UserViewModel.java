/*
 * Plain data holder for one user as the user screens see it: account and login fields, chat
 * tokens, barber profile fields, a list of work images and the linked shop info. Besides field
 * defaults it has no logic other than toString.
 */
package com.dorvenia.yiqimei.module.user.ui.viewmodel;

import com.dorvenia.yiqimei.common.ui.viewmodel.BaseViewModel;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.ImageViewModel;

import java.util.List;

public class UserViewModel extends BaseViewModel {


    public String id;
    public String name;
    /**
     * Defaults to 1 until other data is assigned.
     */
    public int sex = 1;
    public String photo;
    public String birthday;
    public String phoneNumber;
    public String password;
    public String code;
    public String cookie;
    public boolean isLoginUser;

    public boolean isLogging;

    public String pinyinName;

    public String headName;

    public boolean isFirstHead;
    public List<ImageViewModel> workDisplay;

    public String grade;
    public String orderNum;
    public String account;
    public String skills;
    public String servicePrice;
    public String introduction;
    public String barberPosition;
    public String effectScore;
    public String displyJson;
    public String age;
    public boolean isOfficial;
    public String rongTargetId;
    public String rongToken;
    public boolean isBindShop;

    public ShopInfoViewModel shopViewModel;

    @Override
    public String toString() {
        // Covers only the identity, login and name fields; the barber profile, chat and shop
        // fields are left out.
        return "UserViewModel{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", sex=" + sex +
                ", photo='" + photo + '\'' +
                ", birthday='" + birthday + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", password='" + password + '\'' +
                ", code='" + code + '\'' +
                ", cookie='" + cookie + '\'' +
                ", pinyinName='" + pinyinName + '\'' +
                ", headName='" + headName + '\'' +
                '}';
    }
}
