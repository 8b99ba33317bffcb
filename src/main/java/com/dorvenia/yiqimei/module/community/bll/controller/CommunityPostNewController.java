/*
 * Runs a page for writing a new community post from text and up to nine images, sent through
 * CommunityApi.addBarberShare. At bind time, startType in the view cache chooses whether to open
 * the picker, open the camera, close the page or show the current images. Picker and camera
 * results come back through onNewIntent and onActivityResult and are merged into the shared view
 * cache. If images are selected, posting first compresses them on a background task to build
 * uploadFileList and then sends. The isUploading flag blocks repeat sends and guards back presses,
 * and the isSuceess flag sends the user home once the post succeeds.
 */
package com.dorvenia.yiqimei.module.community.bll.controller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.dorvenia.framework.model.DefaultModel;
import com.dorvenia.framework.net.http.HttpRequestHandle;
import com.dorvenia.framework.task.AsyncTask;
import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.common.app.YQMApplication;
import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.common.bll.YQMHttpCallback;
import com.dorvenia.yiqimei.common.dal.model.YQMDefaultModel;
import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.common.utils.BitmapCropUtil;
import com.dorvenia.yiqimei.module.community.bll.api.CommunityApi;
import com.dorvenia.yiqimei.module.community.ui.uimanager.CommunityPostNewUIManager;
import com.dorvenia.yiqimei.module.community.ui.viewcache.CommunityPostNewViewCache;
import com.dorvenia.yiqimei.module.launcher.ui.fragments.HomeFragment;
import com.dorvenia.yiqimei.module.picture.bll.controller.CarmeraController;
import com.dorvenia.yiqimei.module.picture.ui.fragments.PictureHandleFragment;
import com.dorvenia.yiqimei.module.picture.ui.fragments.PicturePickerFragment;
import com.dorvenia.yiqimei.module.picture.ui.viewcache.PictureSelectedViewCache;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.FileViewModel;
import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommunityPostNewController extends YQMBaseController<CommunityPostNewUIManager, CommunityPostNewViewCache> {

    /**
     * Request code passed to the camera opener and matched again in onActivityResult to recognise
     * the camera's result.
     */
    static int REQUEST_CAMERA = 1111;

    HttpRequestHandle requestHandle;
    /**
     * Set when toPostNewContent starts a send and cleared on the empty-content return or in the
     * request callbacks. While it is true, further sends return at once and back presses show the
     * quit dialog.
     */
    boolean isUploading;

    /**
     * Remembers which form the edit layout is in, so caculateEditLayout is called only when that
     * form has to change.
     */
    private boolean isImagesShowing;

    @Override
    public void onViewBinded() {
        super.onViewBinded();

        // startType: 1 = open photo picker, 2 = open camera, 3 = close page, otherwise show images
        switch (viewcache.startType) {
            case 1:
                PicturePickerFragment.goPage(uiManager.getActivity());
                break;
            case 2:
                startCamera();
                break;
            case 3:
                uiManager.finish();
                break;
            default:
                // Any other startType, 0 included, only marks the images as showing and does not
                // call caculateEditLayout.
                isImagesShowing = true;
                break;
        }

        // Only startType 0 loads an existing selection. Because the default branch already set
        // isImagesShowing, checkSelectedFileViewModels skips the layout change here and only
        // refreshes the images.
        if (viewcache.startType == 0)
            checkSelectedFileViewModels();
    }

    private void startCamera() {
        CarmeraController.openCarmera(uiManager.getActivity(), REQUEST_CAMERA);
    }

    @Override
    public void onResume(String act, @Nullable CommunityPostNewUIManager uiManager) {
        super.onResume(act, uiManager);
        // For startType 0 the layout follows whether a selection exists; it checks only for null,
        // so an empty list still counts as showing. For example, if the list is null while images
        // are showing, the layout collapses and the flag is cleared.
        switch (viewcache.startType) {
            case 0:
                if (viewcache.selectedFileViewModels == null) {
                    if (isImagesShowing) {
                        uiManager.caculateEditLayout(false);
                        isImagesShowing = false;
                    }
                } else {
                    if (!isImagesShowing) {
                        uiManager.caculateEditLayout(true);
                        isImagesShowing = true;
                    }
                }
                break;
            default:
                if (!isImagesShowing) {
                    uiManager.caculateEditLayout(true);
                    isImagesShowing = true;
                }
                break;
        }

        // Checked on every resume, so a post that succeeded while the page was in the background
        // still leads home.
        checkSuceess();
    }

    /**
     * Does nothing for a null or empty list, so the layout is expanded only when there is at least
     * one image.
     */
    private void checkSelectedFileViewModels() {
        if (getViewCache().selectedFileViewModels != null && getViewCache().selectedFileViewModels.size() > 0) {
            if (!isImagesShowing) {
                uiManager.caculateEditLayout(true);
                isImagesShowing = true;
            }
            uiManager.updateImages(getViewCache().selectedFileViewModels);
        }
    }

    @Override
    public void onNewIntent(Intent data, CommunityPostNewViewCache cache, CommunityPostNewUIManager uiManager) {
        super.onNewIntent(data, cache, uiManager);
        // 返回的图片缓存里没有文字，保留已输入的内容
        cache.content = viewcache.content;

        // An incoming cache with a non-zero type is added to an existing selection: 3 current
        // images plus 2 returned give 5, and the other current fields are kept. Otherwise the
        // incoming cache replaces the current one, and its text was already copied over just
        // above. In every case type is reset to 0.
        if (cache.type != 0) {
            if (viewcache.selectedFileViewModels != null) {
                viewcache.selectedFileViewModels.addAll(cache.selectedFileViewModels);
                viewcache.type = 0;
            } else {
                viewcache = cache;
                viewcache.type = 0;
            }
        } else {
            viewcache = cache;
            viewcache.type = 0;
        }

        // startType 3 closes the page instead of refreshing the images.
        if (viewcache.startType == 3) {
            if (uiManager != null)
                uiManager.finish();
        } else {
            checkSelectedFileViewModels();
        }
    }

    public void onEditTextChanged(String text) {
        getViewCache().content = text;
    }

    /**
     * Synchronized together with the isUploading check, so overlapping calls cannot start two
     * sends. It takes one of three paths: compress and upload the images, refuse an empty post, or
     * send the text alone.
     */
    public synchronized void toPostNewContent() {
        if (isUploading)
            return;
        isUploading = true;
        List<FileViewModel> uploadFileViewModels = getViewCache().selectedFileViewModels;
        if (uploadFileViewModels != null && uploadFileViewModels.size() > 0) {
            // Clears paths from an earlier attempt so a retry does not send the same image twice.
            if (getViewCache().uploadFileList != null)
                getViewCache().uploadFileList.clear();
            startCreateTempFileTask();
        } else if (StrUtil.isEmpty(getViewCache().content)) {
            if (uiManager != null)
                uiManager.showToast("请填写内容或选择图片...");
            isUploading = false;
            return;
        } else {
            if (uiManager != null)
                uiManager.showProgress("正在发送新分享...");
            postNewCommunity();
        }
    }

    private synchronized void startCreateTempFileTask() {
        AsyncTask<Object, Object, Object> task = new AsyncTask<Object, Object, Object>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (uiManager != null)
                    uiManager.showProgress("正在处理图片...");
            }

            @Override
            protected Object doInBackground(Object[] params) {
                List<FileViewModel> uploadFileViewModels = getViewCache().selectedFileViewModels;
                int index = 1;
                // Runs off the UI thread and works through the selected images in order. Each
                // uploadFilePath is read right after the compression call and added to the upload
                // list in the same order as the selection.
                for (FileViewModel viewModel : uploadFileViewModels) {
                    KLog.e("fileViewModel path=" + viewModel.filePath + ",uploadPath=" + viewModel.uploadFilePath);
                    BitmapCropUtil.compressImageAndSave(YQMApplication.getInstance(), viewModel, false);
                    // The list is created here on first use if it is still null.
                    if (getViewCache().uploadFileList == null)
                        getViewCache().uploadFileList = new ArrayList<>();
                    getViewCache().uploadFileList.add(viewModel.uploadFilePath);
                    index++;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                KLog.e("图片全部处理完成,准备上传图片");
                if (uiManager != null)
                    uiManager.showProgress("正在上传并发送新分享...");
                // Runs on the UI thread after every image has been processed, and only then sends
                // the post.
                postNewCommunity();
            }
        };

        task.execute();
    }

    private void postNewCommunity() {
        CommunityApi communityApi = new CommunityApi();
        // uploadFileList is null or stale-free for text-only posts. The handle is kept so
        // onSaveInstanceState and onDestroy can cancel the request.
        requestHandle = communityApi.addBarberShare(getViewCache().content, getViewCache().uploadFileList, new YQMHttpCallback<YQMDefaultModel<Object>>() {
            @Override
            public void onHttpSuccess(String content, DefaultModel model, String url, boolean isCache) {
                super.onHttpSuccess(content, model, url, isCache);
                isUploading = false;
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                isUploading = false;
            }

            @Override
            public void onDefaltModelSuccess(String content, YQMDefaultModel<Object> objectYQMDefaultModel, String url, boolean isCache) {
                // The success flag is set before the cleanup and the super call, so the
                // checkSuceess call below, or a later resume, sees it.
                viewcache.isSuceess = true;
                isUploading = false;
                // remove the compressed temp copies of the uploaded images
                List<FileViewModel> uploadFileViewModels = getViewCache().selectedFileViewModels;
                if (uploadFileViewModels != null) {
                    for (FileViewModel viewModel : uploadFileViewModels) {
                        // Deletes only files whose upload path differs from the original, so the
                        // user's source photo is left in place.
                        if (!StrUtil.isEmpty(viewModel.uploadFilePath) && !viewModel.uploadFilePath.equals(viewModel.filePath)) {
                            File file = new File(viewModel.uploadFilePath);
                            if (file.exists())
                                file.delete();
                        }
                    }
                }
                super.onDefaltModelSuccess(content, objectYQMDefaultModel, url, isCache);
                checkSuceess();
            }

            @Override
            public YQMUIManager getUIManager() {
                return uiManager;
            }
        });
    }

    private void checkSuceess() {
        if (viewcache.isSuceess && uiManager != null) {
            // Posting to a Handler defers the navigation and finish until the current callback has
            // returned; uiManager is checked again because it may be gone by then.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (uiManager != null) {
                        HomeFragment.goPageByNewCommunity(uiManager.getActivity());
                        uiManager.finish();
                        System.gc();
                    }
                }
            });
        }
    }

    public void onPhotoSelectItemClick(int which) {
        // Choice 0 opens the camera and choice 1 opens the picker with the current cache, so new
        // picks can be merged through onNewIntent.
        switch (which) {
            case 0:
                startCamera();
                break;
            case 1:
                if (uiManager != null)
                    PicturePickerFragment.goPageByNewCommunity(uiManager.getActivity(), getViewCache());
                break;
            default:
                break;
        }
    }

    public void onAddClick() {
        // Caps the selection at nine images; the dialog opens only while there are fewer.
        if (getViewCache().selectedFileViewModels != null && getViewCache().selectedFileViewModels.size() >= 9) {
            if (uiManager != null)
                uiManager.showToast("最多选择9张图片~~");
            return;
        }
        if (uiManager != null)
            uiManager.showPhotoSelectDialog();
    }

    public void onDeleteClick(int index) {
        List<FileViewModel> viewModels = getViewCache().selectedFileViewModels;
        // Returns without change when there is no list or the index is past its end.
        if (viewModels == null || viewModels.size() <= index)
            return;
        viewModels.remove(index);
        if (uiManager != null)
            uiManager.updateImagesDeleted(viewModels, index);
    }

    public void onItemClick(int index) {
        if (uiManager != null)
            PictureHandleFragment.goPage(uiManager.getActivity(), getViewCache(), index);
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press and asks before leaving while a send is in progress or while any
        // text or image would be lost; only an empty page goes back normally.
        if (isUploading) {
            uiManager.showQuitTipDialog();
            return true;
        } else if (StrUtil.isEmpty(viewcache.content) && (getViewCache().selectedFileViewModels == null || getViewCache().selectedFileViewModels.size() <= 0)) {
            return super.onBackPressed();
        } else {
            uiManager.showQuitTipDialog();
            return true;
        }
    }

    @Override
    public void onSaveInstanceState(String act, @Nullable Bundle outState) {
        super.onSaveInstanceState(act, outState);
        // Cancels the pending post both here and in onDestroy, so its callbacks do not run against
        // a page that is going away.
        cancleSingleRequest(requestHandle);
    }

    @Override
    public void onDestroy(String act) {
        super.onDestroy(act);
        cancleSingleRequest(requestHandle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, CommunityPostNewUIManager uiManager) {
        super.onActivityResult(requestCode, resultCode, data, uiManager);
        // camera cancelled when the page was opened straight into the camera with nothing selected
        if (resultCode == Activity.RESULT_CANCELED && requestCode == REQUEST_CAMERA && getViewCache().startType == 2 && getViewCache().selectedFileViewModels == null)
            uiManager.finish();
        else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CAMERA) {
            // A photo taken with the camera is wrapped in a new single-item cache with type 1 and
            // sent to the image handling page. onNewIntent adds any cache with a non-zero type to
            // the current selection instead of replacing it.
            Uri photoUri = data.getData();
            PictureSelectedViewCache selectedViewCache = new PictureSelectedViewCache();
            selectedViewCache.type = 1;
            selectedViewCache.selectedFileViewModels = new ArrayList<>();
            selectedViewCache.selectedFileViewModels.add(FileViewModel.createFileViewModelByUri(photoUri));
            PictureHandleFragment.goPage(uiManager.getActivity(), selectedViewCache);
        }
    }
}
