/*
 * Shows a pager of images whose list is parsed from JSON held in the view cache, remembers the
 * page the user is on so it can be restored on resume, and saves a shown bitmap to storage on a
 * background task. The isOnSave flag lets only one save run at a time, and the post-execute step
 * reports the saved path or a failure through the UI manager.
 */
package com.dorvenia.yiqimei.module.picture.bll.controller;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.dorvenia.framework.task.AsyncTask;
import com.dorvenia.framework.util.GsonUtil;
import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.common.app.YQMApplication;
import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.common.utils.BitmapCropUtil;
import com.dorvenia.yiqimei.module.picture.ui.uimanager.PictureViewerUIManager;
import com.dorvenia.yiqimei.module.picture.ui.viewcache.PictureViewerViewCache;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.ImageViewModel;

import java.util.List;

public class PictureViewerController extends
        YQMBaseController<PictureViewerUIManager, PictureViewerViewCache> {

    /**
     * Set when a save starts and cleared in onPostExecute; while set, further saveImage calls are
     * ignored.
     */
    private boolean isOnSave;

    @Override
    public void onViewBinded() {
        super.onViewBinded();

        // The JSON is parsed only when no image list is present yet, so a list already held in the
        // view cache is kept across rebinds.
        if (getViewCache().imageViewModels == null
                || getViewCache().imageViewModels.size() <= 0) {
            getImagesFromJSON();
        }

    }

    public void getImagesFromJSON() {
        // Parses imagesJson into a List<ImageViewModel> through a Gson TypeToken, then shows the
        // pager from its first page.
        getViewCache().imageViewModels = GsonUtil.getGsonInstance().fromJson(
                viewcache.imagesJson,
                new TypeToken<List<ImageViewModel>>() {
                }.getType());

        if(uiManager!=null) {
            uiManager.updatePagerData(getViewCache().imageViewModels);
            uiManager.changeCurrentText(0);
        }
    }

    @Nullable
    @Override
    public void onResume(String key,
            @Nullable PictureViewerUIManager uiManager) {
        super.onResume(key, uiManager);
        if (uiManager != null) {
            // Moves the pager back to the position last recorded by changeCurrentPosition.
            uiManager.showPosition(getViewCache().currentPosition);
        }
    }
    
    public synchronized void saveImage(final Bitmap bitmap) {

        // A null bitmap only produces a toast, and no task is started.
        if(bitmap == null) {
            uiManager.showToast("图片不存在...");
            return;
        }

        if (!isOnSave) {
            isOnSave = true;
            AsyncTask<Object, Object, String> asyncTask = new AsyncTask<Object, Object, String>(){
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    if (uiManager != null) {
                        uiManager.showToast("开始保存图片~");
                    }
                }

                @Override
                protected String doInBackground(Object[] params) {
                    Uri uri = BitmapCropUtil.savePicture(
                           YQMApplication.getInstance(), bitmap);
                    // A null Uri from savePicture becomes a null path, which onPostExecute reports
                    // as a failed save.
                    return uri!=null?uri.getPath():null;
                }

                @Override
                protected void onPostExecute(String path) {
                    super.onPostExecute(path);
                    if (!StrUtil.isEmpty(path)) {
                        if(uiManager!=null) {
                            uiManager.showToast("图片保存成功,请到" + path + "目录下查看~");
                        }
                    } else if (uiManager != null) {
                        uiManager.showToast("图片保存失败了~");
                    }

                    isOnSave = false;
                }
            };
            asyncTask.execute();
        }
    }

    public void changeCurrentPosition(int position) {
        // Stored in the view cache so onResume can restore the same page.
        getViewCache().currentPosition = position;
    }
}
