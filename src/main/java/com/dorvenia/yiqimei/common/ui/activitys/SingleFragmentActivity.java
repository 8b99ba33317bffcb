/*
 * Hosts a single ContainerFragment with no title bar. goNextActivity wraps a ContainerViewCache in
 * a SingleFragmentViewCache and starts this activity for a result, and initView reads that cache
 * back through the controller to create the fragment class named by its view model.
 */
package com.dorvenia.yiqimei.common.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvenia.framework.util.FragmentUtil;
import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.common.ui.FragmentHelper;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.common.ui.viewcache.SingleFragmentViewCache;
import com.dorvenia.yiqimei.common.ui.viewmodel.ContainerViewModel;

public class SingleFragmentActivity extends ContainerFragmentActivity<YQMBaseController> {

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        SingleFragmentViewCache singleFragmentViewCache = (SingleFragmentViewCache) controller.getViewCache();
        ContainerViewModel containerViewModel = singleFragmentViewCache.containerViewCache.containerViewModel;
        // Only a fresh start creates and adds the fragment; after recreation the fragment manager
        // restores fragments it already holds, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            if (containerFragment == null) {
                containerFragment = (ContainerFragment) FragmentHelper.createFragment(containerViewModel.fragmentClazz);
            }
            containerFragment.setArgument(singleFragmentViewCache.containerViewCache);
            // The fragment fills android.R.id.content and is tagged TitleFragment_Container, the
            // same tag TitleFragmentActivity uses to find its container.
            FragmentUtil.initFragment(getSupportFragmentManager(), containerFragment, android.R.id.content, "TitleFragment_Container");
        }
    }

    public static void goNextActivity(YQMBaseActivity activity, ContainerViewCache containerViewCache, int requestCode) {
        Intent intent = new Intent(activity, SingleFragmentActivity.class);
        SingleFragmentViewCache fragmentViewCache = new SingleFragmentViewCache();
        fragmentViewCache.containerViewCache = containerViewCache;
        putExtra(intent, fragmentViewCache);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    public YQMBaseController getController() {
        // Returns a new untyped controller on each call.
        return new YQMBaseController();
    }
}
