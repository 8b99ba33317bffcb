/*
 * Drives a single-field text editing page. onViewBinded copies the cached labels and edit-box
 * settings into the UI, and onResume restores the current text. changeEditText keeps
 * viewcache.text and the "length/max" counter in step, and colours the counter when the text is
 * too long. onSubmitClick rejects text that is too long, then either hands off to submitController
 * or closes the page with the text packed under the key "text".
 */
package com.dorvenia.yiqimei.module.me.bll.controller;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvenia.framework.net.http.HttpRequestHandle;
import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.common.ui.uimanager.TitleBarUIManager;
import com.dorvenia.yiqimei.module.me.ui.uimanager.MeEditInfoUIManager;
import com.dorvenia.yiqimei.module.me.ui.viewcache.MeEditInfoViewCache;

public class MeEditInfoController extends YQMBaseController<MeEditInfoUIManager, MeEditInfoViewCache>{
	
	/**
	 * Separator in the counter label, e.g. 12 chars with maxTextCount 30 gives "12/30".
	 */
	final static String STR_COUNT_LINE = "/";
	
	private SubmitController submitController;

	public MeEditInfoController() {
		super();
	}
	
	@Override
	public void onViewBinded() {
		super.onViewBinded();
		uiManager.changeTextCount(viewcache.textCount);
		uiManager.changeEditHeight(viewcache.editHeight);
		uiManager.setHintText(viewcache.hint);
		uiManager.setSubmitText(viewcache.btnText);
		uiManager.setEditHint(viewcache.editHint);
	}
	
	@Override
	public void onResume(String key, @Nullable MeEditInfoUIManager uiManager) {
		super.onResume(key, uiManager);
		uiManager.changeEditText(viewcache.text);
	}
	
	public void changeEditText(String text){
		//计数还没显示过时(打开页面带着原有文字)也要算一次
		if(!text.equals(viewcache.text) || viewcache.textCount == null){
			viewcache.text = text;
			if(viewcache.isShowTextCount){
				char[] chars = viewcache.text.toCharArray();
				StringBuffer sb = new StringBuffer();
				sb.append(viewcache.text.toCharArray().length);
				sb.append(STR_COUNT_LINE);
				sb.append(viewcache.maxTextCount);
				viewcache.textCount = sb.toString();
				if(uiManager != null){
					uiManager.changeTextCount(viewcache.textCount);
					// The warning colour is used only when the length is strictly greater than the
					// maximum, so 30/30 is still normal.
					if(chars.length > viewcache.maxTextCount){
						uiManager.changeTextColorByTextCount(true);
					}else{
						uiManager.changeTextColorByTextCount(false);
					}
				}
			}
		}
	}
	
	public void onTitleBarViewBinded(TitleBarUIManager titleBarUIManager){
		titleBarUIManager.setTitle(viewcache.titleText);
	}
	
	public void onSubmitClick(){
		if(!StrUtil.isEmpty(viewcache.text)){
			char[] chars = viewcache.text.toCharArray();
			// Length is counted in UTF-16 chars, the same measure the counter shows.
			if(chars.length > viewcache.maxTextCount){
				uiManager.showToast("超过字数了...");
				return;
			}
		}
		HttpRequestHandle requestHandle = null;
		if(submitController != null){
			requestHandle = submitController.submit();
		}
		// Runs when no request handle was obtained. Empty text either shows textEmptyToast or
		// closes with no result, depending on isAllowTextEmpty.
		if(requestHandle == null && uiManager != null){
			if(!viewcache.isAllowTextEmpty){
				if(StrUtil.isEmpty(viewcache.text)){
					uiManager.showToast(viewcache.textEmptyToast);
					return;
				}
			}else{
				if(StrUtil.isEmpty(viewcache.text)){
					uiManager.finish();
					return;
				}
			}
			Bundle bundle = new Bundle();
			// MeInfoController.onActivityResult reads the edit back under this key.
			bundle.putString("text", viewcache.text);
			uiManager.finish(Activity.RESULT_OK, bundle);
		}
	}
	
}
