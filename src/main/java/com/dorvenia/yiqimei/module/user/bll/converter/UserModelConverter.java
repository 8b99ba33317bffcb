/*
 * Maps a UserModel user record onto a UserViewModel: it chooses a photo source, parses the sex and
 * official flags, and uses customerId as the rong target id.
 */
package com.dorvenia.yiqimei.module.user.bll.converter;

import com.dorvenia.framework.bll.BaseConverter;
import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.common.app.YQMHttpFactory;
import com.dorvenia.yiqimei.module.user.dal.model.UserModel;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;

public class UserModelConverter extends BaseConverter<UserModel, UserViewModel> {
	@Override
	protected void convert(UserModel from, UserViewModel to) {
		to.id = from.id;
		to.name = from.name;
		
		// headImage wins when non-empty, otherwise photo is used, each prefixed with the image
		// host; e.g. headImage "" and photo "a.jpg" give URL_HOST_IMAGE + "a.jpg".
		if(StrUtil.isEmpty(from.headImage)) {
			to.photo = YQMHttpFactory.URL_HOST_IMAGE + from.photo;
		}else{
			to.photo = YQMHttpFactory.URL_HOST_IMAGE + from.headImage;
		}
		
		if(!StrUtil.isEmpty(from.sex)) {
			to.sex = Integer.parseInt(from.sex);
		}
		to.phoneNumber = from.phone;
		to.birthday = from.birthday;
		to.rongTargetId = from.customerId;
		
		// An empty official leaves isOfficial unchanged; otherwise only the exact string "1" sets
		// it true.
		if(!StrUtil.isEmpty(from.official)) {
			to.isOfficial = from.official.equals("1");
		}
		
	}
}
