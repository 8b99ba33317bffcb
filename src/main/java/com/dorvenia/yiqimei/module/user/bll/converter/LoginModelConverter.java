/*
 * Maps a login response (LoginModel) onto a UserViewModel. Account, name, password, the session id
 * (as the cookie) and the rong token are copied. The photo URL and rongTargetId are built from its
 * fields, and a ShopInfoViewModel is created only for shop-bound accounts.
 */
package com.dorvenia.yiqimei.module.user.bll.converter;

import com.dorvenia.framework.bll.BaseConverter;
import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.common.app.YQMHttpFactory;
import com.dorvenia.yiqimei.module.user.dal.model.LoginModel;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.ShopInfoViewModel;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;

public class LoginModelConverter extends BaseConverter<LoginModel, UserViewModel>{
	@Override
	protected void convert(LoginModel from, UserViewModel to) {
		to.account = from.account;
		to.name = from.name;
		// The account doubles as the phone number, and rongTargetId below is built from it.
		to.phoneNumber = from.account;
		// sex is left untouched when empty; otherwise it must be a decimal integer string.
		if (!StrUtil.isEmpty(from.sex)) {
			to.sex = Integer.parseInt(from.sex);
		}
		to.cookie = from.sessionid;
		to.password = from.password;
		to.photo = YQMHttpFactory.URL_HOST_IMAGE + from.headImage;
		// Only the exact string "1" marks a bound shop; null, empty or any other value gives
		// false.
		to.isBindShop = "1".equals(from.isBindShop);
		to.rongToken = from.rong_token;
		// Example: account "abc" gives rongTargetId "abc1"; LoginUserStates uses the same
		// phone-plus-"1" suffix in its per-user cache key.
		to.rongTargetId = to.phoneNumber + "1";
		// For unbound accounts shopViewModel is not assigned here, so it keeps whatever the target
		// already held.
		if (to.isBindShop) {
			to.shopViewModel = new ShopInfoViewModel();
			to.shopViewModel.shopName = from.shopName;
			to.barberPosition = to.shopViewModel.barberPosition;
		}
	}
}
