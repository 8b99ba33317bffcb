/*
 * Controls the "Me" tab. On each resume it repaints the user header the first time or when the
 * login cookie no longer matches. It also shows any pending barber-comment badge and posts a
 * ClearDotEvent for this tab. Its click handlers open sub-pages. Order history and comments first
 * send users without a bound shop to BindShopFragment, and onActivityResult continues to the page
 * they asked for once binding returns RESULT_OK.
 */
package com.dorvenia.yiqimei.module.me.bll.controller;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.module.im.xinge.MessageUtil;
import com.dorvenia.yiqimei.module.launcher.bll.event.ClearDotEvent;
import com.dorvenia.yiqimei.module.launcher.ui.viewcache.HomeViewCache;
import com.dorvenia.yiqimei.module.me.bll.event.NewBarberCommentEvent;
import com.dorvenia.yiqimei.module.me.ui.fragments.BindShopFragment;
import com.dorvenia.yiqimei.module.me.ui.fragments.MeBaobiaoFragment;
import com.dorvenia.yiqimei.module.me.ui.fragments.MeBarberCommentFragment;
import com.dorvenia.yiqimei.module.me.ui.fragments.MeInfoFragment;
import com.dorvenia.yiqimei.module.me.ui.fragments.MeMeiquanFragment;
import com.dorvenia.yiqimei.module.me.ui.fragments.MeMonthlyGoalFragment;
import com.dorvenia.yiqimei.module.me.ui.fragments.MeSettingFragment;
import com.dorvenia.yiqimei.module.me.ui.uimanager.MeMainUIManager;
import com.dorvenia.yiqimei.module.me.ui.viewcache.MeMainViewCache;
import com.dorvenia.yiqimei.module.order.ui.fragments.OrderHistoryFragment;
import com.dorvenia.yiqimei.module.user.global.LoginUserStates;

import de.greenrobot.event.EventBus;

public class MeMainController extends YQMBaseController<MeMainUIManager, MeMainViewCache>{
	
	/**
	 * Returning from the profile page under this code triggers a header refresh.
	 */
	static final int REQUEST_CODE_INFO = 1000;
	//可以进入到个人评价/历史订单页面.
	public static final int REQUEST_BIND_SHOP_TOBARBERCOMMENT = 12222;
	public static final int REQUEST_BIND_SHOP_TOHISTORYORDERS = 12223;
	
	/**
	 * Set in onViewBinded. It is cleared only after a repaint with a non-null uiManager, so the
	 * first repaint is retried on later resumes.
	 */
	boolean isInit;

	public MeMainController() {
		super();
	}
	
	@Override
	public void onViewBinded() {
		super.onViewBinded();
		registEventBus();
		isInit = true;
	}
	
	@Override
	public void onResume(String key, @Nullable MeMainUIManager uiManager) {
		super.onResume(key, uiManager);
		// The cookie from the last repaint is checked against the current login to detect a user
		// switch.
		if(isInit || !LoginUserStates.getInstance().checkIsLoginUser(viewcache.cookie)){
			//如果是第一次启动或者有用户切换了 那么需要重新刷新界面...
			if(uiManager != null){
				uiManager.updateByUserChanged(LoginUserStates.getInstance().getUserInfo());
				viewcache.cookie = LoginUserStates.getInstance().getCookie();
				isInit = false;
			}
		}
		//需要重新检测一下有没有新的评论.
		NewBarberCommentEvent newBarberCommentEvent = MessageUtil.getBarberCommentMessage();
		if(newBarberCommentEvent != null){
			onEventMainThread(newBarberCommentEvent);
		}
		EventBus.getDefault().post(new ClearDotEvent(HomeViewCache.TAG_NAME_ME));
	}
	
	/**
	 * 进入到个人中心...
	 */
	public void onInfoClick(){
		MeInfoFragment.goPage(uiManager.getActivity(), REQUEST_CODE_INFO);
	}
	
	/**
	 * 进入到我的美圈...
	 */
	public void onMeiQuanClick(){
		MeMeiquanFragment.goPage(uiManager.getActivity());
	}
	
	/**
	 * 进入到我的报表...
	 */
	public void onBaobiaoClick(){
		MeBaobiaoFragment.goPage(uiManager.getActivity());
	}
	
	/**
	 * 进入到月度目标页面...
	 */
	public void onMonthlyGoalClick(){
		MeMonthlyGoalFragment.goPage(uiManager.getActivity());
	}
	
	/**
	 * 进入到设置页面...
	 */
	public void onSettingClick(){
		MeSettingFragment.goPage(uiManager.getActivity());
	}
	
	/**
	 * 进入到历史订单的页面...
	 */
	public void onOrderHistoryClick(){
		// Users without a bound shop go to binding first, tagged so that the result reopens order
		// history.
		if(!LoginUserStates.getInstance().checkIsUserBindShop()){
			toBindShop(REQUEST_BIND_SHOP_TOHISTORYORDERS);
		}else{
			OrderHistoryFragment.goPage(uiManager.getActivity());
		}
	}
	
	/**
	 * 进入到我的评论页面...
	 */
	public void onBarberCommentClick(){
		if(!LoginUserStates.getInstance().checkIsUserBindShop()){
			toBindShop(REQUEST_BIND_SHOP_TOBARBERCOMMENT);
		}else{
			MeBarberCommentFragment.goPage(uiManager.getActivity());
			//进入到我的评价页面需要把红点隐藏掉并且清空之前的消息...
			MessageUtil.removeBarberCommentMessage();
			uiManager.showOrHideBarberCommentMessage(false);
		}
	}
	
	/**
	 * 跳转到绑定商户的页面...
	 * @param requestCode
	 */
	private void toBindShop(int requestCode){
		BindShopFragment.goPage(uiManager.getActivity(), requestCode);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data, MeMainUIManager meMainUIManager) {
		super.onActivityResult(requestCode, resultCode, data, meMainUIManager);
		if(resultCode == Activity.RESULT_OK){
			// Only RESULT_OK acts. A cancelled binding leaves the user on this tab.
			switch (requestCode) {
			case REQUEST_CODE_INFO:
				meMainUIManager.updateByUserChanged(LoginUserStates.getInstance().getUserInfo());
				break;
				//个人评价的绑定商户结束
			case REQUEST_BIND_SHOP_TOBARBERCOMMENT:
				MeBarberCommentFragment.goPage(meMainUIManager.getActivity());
				break;
				//历史订单的绑定商户结束
			case REQUEST_BIND_SHOP_TOHISTORYORDERS:
				OrderHistoryFragment.goPage(meMainUIManager.getActivity());
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * The name follows EventBus's convention for delivery on the main thread. It shows the badge
	 * with the unread count from the event.
	 */
	public void onEventMainThread(NewBarberCommentEvent event) {
		if(uiManager != null){
			uiManager.showOrHideBarberCommentMessage(true);
			uiManager.changeBarberCommentMessage(Integer.toString(event.extParams.noReadMessage.number));
		}
	};
}
