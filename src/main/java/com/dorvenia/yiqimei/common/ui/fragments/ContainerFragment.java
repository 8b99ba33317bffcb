/*
 * Base for fragments shown in a container screen that works with a separate title bar. It holds a
 * reference to that bar's UI manager. It passes new intents and activity results on to the
 * controller together with this fragment's own UI manager. Each hand-off is skipped when there is
 * no controller, and subclasses must supply the container UI manager through createUIManager.
 */
package com.dorvenia.yiqimei.common.ui.fragments;

import android.content.Intent;

import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.common.ui.uimanager.ContainerUIManager;
import com.dorvenia.yiqimei.common.ui.uimanager.TitleBarUIManager;
import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;

public abstract class ContainerFragment<CONTROL extends YQMBaseController, UIMANAGER extends ContainerUIManager> extends YQMBaseFragment<CONTROL, UIMANAGER> {

    /**
     * Set from outside through setTitleBarUIManager and null until then, so subclasses must check
     * it before use.
     */
    private TitleBarUIManager titleBarUIManager;

    public void setTitleBarUIManager(TitleBarUIManager uiManager) {
        this.titleBarUIManager = uiManager;
    }

    protected TitleBarUIManager getTitleBarUIManager() {
        return this.titleBarUIManager;
    }

    @Override
    public UIMANAGER getUiManager() {
        return super.getUiManager();
    }

    @Override
    public CONTROL getController() {
        return super.getController();
    }

    /**
     * The view cache goes to the controller together with the intent so it can update stored view
     * state, and nothing happens without a controller.
     */
    public void onNewIntent(Intent intent, ContainerViewCache viewCache) {
        if (getController() != null) {
            getController().onNewIntent(intent, viewCache, uiManager);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getController() != null) {
            getController().onActivityResult(requestCode, resultCode, data, getUiManager());
        }
    }

    /**
     * Overload for results that arrive with a view cache instead of an Intent; the Fragment
     * override above passes the raw Intent instead.
     */
    public void onActivityResult(int requestCode, int resultCode, ContainerViewCache viewCache) {
        if (getController() != null) {
            getController().onActivityResult(requestCode, resultCode, viewCache, getUiManager());
        }
    }

    @Override
    public abstract UIMANAGER createUIManager();
}
