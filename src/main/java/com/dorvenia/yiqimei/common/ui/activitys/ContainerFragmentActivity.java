/*
 * Forwards back presses, activity results and touch events from the host activity to the
 * ContainerFragment in containerFragment, which subclasses assign. Each forward checks for null
 * first, so until the field is set the activity behaves like its base class.
 */
package com.dorvenia.yiqimei.common.ui.activitys;

import android.content.Intent;
import android.view.MotionEvent;

import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.common.ui.viewcache.BaseViewCache;
import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;

public abstract class ContainerFragmentActivity<CONTROL extends YQMBaseController> extends YQMBaseActivity<CONTROL> {

    protected ContainerFragment containerFragment;

    @Override
    public void onBackPressed() {
        // Back falls through to the default behaviour when there is no fragment, no UI manager, or
        // the UI manager returns false to say it did not consume the press.
        if (containerFragment == null || containerFragment.getUiManager() == null
                || !containerFragment.getUiManager().onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (containerFragment != null) {
            containerFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The fragment sees each touch event first; returning true stops the activity from
        // dispatching it to its own view hierarchy.
        if (containerFragment != null && containerFragment.dispatchTouchEvent(ev)) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, BaseViewCache viewCachce) {
        super.onActivityResult(requestCode, resultCode, viewCachce);
        if (containerFragment != null) {
            // The cast requires the result view cache to be a ContainerViewCache; any other
            // BaseViewCache subclass throws ClassCastException here.
            containerFragment.onActivityResult(requestCode, resultCode, (ContainerViewCache) viewCachce);
        }
    }
}
