/*
 * Drives a community post detail screen: it shows the post, loads its comments in pages, and
 * handles replying, posting and deleting. onViewBinded starts the first page load through
 * initComments, and nextComments appends later pages to the shared viewcache.listViewModel.
 * toSubmitNewComment and toDeleteComment change that same list in place and then tell the UI
 * manager. The reply state (currentHint, toReplyUserId, currentCommentText) lives in viewcache;
 * onItemClick sets it, and it is cleared by a touch above the comment bar or by a successful post.
 * Each request handle is passed to cancleSingleRequest before a new request replaces it, and again
 * in onDestroy.
 */
package com.dorvenia.yiqimei.module.community.bll.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.dorvenia.framework.model.DefaultModel;
import com.dorvenia.framework.net.http.HttpRequestHandle;
import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.common.bll.YQMHttpCallback;
import com.dorvenia.yiqimei.common.dal.model.YQMDefaultModel;
import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.module.community.bll.api.CommunityApi;
import com.dorvenia.yiqimei.module.community.bll.converter.CommunityCommentListModelConverter;
import com.dorvenia.yiqimei.module.community.bll.converter.CommunityCommentModelConverter;
import com.dorvenia.yiqimei.module.community.dal.model.CommunityCommentListModel;
import com.dorvenia.yiqimei.module.community.dal.model.CommunityCommentModel;
import com.dorvenia.yiqimei.module.community.ui.uimanager.CommunityDetailUIManager;
import com.dorvenia.yiqimei.module.community.ui.viewcache.CommunityDetailViewCache;
import com.dorvenia.yiqimei.module.community.ui.viewmodel.CommunityCommentListViewModel;
import com.dorvenia.yiqimei.module.community.ui.viewmodel.CommunityCommentViewModel;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;

import java.util.ArrayList;
import java.util.List;

public class CommunityDetailController extends YQMBaseController<CommunityDetailUIManager, CommunityDetailViewCache> {
	
	/**
	 * initComments and nextComments share this handle, so starting either one cancels a pending
	 * request from the other.
	 */
	private HttpRequestHandle commentRequestHandle;
	private HttpRequestHandle postCommentRequestHandle;
	/**
	 * Reusable buffer for the comment bar's screen coordinates; index 1 holds its y.
	 */
	private int[] location = new int[2];
	/**
	 * Baseline y of the comment bar, set by the UI through changeFirstVisibleY and compared with
	 * the bar's current y to tell whether the keyboard is showing.
	 */
	private int firstVisibleY = 0;
	
	@Override
	public void onViewBinded() {
		super.onViewBinded();
		// initComments reads viewcache.communityViewModel, so that field must be filled before the
		// view is bound.
		initComments();
		uiManager.updateCommunityDetail(viewcache.communityViewModel);
	}
	
	public void changeKeyBoardShow(boolean isShow) {
		getViewCache().isKeyBoardShow = isShow;
	}
	
	public void changeFirstVisibleY(int firstVisibleY) {
		this.firstVisibleY = firstVisibleY;
	}
	
	public void changeCommentText(String text) {
		viewcache.currentCommentText = text;
		if (uiManager != null) {
			// The submit button is enabled only while the comment text is non-empty.
			uiManager.changeSureEnable(!StrUtil.isEmpty(viewcache.currentCommentText));
		}
	}
	
	/**
	 * Consumes a touch-down above the comment bar while the keyboard is up: it hides the keyboard
	 * and drops any pending reply target. Every other event returns false. For example, with
	 * firstVisibleY 1800 and the bar now at y 1100, the difference is 700, which is over 100, so
	 * the keyboard counts as shown and a touch at raw y 600 is consumed.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (uiManager != null) {
			uiManager.getBottomCommentLocationOnScreen(location);
			// the comment bar has moved up by more than 100px, so the keyboard is showing
			boolean isKeyBoardShow = firstVisibleY - location[1] > 100;
			if (isKeyBoardShow) {
				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					float y = ev.getRawY();
					// getRawY is in screen coordinates, the same space as the location filled
					// above, so the two can be compared.
					if (y < location[1]) {
						if (uiManager != null) {
							if (!StrUtil.isEmpty(viewcache.toReplyUserId)) {
								viewcache.currentHint = "";
								viewcache.toReplyUserId = null;
								uiManager.setCommentEditHint(viewcache.currentHint);
							}
							uiManager.showOrHideKeyBoard(false);
						}
						return true;
					}
					break;
				default:
					break;
				}
			}
		}
		return false;
	}
	
	/**
	 * Position 0 is ignored and position n maps to dataList index n-1. Tapping another user's
	 * comment sets the reply hint and target and opens the keyboard. Tapping the logged-in user's
	 * own comment opens the delete dialog.
	 */
	public void onItemClick(int position) {
		if (viewcache.listViewModel != null && viewcache.listViewModel.dataList != null 
				&& viewcache.listViewModel.dataList.size() > 0) {
			if (position > 0) {
				CommunityCommentViewModel viewModel = viewcache.listViewModel.dataList.get(position - 1);
				if (viewModel != null) {
					UserViewModel userInfo = viewModel.userInfo;
					if (userInfo != null) {
						if (!userInfo.isLoginUser) {
							viewcache.currentHint = "回复 " + userInfo.name + ":";
							viewcache.toReplyUserId = userInfo.id;
							if (uiManager != null) {
								uiManager.setCommentEditHint(viewcache.currentHint);
								uiManager.showOrHideKeyBoard(true);
							}
						}
						else {
							// Passes the dataList index, not the list position.
							uiManager.showDeleteDialog(position - 1);
						}
					}
				}
			}
		}
	}
	
	/**
	 * The delete request is sent without waiting for its result, and the screen finishes with
	 * RESULT_OK straight away.
	 */
	public void toDeleteCommunity() {
		deleteCommunity();
		if (uiManager != null) {
			uiManager.finish(Activity.RESULT_OK, (Bundle)null);
		}
	}
	
	/**
	 * Here position is a dataList index, and the size check guards against indexes past the end.
	 * The item is removed locally and the UI is notified without waiting for the server.
	 */
	public void toDeleteComment(int position) {
		if (viewcache.listViewModel != null && viewcache.listViewModel.dataList != null 
				&& viewcache.listViewModel.dataList.size() > position) {
			CommunityCommentViewModel viewModel = viewcache.listViewModel.dataList.get(position);
			deleteComment(viewModel);
			getViewCache().listViewModel.dataList.remove(position);
			if (uiManager != null) {
				uiManager.notifyItemDelete(position);
			}
		}
	}
	
	/**
	 * Sends a one-element list of share ids. The callback only supplies the UI manager, so the
	 * response is handled by YQMHttpCallback's defaults.
	 */
	private void deleteCommunity() {
		CommunityApi api = new CommunityApi();
		List<String> shareIds = new ArrayList<String>();
		shareIds.add(getViewCache().communityViewModel.id);
		api.delBarberShares(shareIds, new YQMHttpCallback<YQMDefaultModel<Object>>() {
			@Override
			public YQMUIManager getUIManager() {
				return uiManager;
			}
		});
	}
	
	private void deleteComment(CommunityCommentViewModel viewModel) {
		CommunityApi api = new CommunityApi();
		api.delCommentByCommentId(viewModel.id, new YQMHttpCallback<YQMDefaultModel<Object>>() {
			@Override
			public YQMUIManager getUIManager() {
				return uiManager;
			}
		});
	}
	
	public void initComments() {
		if (uiManager != null) {
			// First page: index 0 and an empty last-comment id; the official flag is sent as 1 or
			// 0.
			uiManager.getLoadingHelper().showLoading(null);
		}
		CommunityApi api = new CommunityApi();
		cancleSingleRequest(commentRequestHandle);
		int currentIndex = 0;
		String lastCommentId = "";
		commentRequestHandle = api.getCommentByMsgId(viewcache.communityViewModel.id, 
				viewcache.communityViewModel.isOfficial ? 1 : 0, currentIndex, lastCommentId, new YQMHttpCallback<YQMDefaultModel<CommunityCommentListModel>>(new CommunityCommentListModelConverter()) {
			@Override
			public void onViewModelSuccess(String stringData,
					YQMDefaultModel<CommunityCommentListModel> rawModel,
					Object viewModel, String cachePattern, boolean isFromCache) {
				super.onViewModelSuccess(stringData, rawModel, viewModel, cachePattern, isFromCache);
				CommunityCommentListViewModel listViewModel = (CommunityCommentListViewModel)viewModel;
				getViewCache().listViewModel = listViewModel;
				// A page of at least 10 comments is taken to mean more may exist, so 10 gives true
				// and 9 gives false.
				listViewModel.hasMore = listViewModel != null && listViewModel.dataList != null 
						&& listViewModel.dataList.size() >= 10;
				if (uiManager != null) {
					uiManager.getLoadingHelper().showContent();
					uiManager.updateCommentListDetail(getViewCache().listViewModel.dataList);
					// changeHasMore is only called here when hasMore is true.
					if (viewcache.listViewModel.hasMore) {
						uiManager.changeHasMore(viewcache.listViewModel.hasMore);
					}
				}
			}
			
			@Override
			public void onHttpSuccess(String stringData,
					DefaultModel rawModel, String cachePattern,
					boolean isFromCache) {
				if (uiManager != null) {
					// error code 1003: there are no comments yet
					if (rawModel.getErrorCode() == 1003) {
						uiManager.getLoadingHelper().showNoData("暂时没有评论...");
					}
					else {
						super.onHttpSuccess(stringData, rawModel, cachePattern, isFromCache);
					}
				}
				
			}
			
			@Override
			public YQMUIManager getUIManager() {
				return uiManager;
			}
		});
	}
	
	/**
	 * Asks for the next page using currentIndex + 1 and the id of the last loaded comment as a
	 * cursor. If no list exists yet, it uses index 0 and a null cursor. For example, with
	 * currentIndex 2 and 30 comments loaded, it requests index 3 with the id of item 29.
	 */
	public void nextComments() {
		CommunityApi api = new CommunityApi();
		final int currentIndex;
		String lastCommentId = null;
		if (viewcache.listViewModel != null) {
			currentIndex = viewcache.listViewModel.currentIndex + 1;
			if (!viewcache.listViewModel.dataList.isEmpty()) {
				lastCommentId = viewcache.listViewModel.dataList.get(viewcache.listViewModel.dataList.size() - 1).id;
			}
		}
		else {
			currentIndex = 0;
		}
		cancleSingleRequest(commentRequestHandle);
		commentRequestHandle = api.getCommentByMsgId(viewcache.communityViewModel.id, 
				viewcache.communityViewModel.isOfficial ? 1 : 0, currentIndex, lastCommentId, new YQMHttpCallback<YQMDefaultModel<CommunityCommentListModel>>(new CommunityCommentListModelConverter()) {
			@Override
			public void onViewModelSuccess(String stringData,
					YQMDefaultModel<CommunityCommentListModel> rawModel,
					Object viewModel, String cachePattern, boolean isFromCache) {
				super.onViewModelSuccess(stringData, rawModel, viewModel, cachePattern, isFromCache);
				CommunityCommentListViewModel listViewModel = (CommunityCommentListViewModel)viewModel;
				// A non-empty page is appended and the index advances; an empty or missing page
				// marks that no more remain.
				if (listViewModel != null && listViewModel.dataList != null && listViewModel.dataList.size() > 0) {
					getViewCache().listViewModel.dataList.addAll(listViewModel.dataList);
					getViewCache().listViewModel.currentIndex = currentIndex;
					getViewCache().listViewModel.hasMore = listViewModel.dataList.size() >= 10;
					getViewCache().listViewModel.currentIndex = currentIndex;
				}
				else {
					getViewCache().listViewModel.hasMore = false;
				}
				if (uiManager != null) {
					uiManager.getLoadingHelper().showContent();
					uiManager.updateCommentListDetail(getViewCache().listViewModel.dataList);
					// The load-more footer stops with true on success; the error and onHttpSuccess
					// paths below stop it with false.
					uiManager.stopLoadMore(true);
					uiManager.changeHasMore(viewcache.listViewModel.hasMore);
				}
			}
			
			@Override
			protected void onErrorUIShow(Throwable error) {
				super.onErrorUIShow(error);
				if (uiManager != null) {
					uiManager.stopLoadMore(false);
				}
			}
			
			@Override
			public void onNetworkError() {
				super.onNetworkError();
				if (uiManager != null) {
					uiManager.stopLoadMore(false);
				}
			}
			
			@Override
			public void onHttpSuccess(String stringData,
					DefaultModel rawModel, String cachePattern,
					boolean isFromCache) {
				if (uiManager != null) {
					// The footer is stopped before the 1003 check, so it stops on both branches.
					uiManager.stopLoadMore(false);
					// error code 1003: there are no comments yet
					if (rawModel.getErrorCode() == 1003) {
						uiManager.getLoadingHelper().showNoData("暂时没有评论...");
					}
					else {
						super.onHttpSuccess(stringData, rawModel, cachePattern, isFromCache);
					}
				}
				
			}
		});
	}
	
	/**
	 * Sends the current text, the post id, the reply target (null for a top-level comment) and the
	 * official flag. On success the new comment is inserted at index 0, creating the list if none
	 * was loaded.
	 */
	public void toSubmitNewComment() {
		if (uiManager != null) {
			uiManager.showProgress("正在发送新评论,请稍后...");
		}
		CommunityApi api = new CommunityApi();
		cancleSingleRequest(postCommentRequestHandle);
		postCommentRequestHandle = api.addMsgComments(viewcache.currentCommentText, viewcache.communityViewModel.id, 
				viewcache.toReplyUserId, viewcache.communityViewModel.isOfficial, new YQMHttpCallback<YQMDefaultModel<CommunityCommentModel>>(new CommunityCommentModelConverter()) {
			@Override
			public void onViewModelSuccess(String stringData,
					YQMDefaultModel<CommunityCommentModel> rawModel,
					Object viewModel, String cachePattern, boolean isFromCache) {
				super.onViewModelSuccess(stringData, rawModel, viewModel, cachePattern, isFromCache);
				CommunityCommentViewModel commentViewModel = (CommunityCommentViewModel)viewModel;
				CommunityCommentListViewModel listViewModel = getViewCache().listViewModel;
				if (listViewModel == null) {
					listViewModel = new CommunityCommentListViewModel();
					listViewModel.dataList = new ArrayList<CommunityCommentViewModel>();
				}
				getViewCache().listViewModel = listViewModel;
				listViewModel.dataList.add(0, commentViewModel);
				if (uiManager != null) {
					// A size of 1 means the new comment is the only one, so the whole list is
					// refreshed; otherwise only the inserted item is added and the list scrolls to
					// the top.
					if (listViewModel.dataList.size() <= 1) {
						uiManager.updateCommentListDetail(getViewCache().listViewModel.dataList);
					}
					else {
						uiManager.addItemAndScrollTop();
					}
					// Input and reply state are reset only when a UI manager is present.
					viewcache.currentCommentText = "";
					viewcache.currentHint = "";
					viewcache.toReplyUserId = null;
					uiManager.setCommentEditHint(viewcache.currentHint);
					uiManager.setCommentEditText(getViewCache().currentCommentText);
				}
			}
			
			@Override
			public YQMUIManager getUIManager() {
				return uiManager;
			}
		});
	}
	
	@Override
	public void onDestroy(String activityName) {
		super.onDestroy(activityName);
		// Both pending request handles are passed to cancleSingleRequest when the screen is
		// destroyed.
		cancleSingleRequest(postCommentRequestHandle);
		cancleSingleRequest(commentRequestHandle);
	}
	
}
