/*
 * Base controller that ties a page's UI manager to the event bus and to the page lifecycle.
 * onViewBinded initializes a YQMUIManager's view once and registers the controller with the
 * default EventBus, and onDestroy unregisters it. onResume and onPause keep isShowing current, so
 * login redirects and toasts triggered by events act only on a visible page. A
 * login-by-other-client event sends the user to the login page.
 */
package com.dorvenia.yiqimei.common.bll;

import android.content.Intent;
import android.support.annotation.Nullable;

import com.dorvenia.framework.bll.BaseController;
import com.dorvenia.framework.net.http.HttpRequestHandle;
import com.dorvenia.framework.ui.uimanager.UIManager;
import com.dorvenia.yiqimei.common.dal.event.BaseEvent;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.common.ui.viewcache.BaseViewCache;
import com.dorvenia.yiqimei.module.user.bll.event.LoginByOtherClientEvent;
import com.dorvenia.yiqimei.module.user.ui.fragments.LoginFragment;

import de.greenrobot.event.EventBus;

public class YQMBaseController<T extends UIManager, VIEWCACHE extends BaseViewCache> extends BaseController<T, VIEWCACHE> {

    protected YQMBaseActivity activity;

    /**
     * Guards initView so that a repeated onViewBinded call does not initialize the view twice.
     */
    private boolean isInited;

    protected boolean isShowing;        //该界面是否正在显示

    public void onViewBinded() {
        if (uiManager != null && uiManager instanceof YQMUIManager && !isInited) {
            ((YQMUIManager) uiManager).initView();

            isInited = true;
        }


        //每个类都初始化一次 注册EventBus
        registEventBus();
    }

    @Override
    public void onNewIntent(Intent intent, VIEWCACHE viewCache, T uimanager) {

    }

    @Override
    @Nullable
    public void registerUIManger(String pageName, @Nullable T value) {
        super.registerUIManger(pageName, value);
    }

    @Override
    public void unRegisterUIManager(String pageName) {
        super.unRegisterUIManager(pageName);
    }

    /**
     * 注册EventBus，如有需要，则进行覆盖
     */
    protected void registEventBus(){
        // The isRegistered check makes repeated calls harmless; an override should keep that
        // property, since onViewBinded calls this on every bind.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Called from onDestroy; the check skips a controller that was never registered or is already
     * unregistered.
     */
    protected void unRegistEventBus(){
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * 接收普通线程的EventBus的消息，默认空实现，如需使用，则复写该方法即可
     * @param event 发布的Event
     */
    public void onEvent(BaseEvent event){

    }

    /**
     * 接收主线程的EventBus的消息，默认空实现，如需使用，则复写该方法即可
     * @param event 发布的Event
     */
    public void onEventMainThread(BaseEvent event){

    }

    @Override
    public void onDestroy(String pageName) {
        super.onDestroy(pageName);

        //销毁的目标解注册EvnentBus
        unRegistEventBus();
    }

    /**
     * Cancels only a live handle; a null handle, as BaseApi returns when offline, is ignored.
     */
    public void cancleSingleRequest(HttpRequestHandle handle) {
        if (handle != null && !handle.isCancelled()) {
            handle.cancel(true);
        }
    }
    

    public void onActivityResult(int requestCode, int resultCode,
                                 BaseViewCache viewCache, T uimanager) {
    }

    @Override
    @Nullable
    public void onResume(String pageName, @Nullable T uimanager) {
        super.onResume(pageName, uimanager);
        isShowing = true;
    }

    protected boolean shouldCheckLogin(){
        return true;
    }

    @Override
    public void onPause(String pageName) {
        super.onPause(pageName);
        isShowing = false;
    }

    /**
     * Both goLogin and the toast do nothing unless the page is showing and its manager is a
     * YQMUIManager, so only the visible page reacts to the event.
     */
    public void onEventMainThread(LoginByOtherClientEvent event){
        //另一个客户端的登录  直接跳转至登录界面  并提示重新登录
        goLogin();
        if(isShowing && uiManager != null && uiManager instanceof YQMUIManager) {
            ((YQMUIManager) uiManager).showToast("您的账号在别处登录，请您重新登录...");
        }
    }

    public void goLogin(){
        if(isShowing && uiManager != null && uiManager instanceof YQMUIManager){
            LoginFragment.goPage(((YQMUIManager) uiManager).getActivity());
        }
    }
}
