/*
 * Base UI manager bound to one YQMBaseActivity that supplies defaults for the dialog, container
 * and toast contracts: boolean hooks return false and void hooks do nothing. The finish and
 * swipe-back calls reach the activity only while one is attached, so a manager built with the
 * no-argument constructor does nothing until attatchActivity runs. A single YQMDialogFragment
 * under the tag "ProgressDialog" serves every showProgress call.
 */
package com.dorvenia.yiqimei.common.ui.uimanager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Toast;

import com.dorvenia.yiqimei.common.app.YQMApplication;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.fragments.YQMDialogFragment;
import com.dorvenia.yiqimei.common.ui.view.loadinghelper.LoadingHelperUIManager;
import com.dorvenia.yiqimei.common.ui.viewcache.BaseViewCache;
import com.dorvenia.yiqimei.common.ui.viewmodel.DialogViewModel;

public abstract class YQMUIManager implements DialogUIManager, ContainerUIManager,ToastUIManager {
	/**
	 * Replaced by attatchActivity; dettatchActivity leaves it set.
	 */
	private YQMBaseActivity activity;
	/**
	 * Created on the first showProgress and reused afterwards. Its model is fixed at creation, so
	 * later calls do not apply a new message.
	 */
	private YQMDialogFragment yqmDialogFragment;
	public YQMUIManager(YQMBaseActivity activity) {
		this.activity = activity;
	}
	public YQMUIManager(){}

	public void initView() {
	}

	public void finish(int resultCode, BaseViewCache viewCache) {
		if(activity!=null) {
			activity.finish(resultCode,viewCache);
		}
	}

	public void finish(int resultCode, Bundle data) {
		if(activity!=null) {
			activity.finish(resultCode,data);
		}
	}


	public void finish() {
		if(activity!=null) {
			activity.finish();
		}
	}

	@Override
	public void attatchActivity(YQMBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dettatchActivity() {
	}

	@Override
	public YQMBaseActivity getActivity() {
		return activity;
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public boolean onTitleRightClicked(View view) {
		return false;
	}

	@Override
	public boolean onTitleTextClicked(String titleText) {
		return false;
	}

	@Override
	public boolean onTitleTextDoubleClicked(String titleText) {
		return false;
	}

	@Override
	public void onTitleBarArrowChange(boolean isup) {

	}

	@Override
	public void onTitleBarOnViewBinded() {

	}


	@Override
	public void showProgress(final String message) {
		// Needs an attached activity for its fragment manager. While the fragment is added,
		// repeated calls do nothing.
		if (yqmDialogFragment == null) {
			yqmDialogFragment = YQMDialogFragment.show(activity.getSupportFragmentManager(), "ProgressDialog", DialogViewModel.createProgressViewModel(message, true));
		} else if(!yqmDialogFragment.isAdded()){
			yqmDialogFragment.show(activity.getSupportFragmentManager(), "ProgressDialog");
		}
	}

	@Override
	public void removeProgress() {
		// The fragment's dismiss skips the call when it was never shown or was already dismissed.
		if (yqmDialogFragment != null) {
			yqmDialogFragment.dismiss();
		}
	}

	@Override
	public void showToast(CharSequence text) {
		showToast(text, Toast.LENGTH_SHORT);
	}

	@Override
	public void showToast(CharSequence text, int duration) {
		Toast.makeText(getContext(), text, duration).show();
	}

	public Context getContext() {
		// Without an attached activity, the application instance serves as the context, so toasts
		// can still be shown.
		return  activity != null ? activity : YQMApplication.getInstance();
	}

	public void lockSwpieBack() {
		if(activity!=null) {
			activity.lockSwpieBack();
		}
	}

	public void unLockSwipeBack() {
		if(activity!=null) {
			activity.unLockSwipeBack();
		}
	}

	public FragmentManager getUIFragmentManager() {
		return activity!=null?activity.getSupportFragmentManager():null;
	}

	public LoadingHelperUIManager getLoadingHelper(){
		return null;
	}
}
