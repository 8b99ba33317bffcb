/*
 * Shows the user's shared posts as a paged list. The first load asks for offset 0; each later page
 * asks from the number of items already loaded and appends to viewCache.listViewModel. One days
 * list in the view cache is handed to every MeiQuanListConverter, so it carries over from page to
 * page. requestHandle holds the single request in flight; it is cancelled before each new request
 * and on destroy. When a detail page opened from the list returns RESULT_OK, the item that was
 * opened is removed.
 */
package com.dorvenia.yiqimei.module.me.bll.controller;

import android.app.Activity;
import android.content.Intent;

import com.dorvenia.framework.model.DefaultModel;
import com.dorvenia.framework.net.http.HttpRequestHandle;
import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.common.bll.YQMHttpCallback;
import com.dorvenia.yiqimei.common.dal.model.YQMDefaultModel;
import com.dorvenia.yiqimei.module.community.ui.fragments.CommunityDetailFragment;
import com.dorvenia.yiqimei.module.me.bll.api.BarberApi;
import com.dorvenia.yiqimei.module.me.bll.converter.MeiQuanListConverter;
import com.dorvenia.yiqimei.module.me.dal.model.MeiQuanListModel;
import com.dorvenia.yiqimei.module.me.ui.uimanager.MeMeiQuanUIManager;
import com.dorvenia.yiqimei.module.me.ui.viewcache.MeMeiQuanViewCache;
import com.dorvenia.yiqimei.module.me.ui.viewmodel.MeiQuanListViewModel;
import com.dorvenia.yiqimei.module.me.ui.viewmodel.MeiQuanViewModel;

import java.util.ArrayList;

public class MeiQuanController extends YQMBaseController<MeMeiQuanUIManager,MeMeiQuanViewCache> {
	public static final int REQUEST_DETAIL = 11111;
	public HttpRequestHandle requestHandle;
	/**
	 * Index of the item last opened in detail, or -1 when there is none; it is reset after that
	 * item is removed.
	 */
	private int lastSelectPosition = -1;

    @Override
    public void onViewBinded() {
        super.onViewBinded();
		initMeiquanList();
    }

	public void onItemClick(int position){
		// The position is remembered so that onActivityResult knows which item to remove.
		CommunityDetailFragment.goPageFromMeiquanList(uiManager.getActivity(),getViewCache().listViewModel.dataList.get(position).communityViewModel,REQUEST_DETAIL);
		lastSelectPosition = position;
	}

	private void initMeiquanList(){
		BarberApi meApi = new BarberApi();
        if(getViewCache().days == null){
            getViewCache().days = new ArrayList<>();
        }
		// Cancels any earlier load so that only one response can change the list.
		cancleSingleRequest(requestHandle);
        requestHandle = meApi.getBarberShares(0, new YQMHttpCallback<YQMDefaultModel<MeiQuanListModel>>(new MeiQuanListConverter(getViewCache().days)){

			@Override
			public void onViewModelSuccess(String content, YQMDefaultModel<MeiQuanListModel> meiQuanListModelYQMDefaultModel, Object viewModel, String url, boolean isCache) {
				super.onViewModelSuccess(content, meiQuanListModelYQMDefaultModel, viewModel, url, isCache);
				MeiQuanListViewModel listViewModel = (MeiQuanListViewModel) viewModel;
				// An empty result keeps the previous listViewModel and turns off loading more.
				if(listViewModel != null && listViewModel.dataList.size() > 0){
					getViewCache().listViewModel = listViewModel;
					if(uiManager != null){
						uiManager.updateMeiQuanList(listViewModel.dataList);
						// A page of 10 or more items leaves load-more on; for example 7 items turn
						// it off and 10 keep it on.
						if(listViewModel.dataList.size() < 10){
							uiManager.getLoadMoreHelper().setHasMore(false);
						}else{
							uiManager.getLoadMoreHelper().setHasMore(true);
						}
					}
				}else{
					if(uiManager != null){
						uiManager.getLoadMoreHelper().setHasMore(false);
					}
				}
			}

			@Override
			protected void onErrorUIShow(Throwable error) {
				super.onErrorUIShow(error);
			}

			// Does nothing and does not call super, so the base class's handling of this callback
			// is skipped for the first load.
			@Override
			public void onHttpSuccess(String content, DefaultModel defaultModel, String url, boolean isCache) {

			}
		});
	}

	public void nextMeiquanList(){
		BarberApi meApi = new BarberApi();
		if(getViewCache().days == null){
			getViewCache().days = new ArrayList<>();
		}
        // The offset is the current item count, e.g. 20 loaded items ask for the page starting at
        // 20. listViewModel must already be set by a non-empty first load.
        int lastStart = getViewCache().listViewModel.dataList.size();
		cancleSingleRequest(requestHandle);
        requestHandle = meApi.getBarberShares(lastStart,  new YQMHttpCallback<YQMDefaultModel<MeiQuanListModel>>(new MeiQuanListConverter(getViewCache().days)) {
			@Override
			public void onViewModelSuccess(String content, YQMDefaultModel<MeiQuanListModel> meiQuanListModelYQMDefaultModel, Object viewModel, String url, boolean isCache) {
				super.onViewModelSuccess(content, meiQuanListModelYQMDefaultModel, viewModel, url, isCache);
				MeiQuanListViewModel listViewModel = (MeiQuanListViewModel) viewModel;
				if(listViewModel != null && listViewModel.dataList != null && listViewModel.dataList.size() > 0){
					// New items are appended, and the whole list is passed to the UI again.
					getViewCache().listViewModel.dataList.addAll(listViewModel.dataList);
					if(uiManager != null){
						uiManager.updateMeiQuanList(getViewCache().listViewModel.dataList);
						// stopLoadMore(true) is used on success, and stopLoadMore(false) on the
						// error and network paths below.
						uiManager.getLoadMoreHelper().stopLoadMore(true);
						if(listViewModel.dataList.size() < 10){
							uiManager.getLoadMoreHelper().setHasMore(false);
						}else{
							uiManager.getLoadMoreHelper().setHasMore(true);
						}
					}
				}else{
					if(uiManager != null){
						uiManager.getLoadMoreHelper().stopLoadMore(true);
						uiManager.getLoadMoreHelper().setHasMore(false);
					}
				}
			}

			@Override
			protected void onErrorUIShow(Throwable error) {
				uiManager.getLoadMoreHelper().stopLoadMore(false);
			}

			@Override
			public void onHttpSuccess(String content, DefaultModel defaultModel, String url, boolean isCache) {
				super.onHttpSuccess(content, defaultModel, url, isCache);
				uiManager.getLoadMoreHelper().stopLoadMore(false);
				// Error code 1003 turns paging off.
				if(defaultModel.getErrorCode() == 1003){
					uiManager.getLoadMoreHelper().setHasMore(false);
				}
			}

			@Override
			public void onNetworkError() {
				super.onNetworkError();
				uiManager.getLoadMoreHelper().stopLoadMore(false);
			}
		});
	}

	@Override
	public void onDestroy(String key) {
		super.onDestroy(key);
		// Cancels the pending request so its callback does not run after destroy.
		cancleSingleRequest(requestHandle);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data, MeMeiQuanUIManager uiManager) {
		super.onActivityResult(requestCode, resultCode, data, uiManager);
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode){
				case REQUEST_DETAIL:
					// The bounds check covers the case where the list has changed since the item
					// was opened.
					if(lastSelectPosition > -1 && getViewCache().listViewModel.dataList.size() > lastSelectPosition){
						MeiQuanViewModel willBeDeleted = getViewCache().listViewModel.dataList.get(lastSelectPosition);
						// If the removed item showed its day header and the next item has the same
						// day, the header moves to the next item. For example, removing A at 3
						// (showing day X) while B at 4 is also day X makes B show the header. This
						// is done before the removal, so index 4 still points at B.
						if(willBeDeleted.isShowDay && getViewCache().listViewModel.dataList.size() > lastSelectPosition + 1){
							MeiQuanViewModel nextItem = getViewCache().listViewModel.dataList.get(lastSelectPosition + 1);
							if(nextItem.day.equals(willBeDeleted.day)){
								nextItem.isShowDay = true;
								uiManager.updateMeiquanItemChanged(lastSelectPosition + 1);
							}
						}
						getViewCache().listViewModel.dataList.remove(lastSelectPosition);
						uiManager.updateMeiQuanItemDeleted(lastSelectPosition);
						lastSelectPosition = -1;
					}
					break;
			}
		}
	}
}
