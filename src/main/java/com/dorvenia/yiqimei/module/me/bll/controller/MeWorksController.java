/*
 * Manages the user's gallery of work images. The list is kept in viewCache.worksImgs, with a JSON
 * copy in worksImgJson. Each add or delete changes the list, re-serialises the JSON, copies both
 * into the logged-in user's info through changeUserInfo, and sets isChanged. On back, isChanged
 * decides whether the caller gets RESULT_OK. New images come from the camera or the picture picker
 * through onActivityResult and are uploaded with addWorkDisplay. Deleted images are removed on the
 * server with delWorkDisplay.
 */
package com.dorvenia.yiqimei.module.me.bll.controller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dorvenia.framework.model.DefaultModel;
import com.dorvenia.framework.util.GsonUtil;
import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.common.app.YQMHttpFactory;
import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.common.bll.YQMHttpCallback;
import com.dorvenia.yiqimei.common.dal.model.YQMDefaultModel;
import com.dorvenia.yiqimei.module.me.bll.api.BarberApi;
import com.dorvenia.yiqimei.module.me.ui.uimanager.MeWorksUIManager;
import com.dorvenia.yiqimei.module.me.ui.viewcache.MeWorksViewCache;
import com.dorvenia.yiqimei.module.picture.bll.controller.CarmeraController;
import com.dorvenia.yiqimei.module.picture.ui.fragments.PicturePickerFragment;
import com.dorvenia.yiqimei.module.picture.ui.viewcache.PictureSelectedViewCache;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.FileViewModel;
import com.dorvenia.yiqimei.module.user.global.LoginUserStates;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;

import java.util.ArrayList;
import java.util.List;

public class MeWorksController extends YQMBaseController<MeWorksUIManager,MeWorksViewCache> {
    /**
     * Request codes for the camera and the picture picker; onActivityResult branches on them.
     */
    final static int REQUEST_CAMERA = 1111;
    final static int REQUEST_PICTURE = 1112;

    @Override
    public void onViewBinded() {
        super.onViewBinded();
        uiManager.updateWorks(viewcache.worksImgs,viewcache.worksImgJson);
    }

    public void onWorksDeleteClick(int position){
        // position must be a valid index into worksImgs. If the item's url is empty, nothing is
        // removed, locally or on the server.
        String deleteImgUrl = getViewCache().worksImgs.get(position).url;
        if(!StrUtil.isEmpty(deleteImgUrl)){
            // Strips the image host so the server gets a relative name: URL_HOST_IMAGE + "a/b.jpg"
            // becomes "a/b.jpg".
            deleteImgUrl = deleteImgUrl.replace(YQMHttpFactory.URL_HOST_IMAGE,"");
            deleteWorks(deleteImgUrl);//删除服务端对应的图片
            // The item is removed before the JSON is rebuilt, so the JSON and the user info match
            // the shortened list.
            getViewCache().worksImgs.remove(position);
            getViewCache().worksImgJson = GsonUtil.getGsonInstance().toJson(getViewCache().worksImgs);
            changeUserInfo();
            if(uiManager != null){
                uiManager.notifyItemDelete(position);
            }
        }
    }

    private void deleteWorks(String imgPName){
        BarberApi api = new BarberApi();
        // A null callback is passed, so nothing here observes whether the server delete succeeded.
        api.delWorkDisplay(imgPName,null);
    }

    public void onAddClick(){
        if(uiManager != null){
            uiManager.showPhotoSelectDialog();
        }
    }

    public void onCameraSelecte(){
        CarmeraController.openCarmera(uiManager.getActivity(),REQUEST_CAMERA);
    }

    public void onPictureSelecte(){
        PicturePickerFragment.goPageByConversation(uiManager.getActivity(),
                REQUEST_PICTURE);
    }

    private void addNewWorks(List<String> workPNames){
        BarberApi api = new BarberApi();
        // Both overrides only call super, so the upload response gets the default handling.
        api.addWorkDisplay(workPNames, new YQMHttpCallback<YQMDefaultModel<Object>>(){
            @Override
            public void onDefaltModelSuccess(String content, YQMDefaultModel<Object> objectYQMDefaultModel, String url, boolean isCache) {
                super.onDefaltModelSuccess(content, objectYQMDefaultModel, url, isCache);
            }

            @Override
            public void onHttpSuccess(String content, DefaultModel defaultModel, String url, boolean isCache) {
                super.onHttpSuccess(content, defaultModel, url, isCache);
            }
        });
    }

    /**
     * Returns true to report the back press as handled; RESULT_OK tells the opening page that the
     * works changed.
     */
    public boolean onBackPressed(){
        if(getViewCache().isChanged){
            uiManager.finish(Activity.RESULT_OK,(Bundle)null);
        }else{
            uiManager.finish();
        }
        return true;
    }

    /**
     * Writes the current list and its JSON into the user model, stores it back, and marks the page
     * as changed.
     */
    private void changeUserInfo(){
        UserViewModel userViewModel = LoginUserStates.getInstance().getUserInfo();
        userViewModel.workDisplay = getViewCache().worksImgs;
        userViewModel.displyJson = getViewCache().worksImgJson;
        LoginUserStates.getInstance().setUserInfo(userViewModel);
        getViewCache().isChanged = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, MeWorksUIManager meWorksUIManager) {
        super.onActivityResult(requestCode, resultCode, data, meWorksUIManager);
        if(resultCode == Activity.RESULT_OK){
            List<FileViewModel> selectedModels = null;
            // REQUEST_PICTURE shares its branch with default, so every request code except
            // REQUEST_CAMERA is read as a picker result from the "ResultPage" entry of the
            // "Result" bundle.
            switch (requestCode){
                case REQUEST_PICTURE://相册选择
                default:
                    Bundle bundle = data.getBundleExtra("Result");
                    if(bundle != null){
                        PictureSelectedViewCache pictureSelectedViewCache = (PictureSelectedViewCache) bundle.getSerializable("ResultPage");
                        if(pictureSelectedViewCache != null){
                            selectedModels = pictureSelectedViewCache.selectedFileViewModels;
                        }
                    }
                    break;
                case REQUEST_CAMERA://相机选择
                    // The camera result carries the image as the intent's data URI, wrapped in a
                    // one-item list.
                    Uri imgUri = data.getData();
                    selectedModels = new ArrayList<>();
                    selectedModels.add(FileViewModel.createFileViewModelByUri(imgUri));
                    break;
            }
            // An empty or missing selection leaves the list, the server and the user info
            // untouched.
            if(selectedModels != null && selectedModels.size() > 0){
                List<String> uploadImgs = new ArrayList<>();
                if(getViewCache().worksImgs == null){
                    getViewCache().worksImgs = new ArrayList<>();
                }
                // Each selection adds its upload path to the request and its imageViewModel to the
                // local list, so the list grows at once, without waiting for the upload.
                for (FileViewModel model : selectedModels) {
                    uploadImgs.add(model.uploadFilePath);
                    getViewCache().worksImgs.add(model.imageViewModel);
                }

                addNewWorks(uploadImgs);
                getViewCache().worksImgJson = GsonUtil.getGsonInstance().toJson(getViewCache().worksImgs);
                changeUserInfo();
                if(uiManager != null){
                    uiManager.updateWorks(getViewCache().worksImgs,getViewCache().worksImgJson);
                }
            }
        }
    }
}
