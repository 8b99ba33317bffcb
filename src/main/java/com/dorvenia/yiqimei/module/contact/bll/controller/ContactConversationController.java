/*
 * Controller for a single chat screen. Once the view is bound, it has the UI manager open the
 * conversation fragment for the conversation type and target id held in the view cache. It
 * forwards activity results for two request codes to the static photo or camera provider instance,
 * when one is set.
 */
package com.dorvenia.yiqimei.module.contact.bll.controller;

import android.content.Intent;

import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.module.contact.ui.uimanager.ContactConversationUIManager;
import com.dorvenia.yiqimei.module.contact.ui.viewcache.ContactConversationViewCache;
import com.dorvenia.yiqimei.module.im.rongyun.CameraProvider;
import com.dorvenia.yiqimei.module.im.rongyun.PhotoProvider;

public class ContactConversationController extends YQMBaseController<ContactConversationUIManager, ContactConversationViewCache> {
    @Override
    public void onViewBinded() {
        super.onViewBinded();
        // The conversation type and target id must be in the view cache before binding, because
        // they are passed on as they are.
        uiManager.enterFragment(getViewCache().mConversationType, getViewCache().mTargetId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, ContactConversationUIManager uiManager) {
        super.onActivityResult(requestCode, resultCode, data, uiManager);
        // Request code 10001 goes to PhotoProvider and 1000 to CameraProvider, each only when its
        // static instance is non-null; other codes get only the superclass handling.
        switch (requestCode) {
            case 10001:
                if(PhotoProvider.photoProvider != null) {
                    PhotoProvider.photoProvider.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 1000:
                if(CameraProvider.cameraProvider != null) {
                    CameraProvider.cameraProvider.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                break;
        }
    }
}
