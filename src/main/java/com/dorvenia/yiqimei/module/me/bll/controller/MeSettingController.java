/*
 * Runs the settings screen. It works out the size of the app's cache directory on a background
 * task, and it can delete that directory. It also opens the about and feedback pages, opens an
 * app-market rating page, and logs the user out. The cache label text lives in
 * viewCache.cacheSizeStr: the background work writes it, and updateCacheSizeUI pushes it to the UI
 * from onPostExecute. Feedback text comes back through onActivityResult and is then sent to the
 * server.
 */
package com.dorvenia.yiqimei.module.me.bll.controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.dorvenia.framework.cache.CacheManager;
import com.dorvenia.framework.task.AsyncTask;
import com.dorvenia.yiqimei.common.app.YQMApplication;
import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.common.bll.YQMHttpCallback;
import com.dorvenia.yiqimei.common.dal.model.YQMDefaultModel;
import com.dorvenia.yiqimei.common.utils.FileSizeUtil;
import com.dorvenia.yiqimei.common.utils.FileUtils;
import com.dorvenia.yiqimei.module.im.rongyun.RongClient;
import com.dorvenia.yiqimei.module.im.xinge.XingGeClient;
import com.dorvenia.yiqimei.module.launcher.ui.fragments.HomeFragment;
import com.dorvenia.yiqimei.module.me.bll.api.BarberApi;
import com.dorvenia.yiqimei.module.me.ui.fragments.MeAboutFragment;
import com.dorvenia.yiqimei.module.me.ui.fragments.MeEditInfoFragment;
import com.dorvenia.yiqimei.module.me.ui.uimanager.MeSettingUIManager;
import com.dorvenia.yiqimei.module.me.ui.viewcache.MeSettingViewCache;
import com.dorvenia.yiqimei.module.user.bll.api.LoginRegApi;
import com.dorvenia.yiqimei.module.user.global.LoginUserStates;

import java.io.File;

public class MeSettingController extends YQMBaseController<MeSettingUIManager, MeSettingViewCache> {
    /**
     * Request code passed to the feedback page; onActivityResult only handles a result that
     * carries this code.
     */
    final static int REQUEST_FEEDBACK = 9911;

    @Override
    public void onViewBinded() {
        super.onViewBinded();
        // The size is recalculated each time the view is bound, so the label reflects the
        // directory as it is when the screen appears.
        startCaculateCacheSize();
    }

    public void onAboutClick(){
        MeAboutFragment.goPage(uiManager.getActivity());
    }

    public void onClearCacheClick(){
        startDeleteCache();
    }

    public void onFeedbackClick(){
        MeEditInfoFragment.goPageFeedBack(uiManager.getActivity(),REQUEST_FEEDBACK);
    }

    public void onRateClick(){
        if(uiManager != null){
            try{
                // A market: URI has no handler if no app store is installed; startActivity then
                // throws ActivityNotFoundException, which is caught to show a toast instead.
                Uri uri = Uri.parse("market://details?id=" + uiManager.getActivity().getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                uiManager.getActivity().startActivity(intent);
            }catch (ActivityNotFoundException e){
                uiManager.showToast("您还未安装任何应用市场噢~~~");
            }
        }
    }

    public void onLogoutClick(){
        // 先注销（请求要带上当前用户的会话），再清除本地用户，让随后打开的首页看到未登录状态
        logout();
        LoginUserStates.getInstance().setUserInfo(null);
        HomeFragment.goPage(uiManager.getActivity());
    }

    /**
     * Sends the logout request, then disconnects RongClient and unregisters XingGeClient.
     */
    private void logout(){
        LoginRegApi api = new LoginRegApi();
        api.logout();//注销账户
        RongClient.disConnect();//注销融云
        XingGeClient.unRegist();//注销信鸽
    }

    private synchronized void startCaculateCacheSize() {
        AsyncTask asyncTask = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                // Runs off the main thread and only sets cacheSizeStr; the label is refreshed
                // afterwards in onPostExecute.
                caculateCacheSize();
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                updateCacheSizeUI();
            }
        };
        // 先显示占位文字再启动:后台很快算完时结果不会被占位文字盖掉
        getViewCache().cacheSizeStr = "正在计算缓存大小...";
        updateCacheSizeUI();
        asyncTask.execute();
    }

    private void caculateCacheSize() {
        // The path is relative and resolved by CacheManager against the application context; the
        // size text comes from FileSizeUtil and is prefixed with a label.
        String size = FileSizeUtil.getAutoFileOrFilesSize(CacheManager.getCahePath(YQMApplication.getInstance(), "dorvenia/yiqimei/cache/"));
        getViewCache().cacheSizeStr = "当前缓存 " + size;
    }

    private synchronized void startDeleteCache(){
        AsyncTask<Object, Object, Boolean> asyncTask = new AsyncTask<Object, Object, Boolean>() {
            @Override
            protected Boolean doInBackground(Object[] params) {
                // Deletes the whole cache directory. On success the new size is computed in the
                // same background pass, so onPostExecute can show it straight away.
                boolean isSuccess = FileUtils.deleteDir(new File(CacheManager.getCahePath(YQMApplication.getInstance(), "dorvenia/yiqimei/cache/")));
                if(isSuccess){
                    caculateCacheSize();
                }
                return isSuccess;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                if(aBoolean){
                    if(uiManager != null){
                        uiManager.showToast("缓存清理成功...");
                        updateCacheSizeUI();
                    }
                }else{
                    if(uiManager != null){
                        uiManager.showToast("缓存清理失败了...");
                    }
                }
            }
        };
        getViewCache().cacheSizeStr = "正在清理缓存...";
        updateCacheSizeUI();
        asyncTask.execute();
    }

    /**
     * Does nothing while no uiManager is bound, so a task that finishes then leaves its text only
     * in the view cache.
     */
    private void updateCacheSizeUI(){
        if(uiManager != null){
            uiManager.updateCurrentCacheSize(getViewCache().cacheSizeStr);
        }
    }

    /**
     * The callback is an empty subclass, so the response gets only YQMHttpCallback's default
     * handling.
     */
    private void feedback(String feed){
        BarberApi api = new BarberApi();
        api.addfeedback(feed, new YQMHttpCallback<YQMDefaultModel<Object>>(){});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, MeSettingUIManager meSettingUIManager) {
        super.onActivityResult(requestCode, resultCode, data, meSettingUIManager);
        // Only RESULT_OK is handled; the feedback text is read from the "text" entry of the
        // "Result" bundle extra.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case REQUEST_FEEDBACK:
                    if(data != null){
                        String feed = data.getBundleExtra("Result").getString("text");
                        // The thanks toast is shown before the request is sent and does not wait
                        // for its response.
                        meSettingUIManager.showToast("谢谢您宝贵的建议~~~");
                        feedback(feed);
                    }

                    break;
            }
        }
    }
}
