/*
 * Builds the main "me" page: a parallax head inside a pull layout above clickable rows that each
 * forward to the controller. `initView` reuses any existing content view and hides the title bar.
 * The anonymous UI manager sets up the head adapter and the badge on the evaluate row, then
 * updates them when the controller reports user or comment changes. `parallaxHeadAdapter` is
 * created in the manager's `initView`, so `updateByUserChanged` depends on that having run first.
 */
package com.dorvenia.yiqimei.module.me.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.common.ui.view.itemlayout.ItemLayout;
import com.dorvenia.yiqimei.module.me.bll.controller.MeMainController;
import com.dorvenia.yiqimei.module.me.ui.adapter.MeParallaxHeadAdapter;
import com.dorvenia.yiqimei.module.me.ui.uimanager.MeMainUIManager;
import com.dorvenia.yiqimei.module.me.ui.viewcache.MeMainViewCache;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;
import com.yz.pullablelayout.PullableLayout;

public class MeMainFragment extends ContainerFragment<MeMainController, MeMainUIManager>
{

	/**
	 * An empty body means the base class's version of this hook never runs for this fragment.
	 */
	@Override
	protected void setRetainInstance(){

	}

	/**
	 * The arguments come from a new `MeMainViewCache` each time, so every instance starts with its
	 * own cache.
	 */
	public static MeMainFragment createInstance()
	{
		MeMainFragment fragment = new MeMainFragment();
		fragment.setArgument(MeMainViewCache.createViewCache());
		return fragment;
	}

	@Bind(R.id.itemlayout_info) ItemLayout	   itemlayoutInfo;
	@Bind(R.id.itemlayout_meiquan) ItemLayout  itemlayoutMeiquan;
	@Bind(R.id.itemlayout_evaluate) ItemLayout itemlayoutEvaluate;
	@Bind(R.id.itemlayout_orderhistory) ItemLayout itemlayoutOrderhistory;
	@Bind(R.id.pullablelayout) PullableLayout pullablelayout;

	MeParallaxHeadAdapter parallaxHeadAdapter;

	@Bind(R.id.layout_me_main_head) RelativeLayout layoutMeMainHead;
	@Bind(R.id.itemlayout_system_setting) ItemLayout itemlayoutSystemSetting;
	@Bind(R.id.scrollView) ScrollView scrollView;

	//---------------------------View Click---------------------------------------

	@OnClick(R.id.itemlayout_info)
	public void onInfoClick()
	{
		controller.onInfoClick();
	}

	@OnClick(R.id.itemlayout_goal)
	public void onMonthlyGoalClick(){
		controller.onMonthlyGoalClick();
	}

	@OnClick(R.id.itemlayout_tubiao)
	public void onBaobiaoClick(){
		controller.onBaobiaoClick();
	}

	@OnClick(R.id.itemlayout_meiquan)
	public void onMeiQuanClick()
	{
		controller.onMeiQuanClick();
	}

	@OnClick(R.id.itemlayout_system_setting)
	public void onSystemSettingClick()
	{
		controller.onSettingClick();
	}

	@OnClick(R.id.itemlayout_orderhistory)
	public void onOrderHistoryClick()
	{
		controller.onOrderHistoryClick();
	}

	@OnClick(R.id.itemlayout_evaluate)
	public void onBarberCommentClick()
	{
		controller.onBarberCommentClick();
	}

	@Override protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
	Bundle savedInstanceState)
	{
		// If the title bar is already initialized, its callback is run here at once so it is
		// hidden even on this path. A `null` manager or one not yet initialized skips this step.
		if(getTitleBarUIManager() != null && getTitleBarUIManager().isInit()){
			uiManager.onTitleBarOnViewBinded();
		}
		// Returns the existing `contentView` when there is one, so the layout is inflated only the
		// first time.
		return contentView == null ? inflater.inflate(R.layout.fragment_me_main, null) : contentView;
	}

	@Override
	public MeMainController createController()
	{
		return new MeMainController();
	}

	@Override
	public MeMainUIManager createUIManager()
	{
		return meMainUIManager;
	}

	private MeMainUIManager meMainUIManager = new MeMainUIManager(){
		@Override public void showOrHideBarberCommentMessage(boolean isShow)
		{
			// Toggles the description text between `VISIBLE` and `GONE`, so a hidden badge takes
			// no room in the row.
			if(isShow){
				itemlayoutEvaluate.getTv_des().setVisibility(View.VISIBLE);
			}else{
				itemlayoutEvaluate.getTv_des().setVisibility(View.GONE);
			}
		}

		@Override public void changeBarberCommentMessage(String count)
		{
			// The count string goes into the row's description text, which `initView` styles as a
			// round red badge.
			itemlayoutEvaluate.setDes(count);
		}

		@Override public void updateByUserChanged(UserViewModel userViewModel)
		{
			parallaxHeadAdapter.updateByUser(userViewModel);
		}


		@Override
		public void initView(){
			super.initView();
			// The head layout is handed to the pull layout through this adapter. Because content
			// movement on pull-down is turned off, pulling leaves the content where it is.
			parallaxHeadAdapter = new MeParallaxHeadAdapter(getContext(), layoutMeMainHead);
			pullablelayout.setHeadAdapter(parallaxHeadAdapter);
			pullablelayout.setIsContentMoveOnPullDown(false);
			itemlayoutEvaluate.getTv_des().setBackgroundResource(R.drawable.bg_red_circle);
			// The badge text is opaque white (ARGB 0xFFFFFFFF), size 14 and centered. It starts
			// hidden until the controller asks to show it.
			itemlayoutEvaluate.getTv_des().setTextColor(0xFFFFFFFF);
			itemlayoutEvaluate.getTv_des().setTextSize(14);
			itemlayoutEvaluate.getTv_des().setGravity(Gravity.CENTER);
			showOrHideBarberCommentMessage(false);
		}
		@Override
		public void onTitleBarOnViewBinded(){
			super.onTitleBarOnViewBinded();
			// The title bar is hidden on this page, whether this is called from `initView` or by
			// the title bar itself.
			getTitleBarUIManager().setVisible(false);
		}
	};
}
