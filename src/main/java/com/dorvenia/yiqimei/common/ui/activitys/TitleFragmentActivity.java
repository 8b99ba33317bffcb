/*
 * Builds a screen from two fragments, a title bar and a content container, both described by a
 * TitleFragmentViewCache that goNextActivity serializes into the launch intent. initView reads
 * that cache back through the controller, applies an optional theme, and reuses fragments the
 * fragment manager already holds under fixed tags or creates them on a fresh start. It then links
 * the two by giving each the other's UI manager. Subclasses reuse this setup and keep
 * titleBarFragment and the inherited containerFragment for later calls.
 */
package com.dorvenia.yiqimei.common.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.dorvenia.framework.ui.uimanager.UIManager;
import com.dorvenia.framework.util.FragmentUtil;
import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.common.ui.FragmentHelper;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.common.ui.fragments.TitlebarFragment;
import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.common.ui.viewcache.TitleFragmentViewCache;
import com.dorvenia.yiqimei.common.ui.viewmodel.ContainerViewModel;
import com.dorvenia.yiqimei.common.ui.viewmodel.TitleBarViewModel;

public class TitleFragmentActivity extends ContainerFragmentActivity<YQMBaseController<UIManager, TitleFragmentViewCache>> {

    /**
     * Assigned in initView, either found in the fragment manager or newly created.
     */
    protected TitlebarFragment titleBarFragment;

    /**
     * Shorthand for the launcher with isShowRight false and theme -1.
     */
    public static void goNextActivity(YQMBaseActivity activity, ContainerViewCache containerViewCache, String title, boolean isShowBack, int requestCode) {
        goNextActivity(activity, containerViewCache, title, isShowBack, false, requestCode);
    }

    /**
     * Building the intent from the fragment's context and starting it from the fragment sends the
     * result to that fragment's onActivityResult; theme -1 leaves the activity's own theme in
     * place.
     */
    public static void goNextActivity(Fragment fragment, ContainerViewCache containerViewCache, String title, boolean isShowBack, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), TitleFragmentActivity.class);
        TitleFragmentViewCache titleFragmentViewCache = TitleFragmentViewCache.createViewCache(containerViewCache, title, isShowBack, false, -1);
        putExtra(intent, titleFragmentViewCache);
        fragment.startActivityForResult(intent, requestCode);
    }


    public static void goNextActivity(YQMBaseActivity activity, ContainerViewCache containerViewCache, String title, boolean isShowBack, boolean isShowRight, int requestCode) {
        Intent intent = new Intent(activity, TitleFragmentActivity.class);
        TitleFragmentViewCache titleFragmentViewCache = TitleFragmentViewCache.createViewCache(containerViewCache, title, isShowBack, isShowRight, -1);
        putExtra(intent, titleFragmentViewCache);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Theme is a style resource id that initView applies when it is above -1, so -1 means no
     * override.
     */
    public static void goNextActivity(YQMBaseActivity activity, ContainerViewCache containerViewCache, String title, boolean isShowBack, boolean isShowRight, int theme, int requestCode) {
        Intent intent = new Intent(activity, TitleFragmentActivity.class);
        TitleFragmentViewCache titleFragmentViewCache = TitleFragmentViewCache.createViewCache(containerViewCache, title, isShowBack, isShowRight, theme);
        putExtra(intent, titleFragmentViewCache);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        TitleFragmentViewCache titleFragmentViewCache = getViewCache();
        if (titleFragmentViewCache.theme > -1) {
            setTheme(titleFragmentViewCache.theme);
        }
        TitleBarViewModel titleBarViewModel = titleFragmentViewCache.titleBarViewCache.titleBarViewModel;
        ContainerViewModel containerViewModel = titleFragmentViewCache.containerViewCache.containerViewModel;

        // Looking up both tags first finds fragments the fragment manager restored after
        // recreation, so the fields point at those instances rather than staying null.
        containerFragment = (ContainerFragment) getSupportFragmentManager().findFragmentByTag("TitleFragment_Container");
        titleBarFragment = (TitlebarFragment) getSupportFragmentManager().findFragmentByTag("TitleFragment_TitleBar");

        if (savedInstanceState == null) {
            if (containerFragment == null) {
                containerFragment = (ContainerFragment) FragmentHelper.createFragment(containerViewModel.fragmentClazz);
            }
            if (titleBarFragment == null) {
                // An empty titleFragmentClazz falls back to TitlebarFragment, so callers name a
                // class only for a custom title bar.
                titleBarFragment = (TitlebarFragment) FragmentHelper.createFragment(StrUtil.isEmpty(titleBarViewModel.titleFragmentClazz) ? TitlebarFragment.class.getName() : titleBarViewModel.titleFragmentClazz);
            }
            titleBarFragment.setArgument(titleFragmentViewCache.titleBarViewCache);
            containerFragment.setArgument(titleFragmentViewCache.containerViewCache);
            // Both fragments go into android.R.id.content, the container first and the title bar
            // second.
            FragmentUtil.initFragment(getSupportFragmentManager(), containerFragment, android.R.id.content, "TitleFragment_Container");
            FragmentUtil.initFragment(getSupportFragmentManager(), titleBarFragment, android.R.id.content, "TitleFragment_TitleBar");
        }
        // This cross-wiring runs on every creation, recreation included, and needs both fields
        // non-null by this point; it lets the container reach the title bar's UI manager and the
        // title bar reach the container's.
        containerFragment.setTitleBarUIManager(titleBarFragment.createUIManager());
        titleBarFragment.setContainerUIManager(containerFragment.createUIManager());
    }

    public TitleFragmentViewCache getViewCache() {
        return controller.getViewCache();
    }


    @Override
    public YQMBaseController<UIManager, TitleFragmentViewCache> getController() {
        return new YQMBaseController<>();
    }
}
