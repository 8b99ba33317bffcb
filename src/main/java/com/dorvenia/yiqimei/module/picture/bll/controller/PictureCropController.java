/*
 * Drives the crop page. When the view is bound it shows the image at the file model's URL. On
 * confirm it takes the bitmap drawn by the UI, saves it on a background thread, and closes the
 * page with the saved path and the image's position as result. The isOnCrop flag is set before the
 * task starts and cleared in onPostExecute, so taps during a save start no second one.
 */
package com.dorvenia.yiqimei.module.picture.bll.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.dorvenia.framework.task.AsyncTask;
import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.common.app.YQMApplication;
import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.common.utils.BitmapCropUtil;
import com.dorvenia.yiqimei.module.picture.ui.uimanager.PictureCropUIManager;
import com.dorvenia.yiqimei.module.picture.ui.viewcache.PictureCropViewCache;

public class PictureCropController extends
		YQMBaseController<PictureCropUIManager, PictureCropViewCache> {

	private boolean isOnCrop;

	public PictureCropController() {
	}

	@Override
	public void onViewBinded() {
		super.onViewBinded();
		uiManager.updateImage(viewcache.fileViewModel.imageViewModel.url);
	}

	/**
	 * 完成裁切按钮
	 */
	public void onSureClick() {
		// uiManager is used here before the null check below, so it must be bound when the button
		// fires.
		final Bitmap bitmap = uiManager.getDrawingBitmap();
		if (bitmap != null) {
			saveCropBitmap(bitmap);
		} else if (uiManager != null) {
			uiManager.showToast("裁切图片失败,没有获取到图片资源...");
		}
	}

	/**
	 * synchronized together with isOnCrop makes a second call do nothing until the running task
	 * has posted its result.
	 */
	private synchronized void saveCropBitmap(final Bitmap bitmap) {
		if (!isOnCrop) {
			isOnCrop = true;
			AsyncTask<Object, Object, String> task = new AsyncTask<Object, Object, String>() {

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					uiManager.showProgress(null);
				}

				@Override
				protected String doInBackground(Object... params) {
					// A null Uri makes the task return null, which onPostExecute treats as a
					// failure.
					Uri uri = BitmapCropUtil.saveBitmap(
							YQMApplication.getInstance(), null, bitmap, false);
					if (uri != null) {
						return uri.getPath();
					}
					return null;
				}

				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					// The flag is cleared before the result is checked, so after a failed save the
					// user can tap again.
					isOnCrop = false;
					if (uiManager != null) {
						uiManager.removeProgress();
					}
					if (!StrUtil.isEmpty(result)) {
						getViewCache().fileViewModel.cropFilePath = result;
						if (uiManager != null) {
							// The keys crop_img and crop_position are the ones
							// PictureHandleController reads back out of the Result extra to update
							// the image at that position.
							Bundle b = new Bundle();
							b.putString("crop_img",
									getViewCache().fileViewModel.cropFilePath);
							b.putInt("crop_position", getViewCache().position);
							uiManager.finish(Activity.RESULT_OK, b);
						}
					} else {
						if (uiManager != null) {
							uiManager.showToast("裁切图片失败了...");
						}
					}
				}
			};
			task.execute();
		}
	}
}
