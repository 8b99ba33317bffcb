/*
 * Runs the picture editing page over the selected files in the view cache. A cover flow shows the
 * images, currentSelectedPosition marks the one being edited, and filter, rotate and crop act on
 * that entry. Cropping opens the crop page with REQUEST_CODE_CROP, and onActivityResult writes the
 * returned path into the file at the returned position. Leaving depends on startType and type: the
 * page returns the whole view cache, opens the new-post page, or returns only the first file's
 * upload path.
 */
package com.dorvenia.yiqimei.module.picture.bll.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.module.community.ui.fragments.CommunityPostNewFragment;
import com.dorvenia.yiqimei.module.picture.global.Filters;
import com.dorvenia.yiqimei.module.picture.global.PictureConstants;
import com.dorvenia.yiqimei.module.picture.ui.fragments.PictureCropFragment;
import com.dorvenia.yiqimei.module.picture.ui.uimanager.PictureHandleUIManager;
import com.dorvenia.yiqimei.module.picture.ui.viewcache.PictureHandleViewCache;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.FileViewModel;

public class PictureHandleController extends
		YQMBaseController<PictureHandleUIManager, PictureHandleViewCache> {

	/**
	 * Request code for the crop page; onActivityResult matches crop results against it.
	 */
	final static int REQUEST_CODE_CROP = 22222;

	@Override
	public void onViewBinded() {
		super.onViewBinded();
		uiManager.updateCoverFlow(getViewCache().selectedFileViewModels);
		// Selects the image the page was opened on, so selectedFileViewModels must not be empty.
		onImagePositionChanged(getViewCache().currentSelectedPosition);
	}

	@Nullable
	@Override
	public void onResume(String controllerName, @Nullable PictureHandleUIManager uiManager) {
		super.onResume(controllerName, uiManager);
		// Reapplies the stored position to the cover flow when the page returns, using the
		// uiManager passed in rather than the field.
		uiManager.changeCoverSelectedPosition(getViewCache().currentSelectedPosition);
	}

	public void onFilterItemClick(int position) {
		// position indexes PictureConstants.filtersArr. The chosen Filters object is stored on the
		// current file, then that item is redrawn and the filter list highlights the choice.
		Filters filters = PictureConstants.filtersArr.get(position);
		getViewCache().selectedFileViewModels
				.get(getViewCache().currentSelectedPosition).filters = filters;
		if (uiManager != null) {
			uiManager.notifyImageItem(getViewCache().currentSelectedPosition);
			uiManager.changeSelectedFilter(position);
		}
	}

	public void onImagePositionChanged(int position) {
		getViewCache().currentSelectedPosition = position;
		FileViewModel fileViewModel = getViewCache().selectedFileViewModels
				.get(getViewCache().currentSelectedPosition);
		// indexOf matches with equals, so a filters value not found in filtersArr gives -1, which
		// is passed on as the filter position.
		int filterPosition = PictureConstants.filtersArr.indexOf(fileViewModel.filters);
		if (uiManager != null) {
			uiManager.changeSelectedFilter(filterPosition);
			uiManager.scrollToSelectedFilter(filterPosition);
		}
	}

	/**
	 * 旋转角度
	 */
	public void onRotateClick() {
		FileViewModel fileViewModel = getViewCache().selectedFileViewModels
				.get(getViewCache().currentSelectedPosition);
		// Steps by 90 degrees: 0 to 90, 180 and 270, then 270 + 90 = 360 takes the first branch
		// and 360 - 360 gives 0. A start at a multiple of 90 in [0, 360) therefore cycles through
		// four values.
		float angle = fileViewModel.rotate + 90;
		if (angle >= 360) {
			angle = 360 - angle;
		} else if (angle < 0) {
			angle = angle + 360;
		}
		fileViewModel.rotate = angle;
		if (uiManager != null) {
			uiManager.notifyImageItem(getViewCache().currentSelectedPosition);
		}
	}

	/**
	 * 裁剪图片
	 */
	public void onCropClick() {
		FileViewModel fileViewModel = getViewCache().selectedFileViewModels
				.get(getViewCache().currentSelectedPosition);
		// The crop page gets the position and file model and reports back to this page's activity
		// under REQUEST_CODE_CROP.
		PictureCropFragment.goPage(uiManager.getActivity(),
				getViewCache().currentSelectedPosition, fileViewModel,
				REQUEST_CODE_CROP);
	}

	@Override
	public boolean onBackPressed() {
		// For any startType other than 2 the view cache itself goes back as the result; with 2 the
		// page closes through finish() without it.
		if (viewcache.startType != 2) {
			uiManager.finish(Activity.RESULT_OK, getViewCache());
		}else{
			uiManager.finish();
		}
		return true;
	}

	/**
	 * 点击下一步
	 */
	public void onNextClick() {
		// With startType other than 2 it opens the new-post page with this view cache, closes this
		// page and slides it out to the bottom; with 2 it returns a result instead.
		if (viewcache.startType != 2) {
			CommunityPostNewFragment.goPageNormal(
					uiManager.getActivity(), this.getViewCache());
			uiManager.finish();
			uiManager.getActivity().overridePendingTransition(R.anim.anim_none,
					R.anim.slide_out_to_bottom);//动画效果
		} else {
			if (getViewCache().type == 0) {// 带返回结果
				uiManager.finish(Activity.RESULT_OK, getViewCache());
			} else {
				Bundle b = new Bundle();
				// Only the first file's uploadFilePath is sent, under key img; with a null or
				// empty list the bundle goes back empty.
				if (getViewCache().selectedFileViewModels!=null&&getViewCache().selectedFileViewModels.size()>0) {
					b.putString("img", getViewCache().selectedFileViewModels.get(0).uploadFilePath);	
				}
				uiManager.finish(Activity.RESULT_OK, b);
			}
		}

		// System.gc is only a hint, which the VM may ignore.
		System.gc();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data,
			PictureHandleUIManager uiManager) {
		super.onActivityResult(requestCode, resultCode, data, uiManager);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_CROP:
				if (data != null) {
					// b is read without a null check, so a crop result must carry the Result
					// bundle. The stored position, not currentSelectedPosition, picks the file, so
					// the path lands on the image that was cropped.
					Bundle b = data.getBundleExtra("Result");
					String filePath = b.getString("crop_img");
					int position = b.getInt("crop_position");
					getViewCache().selectedFileViewModels.get(position).cropFilePath = filePath;
					uiManager.notifyImageItem(position);
				}
				break;

			default:
				break;
			}
		}
	}
}
