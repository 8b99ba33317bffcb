/*
 * Collects the profile details for a new account and registers it. Nickname and sex edits go into
 * the view cache's user model. The head photo arrives through onActivityResult, either from the
 * camera (sent to the picture handling page first) or from a result bundle. toReg compresses the
 * chosen photo on a background task when it has not been compressed yet, then calls reg, which
 * sends the registration request. On success the returned user is stored as the logged-in user and
 * a LoginSuccessEvent is posted; the pending request handle is kept so onDestroy can pass it on
 * for cancellation.
 */
package com.dorvenia.yiqimei.module.user.bll.controller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dorvenia.framework.model.DefaultModel;
import com.dorvenia.framework.net.http.HttpRequestHandle;
import com.dorvenia.framework.task.AsyncTask;
import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.common.app.YQMApplication;
import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.common.bll.YQMHttpCallback;
import com.dorvenia.yiqimei.common.dal.model.YQMDefaultModel;
import com.dorvenia.yiqimei.common.global.AppData;
import com.dorvenia.yiqimei.common.utils.BitmapCropUtil;
import com.dorvenia.yiqimei.module.picture.bll.controller.CarmeraController;
import com.dorvenia.yiqimei.module.picture.ui.fragments.PictureHandleFragment;
import com.dorvenia.yiqimei.module.picture.ui.fragments.PicturePickerFragment;
import com.dorvenia.yiqimei.module.picture.ui.viewcache.PictureSelectedViewCache;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.FileViewModel;
import com.dorvenia.yiqimei.module.user.bll.api.LoginRegApi;
import com.dorvenia.yiqimei.module.user.bll.converter.LoginModelConverter;
import com.dorvenia.yiqimei.module.user.bll.event.LoginSuccessEvent;
import com.dorvenia.yiqimei.module.user.dal.model.LoginModel;
import com.dorvenia.yiqimei.module.user.global.LoginUserStates;
import com.dorvenia.yiqimei.module.user.ui.uimanager.InputInfoUIManager;
import com.dorvenia.yiqimei.module.user.ui.viewcache.InputInfoViewCache;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Description:注册触发器
 */
public class InputInfoController extends YQMBaseController<InputInfoUIManager,InputInfoViewCache> {
    /**
     * Handle of the latest register request, replaced on each reg call and handed to
     * cancleSingleRequest in onDestroy.
     */
    HttpRequestHandle httpRequestHandle;
    /**
     * Request code passed to the camera and matched again in onActivityResult.
     */
    static int REQUEST_CAMERA = 1111;
    @Override
    protected boolean shouldCheckLogin() {
        return false;
    }

    /**
     * Entry point for the submit action; the progress shown here is removed by reg's callbacks or
     * by the compression failure branch.
     */
    public void toReg(){
        if (uiManager!=null){
            uiManager.showProgress("正在注册,请稍后...");
        }
        // Compression is skipped once isCompressed is true, so a second attempt after a failed
        // request reuses the compressed file; picking a new photo resets the flag.
        if (!StrUtil.isEmpty(viewcache.userViewModel.photo)&&!getViewCache().isCompressed) {
           String headFile = viewcache.userViewModel.photo.replace("file://","");
            startCompressHeadImage(headFile);
        } else {
            reg();
        }

    }

    /**
     * Reached either directly or after compression; in the second case the photo field already
     * points at the compressed copy.
     */
    public void reg(){
        LoginRegApi loginRegApi = new LoginRegApi();
        String headFile = null;
// With no photo, headFile stays null and register receives null for the head image.
if (!StrUtil.isEmpty(viewcache.userViewModel.photo)) {
    headFile = viewcache.userViewModel.photo.replace("file://", "");
}
        httpRequestHandle = loginRegApi.register(viewcache.userViewModel.phoneNumber,
                viewcache.userViewModel.password, viewcache.userViewModel.sex, viewcache.userViewModel.name,
                headFile, new YQMHttpCallback<YQMDefaultModel<LoginModel>>(new LoginModelConverter()) {
                    @Override
                    public void onViewModelSuccess(String content, YQMDefaultModel<LoginModel> loginModelYQMDefaultModel, Object viewModel, String url, boolean isCache) {
                        super.onViewModelSuccess(content, loginModelYQMDefaultModel, viewModel, url, isCache);
                        if (uiManager != null) {
                            uiManager.removeProgress();
                            uiManager.showToast("注册成功!");

                        }
                        UserViewModel userViewModel = (UserViewModel) viewModel;
                        userViewModel.isLogging = true;
                        LoginUserStates.getInstance().setUserInfo(userViewModel);
                        AppData.setServiceTime(loginModelYQMDefaultModel.getData().server_now);
                        EventBus.getDefault().post(new LoginSuccessEvent());
                    }

                    @Override
                    public void onHttpSuccess(String content, DefaultModel defaultModel, String url, boolean isCache) {
                        super.onHttpSuccess(content, defaultModel, url, isCache);
                        if (uiManager != null) {
                            uiManager.removeProgress();

                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content, String url) {
                        super.onFailure(error, content, url);
                        if (uiManager != null) {
                            uiManager.removeProgress();
                        }
                    }
                });
    }
    /**
     * Only a non-empty nickname is needed to enable submit; sex and photo do not affect it.
     */
    public boolean checkSubmitEnable(){
        boolean ret = true;
        if (StrUtil.isEmpty(viewcache.userViewModel.name)){
            ret = false;
        }
        return ret;
    }
    /**
     * Re-evaluates the submit button after each nickname change.
     */
    public void changeNickName(String name){
        viewcache.userViewModel.name = name;
        if (uiManager!=null){
            uiManager.changeSubmitEnable(checkSubmitEnable());
        }
    }
    public void changeSex(int sex){
        viewcache.userViewModel.sex = sex;
    }
    public void onCameraSelecte(){
        CarmeraController.openCarmera(uiManager.getActivity(),REQUEST_CAMERA);

    }
    public void onPictureSelecte(){
        PicturePickerFragment.goPageByChangeUserHead(uiManager.getActivity());
    }
    /**
     * doInBackground builds a file model for the path and saves a compressed copy, returning that
     * copy's path or null when no URI comes back.
     */
    private void startCompressHeadImage(final String path) {

        AsyncTask<Object, Object, String> asyncTask = new AsyncTask<Object, Object, String>() {

            @Override
            protected String doInBackground(Object... params) {
                FileViewModel fileViewModel = new FileViewModel();
                fileViewModel.filePath = path;
                Uri uri = BitmapCropUtil.compressImageAndSave(YQMApplication.getInstance(), fileViewModel, false);

                return uri != null ? uri.getPath() : null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // A null or empty path means the compressed copy was not saved, so the user is
                // told and registration does not start.
                if (StrUtil.isEmpty(s)) {
                    if (uiManager!=null){
                        uiManager.showToast("图片保存失败了...");
                        uiManager.removeProgress();
                    }
                } else {
                    // The compressed path is stored back with the file scheme so reg strips it the
                    // same way as the original.
                    viewcache.userViewModel.photo = "file://" + s;
                    viewcache.isCompressed = true;
                    reg();
                }
            }
        };
        asyncTask.execute();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, InputInfoUIManager uiManager) {
        super.onActivityResult(requestCode, resultCode, data, uiManager);
        if (resultCode == Activity.RESULT_OK) {
            // A camera photo is wrapped in a one-element selection and handed to the picture
            // handling page.
            if (requestCode == REQUEST_CAMERA){
                Uri photoUri = data.getData();
                PictureSelectedViewCache viewCache = new PictureSelectedViewCache();
                viewCache.type = 1;
                viewCache.startType = 2;
                viewCache.selectedFileViewModels = new ArrayList<>();
                viewCache.selectedFileViewModels.add(FileViewModel.createFileViewModelByUri(photoUri));
                PictureHandleFragment.goPage(uiManager.getActivity(), viewCache);
            }else if (requestCode == 0) {
                if (data != null) {
                    Bundle bundle = data.getBundleExtra("Result");
                    if (bundle != null) {
                        String img = bundle.getString("img");
                        if (!StrUtil.isEmpty(img)) {
                            viewcache.userViewModel.photo = "file://" + img;
                            viewcache.isCompressed = false;
                            uiManager.showUserHead(viewcache.userViewModel.photo);
                        }
                    }
                }

            }

        }
    }
    @Override
    public void onDestroy(String key) {
        super.onDestroy(key);
        // Passes the last register handle to the base class so a request still pending is
        // cancelled with the page.
        cancleSingleRequest(httpRequestHandle);
    }
}
