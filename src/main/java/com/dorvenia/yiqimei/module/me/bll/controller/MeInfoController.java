/*
 * Drives the logged-in barber's profile page. It starts from LoginUserStates, fetches full details
 * from BarberApi and repaints every field. Each editable field opens another page with its own
 * request code, and onActivityResult applies what comes back. Text edits and a new head image both
 * go through changeUserInfo, which sends them to the server. On success it updates the global
 * user, the cache and the RongIM user cache, then sets isChanged so the back key returns
 * RESULT_OK. A new head image goes from camera, to the picture handling page, to a result under
 * request code 0, then through background compression before upload.
 */
package com.dorvenia.yiqimei.module.me.bll.controller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvenia.framework.cache.CacheManager;
import com.dorvenia.framework.net.http.HttpRequestHandle;
import com.dorvenia.framework.task.AsyncTask;
import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.common.app.YQMApplication;
import com.dorvenia.yiqimei.common.app.YQMHttpFactory;
import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.common.bll.YQMHttpCallback;
import com.dorvenia.yiqimei.common.dal.model.YQMDefaultModel;
import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.common.utils.BitmapCropUtil;
import com.dorvenia.yiqimei.module.me.bll.api.BarberApi;
import com.dorvenia.yiqimei.module.me.bll.converter.BaberDetaiModelConverter;
import com.dorvenia.yiqimei.module.me.dal.model.BarberDetailModel;
import com.dorvenia.yiqimei.module.me.ui.fragments.MeEditInfoFragment;
import com.dorvenia.yiqimei.module.me.ui.fragments.MeWorksFragment;
import com.dorvenia.yiqimei.module.me.ui.fragments.ShopInfoFragment;
import com.dorvenia.yiqimei.module.me.ui.uimanager.MeInfoUIManager;
import com.dorvenia.yiqimei.module.me.ui.viewcache.MeInfoViewCache;
import com.dorvenia.yiqimei.module.picture.bll.controller.CarmeraController;
import com.dorvenia.yiqimei.module.picture.ui.fragments.PictureHandleFragment;
import com.dorvenia.yiqimei.module.picture.ui.fragments.PicturePickerFragment;
import com.dorvenia.yiqimei.module.picture.ui.viewcache.PictureSelectedViewCache;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.FileViewModel;
import com.dorvenia.yiqimei.module.user.global.LoginUserStates;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

public class MeInfoController extends YQMBaseController<MeInfoUIManager, MeInfoViewCache> {
	
	/**
	 * Request codes that tell onActivityResult which page returned. Results from the nickname,
	 * describe and server edit pages fall into its final branch.
	 */
	static int REQUEST_CAMERA = 1111;
	static int REQUEST_EDIT_NICKNAME = 1222;
	static int REQUEST_EDIT_SERVER = 1223;
	static int REQUEST_EDIT_DESCRIBE = 1224;
	static int REQUEST_WORKS = 1225;
	static int REQUEST_SHOP_INFO = 1226;
	
	/**
	 * Handle of the detail fetch. It is cancelled before each new fetch and in onDestroy.
	 */
	HttpRequestHandle requestHandle;
	
	@Override
	public void onViewBinded() {
		super.onViewBinded();
		// The cached login user fills the page before the detail request answers.
		UserViewModel userViewModel = LoginUserStates.getInstance().getUserInfo();
		viewcache.userViewModel = userViewModel;
		viewcache.updateByUser();
		getUserDetailInfo();
	}
	
	@Override
	public void onResume(String key, @Nullable MeInfoUIManager uiManager) {
		super.onResume(key, uiManager);
		uiManager.setUserHead(viewcache.userHeadUrl);
		uiManager.setUserNickName(viewcache.userName);
		uiManager.setUserServer(viewcache.userServer);
		uiManager.setUserDescribe(viewcache.userDescribe);
		uiManager.setUserShopInfo(viewcache.userShopInfo);
		uiManager.updateWorks(viewcache.userWorksText, viewcache.worksImgs, viewcache.worksImgJson);
	}
	
	public void onNickNameClick(){
		MeEditInfoFragment.goPageEditNickName(uiManager.getActivity(), viewcache.userName, REQUEST_EDIT_NICKNAME);
	}
	
	public void onDescribeClick(){
		MeEditInfoFragment.goPageEditDescribe(uiManager.getActivity(), viewcache.userViewModel.introduction, REQUEST_EDIT_DESCRIBE);
	}
	
	public void onServerClick(){
		MeEditInfoFragment.goPageEditServer(uiManager.getActivity(), viewcache.userViewModel.skills, REQUEST_EDIT_SERVER);
	}
	
	public void onShopInfoClick(){
		ShopInfoFragment.goPage(uiManager.getActivity(), REQUEST_SHOP_INFO);
	}
	
	public void onWorksClick(){
		MeWorksFragment.goPage(uiManager.getActivity(), viewcache, REQUEST_WORKS);
	}
	
	public void onCameraSelecte(){
		CarmeraController.openCarmera(uiManager.getActivity(), REQUEST_CAMERA);
	}
	
	public void onPictureSelecte(){
		PicturePickerFragment.goPageByChangeUserHead(uiManager.getActivity());
	}
	
	/**
	 * Compresses the picked image off the main thread. The result is the saved file path, or null
	 * when compressImageAndSave returns no Uri.
	 */
	private void startCompressHeadImage(final String path){
		AsyncTask<Object, Object, String> asyncTask = new AsyncTask<Object, Object, String>() {
			@Override
			protected String doInBackground(Object[] params) {
				FileViewModel fileViewModel = new FileViewModel();
				fileViewModel.filePath = path;
				Uri uri = BitmapCropUtil.compressImageAndSave(YQMApplication.getInstance(), fileViewModel, false);
				return uri != null ? uri.getPath():null;
			}
			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				if(StrUtil.isEmpty(s)){
					if(uiManager != null){
						uiManager.showToast("图片保存失败了...");
					}
				}else{
					viewcache.userHeadUrl = "file://"+s;
					changeUserInfo();
				}
			}
		};
		asyncTask.execute();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data, MeInfoUIManager meInfoUIManager) {
		super.onActivityResult(requestCode, resultCode, data, meInfoUIManager);
		if(resultCode == Activity.RESULT_OK){
			if(requestCode == REQUEST_CAMERA){
				// A camera result is not applied here; it is handed to the picture handling page
				// as a one-item selection.
				Uri photoUri = data.getData();
				PictureSelectedViewCache viewCache = new PictureSelectedViewCache();
				viewCache.type = 1;
				viewCache.startType = 2;
				viewCache.selectedFileViewModels = new ArrayList<FileViewModel>();
				viewCache.selectedFileViewModels.add(FileViewModel.createFileViewModelByUri(photoUri));
				PictureHandleFragment.goPage(meInfoUIManager.getActivity(), viewCache);
			}else if(requestCode == 0 && data != null){
				Bundle result = data.getBundleExtra("Result");
				if(result != null){
					String img = result.getString("img");
					if(!StrUtil.isEmpty(img)){
						viewcache.userHeadUrl = "file://"+img;
						meInfoUIManager.setUserHead(viewcache.userHeadUrl);
						startCompressHeadImage(img);
					}
				}
			}else if(requestCode == REQUEST_SHOP_INFO){
				// Shop and works pages return nothing to read, so the page re-reads the global
				// user state they may have changed.
				viewcache.userViewModel = LoginUserStates.getInstance().getUserInfo();
				viewcache.updateByUser();
				uiManager.setUserShopInfo(viewcache.userShopInfo);
				//绑定了商铺,返回时通知"我的"页刷新商铺名
				viewcache.isChanged = true;
			}else if(requestCode == REQUEST_WORKS){
				viewcache.userViewModel = LoginUserStates.getInstance().getUserInfo();
				viewcache.updateByUser();
				uiManager.updateWorks(viewcache.userWorksText, viewcache.worksImgs, viewcache.worksImgJson);
			}else{
				// Every other request code is treated as a text edit. Codes other than nickname
				// and describe are written to userServer.
				Bundle result = data.getBundleExtra("Result");
				if(result != null){
					String text = result.getString("text");
					if(text != null){
						if(requestCode == REQUEST_EDIT_NICKNAME){
							viewcache.userName = text;
							meInfoUIManager.setUserNickName(viewcache.userName);
						}else if(requestCode == REQUEST_EDIT_DESCRIBE){
							viewcache.userDescribe = text;
							meInfoUIManager.setUserDescribe(viewcache.userDescribe);
						}else{
							viewcache.userServer = text;
							meInfoUIManager.setUserServer(viewcache.userServer);
						}
						// Each accepted edit is sent to the server straight away.
						changeUserInfo();
					}
				}
			}
		}
	}
	
	/**
	 * Separate handle so that a new update cancels only an earlier update, not the detail fetch.
	 */
	HttpRequestHandle changeInfoRequestHandle;
	
	public void getUserDetailInfo(){
		uiManager.showProgress(null);
		BarberApi api = new BarberApi();
		cancleSingleRequest(requestHandle);
		requestHandle = api.barberDetails(new YQMHttpCallback<YQMDefaultModel<BarberDetailModel>>(new BaberDetaiModelConverter(viewcache.userViewModel)) {
			@Override
			public void onViewModelSuccess(String content, YQMDefaultModel<BarberDetailModel> response, Object viewModel, String url, boolean isCache) {
				super.onViewModelSuccess(content, response, viewModel, url, isCache);
				// The view cache is re-derived from the user model, then all fields are repainted.
				// uiManager may be null if the page has gone.
				getViewCache().updateByUser();
				if(uiManager != null){
					uiManager.setUserHead(viewcache.userHeadUrl);
					uiManager.setUserNickName(viewcache.userName);
					uiManager.setUserServer(viewcache.userServer);
					uiManager.setUserDescribe(viewcache.userDescribe);
					uiManager.setUserShopInfo(viewcache.userShopInfo);
					uiManager.updateWorks(viewcache.userWorksText, viewcache.worksImgs, viewcache.worksImgJson);
				}
			};
			@Override
			public YQMUIManager getUIManager() {
				return uiManager;
			}
		});
	}
	
	public void changeUserInfo(){
		BarberApi api = new BarberApi();
		String headImage = null;
		if(!viewcache.userHeadUrl.equals(viewcache.lastUploadUrl) && viewcache.userHeadUrl.startsWith("file://")){
			headImage = viewcache.userHeadUrl.replace("file://", "");
		}
		final String uploadHeadImage = headImage;
		//占位文字"未填写"不是用户填写的内容,不上传也不存入用户信息
		final String describe = MeInfoViewCache.EMPTY_STR.equals(viewcache.userDescribe) ? null : viewcache.userDescribe;
		final String server = MeInfoViewCache.EMPTY_STR.equals(viewcache.userServer) ? null : viewcache.userServer;
		cancleSingleRequest(changeInfoRequestHandle);
		changeInfoRequestHandle = api.updateBarberDetail(describe, server, viewcache.userName, headImage, new YQMHttpCallback<YQMDefaultModel<String>>() {
			@Override
			public void onDefaltModelSuccess(String content, YQMDefaultModel<String> response, String url, boolean isCache) {
				super.onDefaltModelSuccess(content, response, url, isCache);
				if(uploadHeadImage != null){
					//刷新UserHead地址...
					getViewCache().lastUploadUrl = uploadHeadImage;
					getViewCache().userHeadUrl = "file://"+uploadHeadImage;
					if(!StrUtil.isEmpty(response.data)){
						// The server's returned path is joined to the image host. Without one, the
						// local file URL stands in as the photo.
						getViewCache().userViewModel.photo = YQMHttpFactory.URL_HOST_IMAGE+response.data;
					}else{
						getViewCache().userViewModel.photo = getViewCache().userHeadUrl;
					}
				}
				// Null describe or server values mean the placeholder text was in place.
				getViewCache().userViewModel.skills = server;
				getViewCache().userViewModel.introduction = describe;
				getViewCache().userViewModel.name = viewcache.userName;
				//更新全局信息
				LoginUserStates.getInstance().setUserInfo(getViewCache().userViewModel);
				// The cache key is "Key_UserInfo_" plus rongTargetId.
				CacheManager.getInstance().put("Key_UserInfo_" + getViewCache().userViewModel.rongTargetId, 
						getViewCache().userViewModel);
				//更新融云对应信息...
				UserInfo userInfo = new UserInfo(getViewCache().userViewModel.rongTargetId, 
						getViewCache().userViewModel.name, Uri.parse(getViewCache().userViewModel.photo));
				RongIM.getInstance().refreshUserInfoCache(userInfo);
				//设置修改的标志...
				getViewCache().isChanged = true;
			}
		});
	}
	
	@Override
	public boolean onBackPressed() {
		// A change finishes with RESULT_OK and no extras, which makes MeMainController repaint its
		// header. Returning true consumes the back key.
		if(viewcache.isChanged){
			//如果有修改过, 那么通知上一个页面需要刷新...
			Bundle bundle = null;
			uiManager.finish(Activity.RESULT_OK, bundle);
		}else{
			uiManager.finish();
		}
		return true;
	}
	
	@Override
	public void onDestroy(String key) {
		super.onDestroy(key);
		cancleSingleRequest(requestHandle);
	}
}
