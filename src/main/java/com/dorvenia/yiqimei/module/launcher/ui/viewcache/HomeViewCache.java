/*
 * Holds the state used to open the home screen: the current tab tag, whether the title bar is
 * visible, the last tab, how home was started, and whether an update check has run. The tab labels
 * are read from string resources once, when the class loads. The static tab table pairs each tab's
 * fragment class with its label and icon. Each factory method starts from createViewCache, which
 * selects the order tab and names HomeFragment as the container's fragment. It then overrides the
 * start type and, in the community cases, the tab.
 */
package com.dorvenia.yiqimei.module.launcher.ui.viewcache;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.app.YQMApplication;
import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.module.achievement.ui.fragments.AchievementFragment;
import com.dorvenia.yiqimei.module.community.ui.fragments.CommunityMainFragment;
import com.dorvenia.yiqimei.module.contact.ui.fragments.ContactMainFragment;
import com.dorvenia.yiqimei.module.launcher.ui.fragments.HomeFragment;
import com.dorvenia.yiqimei.module.launcher.ui.viewmodel.TabViewModel;
import com.dorvenia.yiqimei.module.me.ui.fragments.MeMainFragment;
import com.dorvenia.yiqimei.module.order.ui.fragments.OrderMainFragment;

public class HomeViewCache extends ContainerViewCache {
    /**
     * The start types are bytes but are stored in the int field startType. They record which path
     * opened the home screen.
     */
    public static final byte TYPE_START_NORMAL = 0;
    public static final byte TYPE_START_LOGIN = 1;
    public static final byte TYPE_START_POST_NEW_COMMUNITY = 2;
    public static final byte TYPE_START_NEW_MESSAGE = 3;
    public static final byte TYPE_START_NOTIFYCATION = 4;
    public static final byte TYPE_START_LAUNCHER = 5;

    /**
     * These labels are read through YQMApplication when the class first loads, so the application
     * instance must already exist by then. The labels keep the text that was resolved at that
     * moment.
     */
    public static final String TAG_NAME_ORDER = YQMApplication.getInstance().getResources().getString(R.string.text_tab_order);
    public static final String TAG_NAME_CONTACT = YQMApplication.getInstance().getResources().getString(R.string.text_tab_contact);
    public static final String TAG_NAME_COMMUNITY = YQMApplication.getInstance().getResources().getString(R.string.text_tab_community);
    public static final String TAG_NAME_ME = YQMApplication.getInstance().getResources().getString(R.string.text_tab_me);
    public static final String TAG_NAME_ACH = YQMApplication.getInstance().getResources().getString(R.string.text_tab_achievement);
    /**
     * The tabs sit at these indices: order 0, contact 1, achievement 2, community 3, me 4.
     */
    public static final TabViewModel[] tabViewModels = new TabViewModel[5];

    static {
        tabViewModels[0] = new TabViewModel(OrderMainFragment.class, TAG_NAME_ORDER, R.drawable.icon_tab_order_normal);
        tabViewModels[1] = new TabViewModel(ContactMainFragment.class, TAG_NAME_CONTACT, R.drawable.icon_tab_contact_normal);
        tabViewModels[2] = new TabViewModel(AchievementFragment.class, TAG_NAME_ACH, R.drawable.icon_tab_achievement_normal);
        tabViewModels[3] = new TabViewModel(CommunityMainFragment.class, TAG_NAME_COMMUNITY, R.drawable.icon_tab_community_normal);
        tabViewModels[4] = new TabViewModel(MeMainFragment.class, TAG_NAME_ME, R.drawable.icon_tab_me_normal);
    }

    /**
     * Holds one of the TAG_NAME values. The factories set it to the order label or the community
     * label.
     */
    public String currentTagName;
    public boolean isCurrentTitleBarVisible = true;
    public TabViewModel lastTab;
    public int startType = TYPE_START_NORMAL;
    public boolean isCheckedUpdate = false;

    public static HomeViewCache createViewCache() {
        HomeViewCache viewCache = new HomeViewCache();
        viewCache.currentTagName = TAG_NAME_ORDER;
        viewCache.containerViewModel.fragmentClazz = HomeFragment.class.getName();

        return viewCache;
    }

    /**
     * Same as the default cache, opening on the order tab, with only the start type changed to
     * login.
     */
    public static HomeViewCache createViewCacheByLogin() {
        HomeViewCache viewCache = createViewCache();
        viewCache.startType = TYPE_START_LOGIN;
        return viewCache;
    }

    /**
     * Switches the opening tab from order to community and marks the start as a new community
     * post.
     */
    public static HomeViewCache createViewCacheByNewCommunity() {
        HomeViewCache viewCache = createViewCache();
        viewCache.currentTagName = TAG_NAME_COMMUNITY;
        viewCache.startType = TYPE_START_POST_NEW_COMMUNITY;

        return viewCache;
    }

    /**
     * Opens on the community tab like the new-post case, but sets the start type to
     * TYPE_START_NOTIFYCATION rather than TYPE_START_NEW_MESSAGE.
     */
    public static HomeViewCache createViewCacheByNewMessage() {
        HomeViewCache viewCache = createViewCache();
        viewCache.currentTagName = TAG_NAME_COMMUNITY;
        viewCache.startType = TYPE_START_NOTIFYCATION;
        return viewCache;
    }

    /**
     * Keeps the order tab and changes only the start type to launcher.
     */
    public static HomeViewCache createViewCacheByLauncher() {
        HomeViewCache viewCache = createViewCache();
        viewCache.startType = TYPE_START_LAUNCHER;
        return viewCache;
    }
}
