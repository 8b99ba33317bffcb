/*
 * Shows an about screen with a row that displays the app's version name. goPage opens it in a
 * titled activity through a plain container view cache that records this class. A base controller
 * with no extra logic is used. The anonymous UI manager fills in the version row when its view
 * initializes and colors the title bar once that bar is bound.
 */
package com.dorvenia.yiqimei.module.me.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.dorvenia.framework.util.AppUtil;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.common.ui.activitys.TitleFragmentActivity;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.common.ui.view.itemlayout.ItemLayout;
import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;

public class MeAboutFragment extends ContainerFragment<YQMBaseController, YQMUIManager> {

    public MeAboutFragment() {
    }

    public static void goPage(final YQMBaseActivity activity) {

        ContainerViewCache viewCache = new ContainerViewCache();
        // Stores this class's fully qualified name in the view cache passed to the titled
        // activity.
        viewCache.containerViewModel.fragmentClazz = MeAboutFragment.class.getName();
        TitleFragmentActivity.goNextActivity(activity, viewCache, "关于我们", true, 0);
    }

    @Bind(R.id.version_item)
    ItemLayout version_item;

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing the container with attach set to false uses it only to resolve the root's layout
        // parameters; the returned view is not added to it.
        View view = inflater.inflate(R.layout.fragment_me_about, container, false);
        return view;
    }



    @Override
    public YQMUIManager createUIManager() {
        return new YQMUIManager() {
            @Override
            public void initView() {
                super.initView();
                // Prefixes the version name with "v ", so a version name of 1.2.0 is shown as "v
                // 1.2.0".
                version_item.setDes("v " + AppUtil.getVersionName(getActivity()));
            }

            @Override
            public void onTitleBarOnViewBinded() {
                super.onTitleBarOnViewBinded();
                MeAboutFragment.this.getTitleBarUIManager().setBackGround(R.color.blue_dark1);
            }
        };
    }

    @Override
    public YQMBaseController createController() {
        return new YQMBaseController<>();
    }
}
