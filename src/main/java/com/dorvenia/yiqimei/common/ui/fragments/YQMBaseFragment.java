/*
 * Base for the app's fragments that ties a controller and a UI manager to the view lifecycle.
 * onCreateView attaches the UI manager to the activity, registers it with the controller, builds
 * the view through initView, binds annotated views and then calls onViewBinded, in that order.
 * Pause and resume detach or reattach the UI manager and pause or resume image loads tagged with
 * this fragment's hash code. Destroy cancels those loads and leaves EventBus.
 */
package com.dorvenia.yiqimei.common.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dorvenia.framework.ui.fragments.BaseFragment;
import com.dorvenia.framework.ui.uimanager.UIManager;
import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.common.dal.event.BaseEvent;
import com.dorvenia.yiqimei.common.dal.imageloader.impl.YQMImageLoaderImpl;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;

import de.greenrobot.event.EventBus;

public abstract class YQMBaseFragment<CONTROL extends YQMBaseController, UIMANAGER extends UIManager>
        extends BaseFragment<CONTROL, UIMANAGER, YQMBaseActivity>{

    protected View contentView;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Marked final so the steps below keep their order; subclasses hook in through initView
        // and onViewBinded. uiManager and controller are used right after the super call without
        // null checks, so they must exist by then.
        super.onCreateView(inflater, container, savedInstanceState);
        //绑定activity到uiManager
        uiManager.attatchActivity(getBaseActivity());
        //将uimanager注册到controller中
        controller.registerUIManger(key, uiManager);
        //设置contentview
        contentView = initView(inflater, container, savedInstanceState);
        //view binding
        bindIOC();
        //view bind回调
        onViewBinded();

        return contentView;
    }

    protected void onViewBinded() {
        // Subclasses that override this should call super so the controller is still notified.
        if(controller != null) controller.onViewBinded();
    }

    /**
     * 绑定工具butterknife
     */
    protected void bindIOC() {
        // Needs contentView, so it only works after initView has returned it.
        ButterKnife.bind(this, contentView);
    }

    protected void registEventBus() {
        // EventBus throws when the same subscriber registers twice, so the check makes repeated
        // calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void unRegistEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        if (uiManager != null) {
            // onPause detaches the manager, so resume has to attach it again before the base
            // resume runs.
            uiManager.attatchActivity(getBaseActivity());
        }
        super.onResume();

        // The fragment's hashCode is the image loader tag, and pauseTag and cancleTag must use the
        // same value.
        YQMImageLoaderImpl.getInstance().resumeTag(this.hashCode());
    }

    @Override
    public void onPause() {
        if (uiManager != null) {
            uiManager.dettatchActivity();
        }
        super.onPause();
        YQMImageLoaderImpl.getInstance().pauseTag(this.hashCode());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (uiManager != null) {
            uiManager.dettatchActivity();
        }

        // Cancels this fragment's pending image loads and removes any EventBus registration made
        // through registEventBus.
        YQMImageLoaderImpl.getInstance().cancleTag(this.hashCode());
        unRegistEventBus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unBindIOC();
        // Only managers that are YQMUIManager instances have a progress to remove, and it is
        // cleared because the view is going away.
        if(uiManager != null && uiManager instanceof YQMUIManager)
            ((YQMUIManager)uiManager).removeProgress();
    }

    public void unBindIOC() {
        ButterKnife.unbind(this);
    }

    /**
     * 初始化contentview
     */
    protected abstract   View initView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState);

    /**
     * Empty by default; once registerd through registEventBus, EventBus delivers posted BaseEvent
     * instances here, so subclasses override it to react.
     */
    public void onEvent(BaseEvent event) {

    }

    @Override
    public YQMBaseActivity getBaseActivity() {
        return super.getBaseActivity();
    }

    /**
     * Returns false by default, meaning the touch is not consumed.
     */
    public boolean dispatchTouchEvent(MotionEvent e) {
        return false;
    }
}
