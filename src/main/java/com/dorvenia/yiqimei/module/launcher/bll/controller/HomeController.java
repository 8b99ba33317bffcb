/*
 * Drives the home screen's tab host. It swaps tab fragments by attaching and detaching them and
 * keeps the title bar in step. It reacts to push and chat events by lighting tab dots, reposting
 * comment events or showing a new-order dialog. On binding it subscribes to the event bus,
 * registers the push client when logged in and inspects the launch intent. Work deferred from that
 * intent, a pending message event or a chat page to open, is held in fields and carried out later
 * by onResume or checkLogin. The tab-switching event handlers pass the title bar that setUp
 * records, so they pass null if setUp has not run yet.
 */
package com.dorvenia.yiqimei.module.launcher.bll.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.dorvenia.framework.cache.CacheManager;
import com.dorvenia.framework.task.AsyncTask;
import com.dorvenia.framework.util.FragmentUtil;
import com.dorvenia.framework.util.GsonUtil;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.app.YQMApplication;
import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.common.dal.model.YQMDefaultModel;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.common.ui.uimanager.TitleBarUIManager;
import com.dorvenia.yiqimei.common.utils.FileUtils;
import com.dorvenia.yiqimei.module.community.bll.event.NewCommunityCommentEvent;
import com.dorvenia.yiqimei.module.contact.ui.fragments.ContactConversationFragment;
import com.dorvenia.yiqimei.module.contact.ui.fragments.ContactConversationListFragment;
import com.dorvenia.yiqimei.module.im.rongyun.RongClient;
import com.dorvenia.yiqimei.module.im.rongyun.RongCloudEvent;
import com.dorvenia.yiqimei.module.im.rongyun.event.NewConversationEvent;
import com.dorvenia.yiqimei.module.im.xinge.MessageUtil;
import com.dorvenia.yiqimei.module.im.xinge.PushNotifycationHelper;
import com.dorvenia.yiqimei.module.im.xinge.XingGeClient;
import com.dorvenia.yiqimei.module.im.xinge.event.MessageReceiveEvent;
import com.dorvenia.yiqimei.module.launcher.bll.event.ChangeTabEvent;
import com.dorvenia.yiqimei.module.launcher.bll.event.ClearDotEvent;
import com.dorvenia.yiqimei.module.launcher.bll.event.CommunityRefreshEvent;
import com.dorvenia.yiqimei.module.launcher.bll.event.TransitionEndEvent;
import com.dorvenia.yiqimei.module.launcher.ui.fragments.MoreActionFragment;
import com.dorvenia.yiqimei.module.launcher.ui.uimanager.HomeUIManager;
import com.dorvenia.yiqimei.module.launcher.ui.viewcache.HomeViewCache;
import com.dorvenia.yiqimei.module.launcher.ui.viewmodel.TabViewModel;
import com.dorvenia.yiqimei.module.me.bll.event.NewBarberCommentEvent;
import com.dorvenia.yiqimei.module.order.bll.converter.OrderModelConverter;
import com.dorvenia.yiqimei.module.order.bll.event.NewOrderEvent;
import com.dorvenia.yiqimei.module.order.dal.model.OrderModel;
import com.dorvenia.yiqimei.module.order.ui.fragments.OrderMainFragment;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.OrderViewModel;
import com.dorvenia.yiqimei.module.user.global.LoginUserStates;
import com.dorvenia.yiqimei.module.user.ui.fragments.LoginFragment;
import com.socks.library.KLog;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.Locale;

/**
 * Tab state lives in the view cache as currentTagName and lastTab; every fragment transaction here
 * commits with commitAllowingStateLoss.
 */
public class HomeController extends YQMBaseController<HomeUIManager, HomeViewCache> {


    /**
     * Message taken from a NEWMESSAGE intent in onViewBinded or onNewIntent; the next onResume
     * that is not a transition start replays it once through onEventMainThread, then clears it.
     */
    private MessageReceiveEvent messageReceiveEvent;
    /**
     * Set when an intent asks for a chat page; checkLogin opens that page only after a successful
     * login check and then clears the flag, so each setting opens at most one page.
     */
    private boolean isOpenRongPage;
    /**
     * Launch intent kept so that openPage can read its URI when isOpenRongPage is acted on.
     */
    private Intent intent;

    @Override
    public void onViewBinded() {
        super.onViewBinded();
        registEventBus();
        if (LoginUserStates.getInstance().checkUserLogin()) {
            registXingGe();
        }
        // Only start type 2 is handled here; it preselects the community tab before setupTabs
        // builds the tabs.
        switch (getViewCache().startType) {
            case 2:
                uiManager.changeCurrentItem(HomeViewCache.TAG_NAME_COMMUNITY);
                break;
        }
        if (uiManager != null) {
            uiManager.setupTabs();
        }
        intent = uiManager.getActivity().getIntent();
        // A rong-scheme URI with a push parameter: push=true only reconnects the chat client when
        // logged in, and any other push value marks the chat page to open once login is confirmed.
        if (intent != null && intent.getData() != null && intent.getData().getScheme().equals("rong")
                && intent.getData().getQueryParameter("push") != null) {
            if (intent.getData().getQueryParameter("push").equals("true")) {
                KLog.d("Rong onPush==true");
                if (LoginUserStates.getInstance().checkUserLogin()) {
                    RongClient.connect(LoginUserStates.getInstance().getUserInfo().rongToken);
                }
            } else {
                KLog.d("Rong onPush==false");
                isOpenRongPage = true;
            }
        } else if (intent != null) {
            // Without such a URI, a NEWMESSAGE action defers the message to onResume, and any
            // other intent with a data URI, including a rong URI with no push parameter, is
            // treated as a chat page to open.
            if ("com.dorvenia.yiqimei.action.NEWMESSAGE".equals(intent.getAction())) {
                messageReceiveEvent = MessageUtil.getMessage(uiManager.getActivity().getIntent());
            } else if (intent.getData() != null) {
                KLog.d("Rong onReceiverMessage normal");
                isOpenRongPage = true;
            }
        }
    }

    @Override
    @Nullable
    public void onResume(String tag, @Nullable HomeUIManager uiManager) {
        super.onResume(tag, uiManager);
        isShowing = true;
        // Start type 5 shows the transition and resets the type to 0, so the login check, temp
        // cleanup, message replay and update check wait for a later resume; TransitionEndEvent
        // repeats only the login check.
        if (getViewCache().startType == 5) {
            uiManager.showTransitions();
            getViewCache().startType = 0;
        } else {
            uiManager.removeTransitions();
            boolean isLogined = checkLogin();
            //删除temp文件夹
            File temps = new File(CacheManager.getCahePath(YQMApplication.getInstance(), "dorvenia/yiqimei/temp/"));
            if (temps != null && temps.exists() && temps.length() > 0) {
                deleteTemps(temps);
            }
            // Replays the deferred message as if it came from the event bus; clearing it
            // afterwards stops a later resume from handling it again.
            if (messageReceiveEvent != null) {
                onEventMainThread(messageReceiveEvent);
                messageReceiveEvent = null;
            }
            // Runs the update check at most once per view cache, and only after a successful login
            // check, because isCheckedUpdate is set only on that path.
            if (!getViewCache().isCheckedUpdate && isLogined) {
                UmengUpdateAgent.update(uiManager.getActivity());
                getViewCache().isCheckedUpdate = true;
            }
        }
    }

    @Override
    public void onPause(String tag) {
        super.onPause(tag);
        // isShowing decides in checkNewOrder between an in-app dialog and a system notification.
        isShowing = false;
    }

    /**
     * Fired when the start transition ends; it performs the login check that onResume skipped for
     * start type 5.
     */
    public void onEventMainThread(TransitionEndEvent event) {
        if (uiManager != null) {
            uiManager.removeTransitions();
        }
        checkLogin();
    }

    /**
     * Returns false and schedules the login page when no user is logged in; posting through a
     * Handler defers the navigation until the current call has returned. When logged in it
     * connects the chat client, registers the push client and opens any chat page the launch
     * intent requested. It runs on every normal resume, so connect and regist are called
     * repeatedly.
     */
    private boolean checkLogin() {
        if (!LoginUserStates.getInstance().checkUserLogin()) {
            // uiManager is captured now because the posted runnable runs later.
            final HomeUIManager homeUIManager = uiManager;
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    LoginFragment.goPage(homeUIManager.getActivity());
                }
            });
            return false;
        } else {
            RongClient.connect(LoginUserStates.getInstance().getUserInfo().rongToken);
            registXingGe();
            if (isOpenRongPage) {
                openPage(intent, uiManager.getActivity());
                isOpenRongPage = false;
            }
            return true;
        }
    }

    private void registXingGe() {
        XingGeClient.regist();
    }

    /**
     * Deletes the directory off the main thread; nothing waits for the task to finish.
     */
    private void deleteTemps(final File tempDir) {
        AsyncTask asyncTask = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                FileUtils.deleteDir(tempDir);
                return null;
            }
        };
        asyncTask.execute();
    }

    @Nullable
    @Override
    public void onSaveInstanceState(String tag, @Nullable Bundle outState) {
        super.onSaveInstanceState(tag, outState);
        viewcache.isInit = false;
    }

    @Override
    public void onDestroy(String tag) {
        super.onDestroy(tag);
        viewcache.isInit = false;
    }

    /**
     * Set by onMoreTabClick and cleared by onMoreActionClosed; while it is non-null, back presses
     * go to it instead of the exit logic.
     */
    private MoreActionFragment moreActionFragment = null;
    /** 标签页共用的标题栏，由setUp记下，供事件切换标签时使用 */
    private TitleBarUIManager titleBarUIManager;

    /**
     * Counts back presses since the last reset; the runnable below zeroes it 2000 ms after a
     * counted press, so a second press must come within that window to exit.
     */
    private int backpressCount = 0;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable backpressRunable = new Runnable() {
        @Override
        public void run() {
            backpressCount = 0;
        }
    };

    /**
     * Builds all tab fragments in one transaction. Each tab from the static
     * HomeViewCache.tabViewModels array is looked up by its tab name or instantiated and added,
     * every fragment gets the shared title bar, and only the fragment matching currentTagName
     * stays attached. If no tab matches currentTagName, all fragments end up detached and lastTab
     * keeps its old value.
     */
    public void setUp(int contentId, FragmentManager fragmentManager, TitleBarUIManager titleBarUIManager) {
        this.titleBarUIManager = titleBarUIManager;
        FragmentTransaction ft = fragmentManager
                .beginTransaction();
        ContainerFragment fragment;
        for (TabViewModel tab : HomeViewCache.tabViewModels) {
            fragment = (ContainerFragment) fragmentManager.findFragmentByTag(tab.tabName);
            if (fragment == null) {
                fragment = (ContainerFragment) Fragment.instantiate(uiManager.getActivity(),
                        tab.fragmentClazz.getName(), null);
                fragment.setTitleBarUIManager(titleBarUIManager);
                ft.add(contentId, fragment, tab.tabName);
            } else {
                //如果已经存在
                fragment.setTitleBarUIManager(titleBarUIManager);
            }
            if (!tab.tabName.equals(viewcache.currentTagName)) {
                if (!fragment.isDetached()) {
                    ft.detach(fragment);
                }
            } else {
                if (fragment.isDetached()) {
                    ft.attach(fragment);
                }
                // Recording lastTab here lets doTabChanged detach this fragment on the next
                // switch.
                viewcache.lastTab = tab;
                viewcache.currentTagName = tab.tabName;
                if (uiManager != null) {
                    uiManager.changeCurrentItem(viewcache.currentTagName);
                }
            }
        }
        // commitAllowingStateLoss lets this run after the activity state was saved, at the cost of
        // losing the change if the activity is restored from that state.
        ft.commitAllowingStateLoss();

    }

    /**
     * Switches tabs by detaching the last tab's fragment and attaching or creating the new one in
     * a single transaction. Selecting the tab already shown does nothing, and an unknown tabName
     * throws IllegalStateException. Example: with lastTab on TAG_NAME_COMMUNITY and tabName
     * TAG_NAME_ORDER, the community fragment is detached, the order fragment is attached or added,
     * and currentTagName becomes the order tag.
     */
    public void doTabChanged(int contentId, String tabName, FragmentManager fragmentManager, TitleBarUIManager titleBarUIManager) {
        FragmentTransaction ft = fragmentManager
                .beginTransaction();
        TabViewModel newTab = null;
        // Linear search by name; if names repeat, the last match wins.
        for (int i = 0; i < HomeViewCache.tabViewModels.length; i++) {
            TabViewModel tab = HomeViewCache.tabViewModels[i];
            if (tab.tabName.equals(tabName)) {
                newTab = tab;
            }
        }

        if (newTab == null) {
            throw new IllegalStateException("No tab known for tag " + tabName);
        }

        // Compares by identity, which holds because lastTab is always an element of the same
        // static array.
        if (viewcache.lastTab != newTab) {
            if (ft == null) {
                ft = fragmentManager.beginTransaction();
            }
            if (viewcache.lastTab != null) {
                Fragment lastFragment = fragmentManager
                        .findFragmentByTag(viewcache.lastTab.tabName);
                if (lastFragment != null) {
                    ft.detach(lastFragment);
                }
            }
            if (newTab != null) {
                ContainerFragment newFragment = (ContainerFragment) fragmentManager
                        .findFragmentByTag(newTab.tabName);
                if (newFragment == null) {
                    newFragment = (ContainerFragment) Fragment.instantiate(uiManager.getActivity(),
                            newTab.fragmentClazz.getName(), null);
                    newFragment.setTitleBarUIManager(titleBarUIManager);
                    ft.add(contentId, newFragment, newTab.tabName);
                } else {
                    newFragment.setTitleBarUIManager(titleBarUIManager);
                    if (newFragment.isDetached()) {
                        ft.attach(newFragment);
                    }
                }
            }

            // The cache is updated only after the switch is queued, so an unknown tag above leaves
            // the previous tab recorded.
            viewcache.currentTagName = newTab.tabName;
            viewcache.lastTab = newTab;
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Reuses an overlay still registered under the tag MoreAction, otherwise takes a new instance.
     * The title bar's visibility is saved before it is hidden so that onMoreActionClosed can
     * restore it, and the fragment is added only when not already added.
     */
    public void onMoreTabClick(int contentId, FragmentManager fragmentManager, TitleBarUIManager titleBarUIManager) {
        if (moreActionFragment == null) {
            Fragment fragment = fragmentManager.findFragmentByTag("MoreAction");
            if (fragment == null) {
                moreActionFragment = MoreActionFragment.getInstance();
            } else {
                moreActionFragment = (MoreActionFragment) fragment;
            }
        }
        viewcache.isCurrentTitleBarVisible = titleBarUIManager.isVisible();
        titleBarUIManager.setVisible(false);
        if (!moreActionFragment.isAdded()) {
            FragmentUtil.addFragment(fragmentManager, moreActionFragment, R.id.moreContent, "MoreAction");
        }
    }

    /**
     * Removes the overlay and restores the saved title-bar visibility; with no overlay open it
     * still restores visibility.
     */
    public void onMoreActionClosed(FragmentManager fragmentManager, TitleBarUIManager titleBarUIManager) {
        if (moreActionFragment != null) {
            FragmentUtil.removeFragment(fragmentManager, moreActionFragment);
            moreActionFragment = null;
        }
        titleBarUIManager.setVisible(viewcache.isCurrentTitleBarVisible);
    }

    /**
     * With the overlay open, the overlay's controller decides. Otherwise the first press shows a
     * toast and is consumed, and a second press before the 2000 ms reset clears the push and chat
     * flags and hands the press to the base class.
     */
    @Override
    public boolean onBackPressed() {
        boolean isConsume = false;

        if (moreActionFragment != null) {
            isConsume = moreActionFragment.getController().onBackPressed();
        } else {
            if (backpressCount < 1) {
                backpressCount++;
                if (uiManager != null) {
                    uiManager.showToast("再按一次退出程序");
                }
                handler.postDelayed(backpressRunable, 2000);
                isConsume = true;
            } else {
                if (uiManager != null) {
                    uiManager.removeTransitions();
                }
                XingGeClient.isRegist = false;
                RongClient.isSuccess = false;
                isConsume = super.onBackPressed();
            }
        }
        return isConsume;
    }

    /**
     * Forwards the title bar's right button to the current tab's UI manager; returns false when no
     * fragment is found under currentTagName.
     */
    public boolean onTitleRightClecked(View v, FragmentManager fragmentManager) {
        boolean isConsume = false;
        ContainerFragment currentFragment = (ContainerFragment) fragmentManager.findFragmentByTag(viewcache.currentTagName);
        if (currentFragment != null) {
            currentFragment.getUiManager().onTitleRightClicked(v);
            isConsume = true;
        }
        return isConsume;
    }

    /**
     * Passes the activity result on to the current tab's fragment, found under currentTagName,
     * when one exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, HomeUIManager uiManager) {
        super.onActivityResult(requestCode, resultCode, data, uiManager);
        ContainerFragment currentFragment = (ContainerFragment) uiManager.getUIFragmentManager()
                .findFragmentByTag(getViewCache().currentTagName);
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A NEWMESSAGE action defers the message to the next resume. Otherwise start type 2 reshows
     * currentTagName and asks the community tab to refresh, start type 4 takes a message from the
     * intent, and with no view cache the intent is opened as a chat page.
     */
    @Override
    public void onNewIntent(Intent intent, HomeViewCache viewcache, HomeUIManager uiManager) {
        super.onNewIntent(intent, viewcache, uiManager);
        if ("com.dorvenia.yiqimei.action.NEWMESSAGE".equals(intent.getAction())) {
            messageReceiveEvent = MessageUtil.getMessage(intent);
        } else if (viewcache != null) {
            switch (viewcache.startType) {
                case 2:
                    if (uiManager != null) {
                        // currentTagName is already the recorded tab, so doTabChanged only acts
                        // when lastTab differs from it.
                        doTabChanged(R.id.realtabcontent, viewcache.currentTagName, uiManager.getUIFragmentManager(), titleBarUIManager);
                        uiManager.changeCurrentItem(viewcache.currentTagName);
                    }
                    EventBus.getDefault().post(new CommunityRefreshEvent());
                    break;
                case 4:
                    messageReceiveEvent = MessageUtil.getMessage(intent);
                    break;
            }
        } else {
            // openPage reads intent.getData(), so this path needs an intent that carries a data
            // URI.
            openPage(intent, uiManager.getActivity());
        }
    }

    /**
     * Switches to the tab named by the event and moves the tab indicator; ignored while no UI
     * manager is bound.
     */
    public void onEvent(ChangeTabEvent event) {
        super.onEvent(event);
        if (uiManager != null) {
            doTabChanged(R.id.realtabcontent, event.tag, uiManager.getUIFragmentManager(), titleBarUIManager);
            uiManager.changeCurrentItem(event.tag);
        }
    }

    /**
     * The comment events posted below are themselves MessageReceiveEvents, as the instanceof test
     * requires, and the bus delivers events to supertype handlers, so dropping them here keeps a
     * repost from being handled again.
     */
    public void onEventMainThread(MessageReceiveEvent event) {
        if (event instanceof NewBarberCommentEvent || event instanceof NewCommunityCommentEvent) {
            return;
        }
        YQMDefaultModel.ExtParams extParams = event.extParams;

        // noReadMessage.type picks the action: 0 lights the community dot and reposts as a
        // community comment, 1 lights the me dot and reposts as a barber comment, 2 goes to the
        // new-order check, and other values do nothing.
        switch (extParams.noReadMessage.type) {
            case 0:
                if (uiManager != null) {
                    uiManager.showOrHideCommunityDot(true);
                }
                postNewCommunityComment(event);
                break;
            case 1:
                if (uiManager != null) {
                    uiManager.showOrHideMeDot(true);
                }
                postNewBarberComment(event);
                break;
            case 2:
                checkNewOrder(event);
                break;
        }
    }

    /**
     * A new chat conversation lights the contact dot.
     */
    public void onEventMainThread(NewConversationEvent event) {
        if (uiManager != null) {
            uiManager.showOrHideContactDot(true);
        }
    }

    /**
     * An order tag clears the order dot whatever tab is current; for any other tag, the dot
     * cleared follows currentTagName rather than event.tagName. Example: a community-tag event
     * while the me tab is current clears the me dot.
     */
    public void onEventMainThread(ClearDotEvent event) {
        if (uiManager != null) {
            if (event.tagName.equals(HomeViewCache.TAG_NAME_ORDER)) {
                uiManager.showOrHideOrderDot(false);
            } else if (viewcache.currentTagName.equals(HomeViewCache.TAG_NAME_COMMUNITY)) {
                uiManager.showOrHideCommunityDot(false);
            } else if (viewcache.currentTagName.equals(HomeViewCache.TAG_NAME_CONTACT)) {
                uiManager.showOrHideContactDot(false);
            } else if (viewcache.currentTagName.equals(HomeViewCache.TAG_NAME_ME)) {
                uiManager.showOrHideMeDot(false);
            }
        }
    }

    /**
     * Switches to the order tab and hands the order to that tab's controller when the fragment and
     * its controller can already be found; a fragment added by a commit that has not yet executed
     * is not found, and the order is then not passed on.
     */
    public void goOrderDetail(OrderViewModel orderViewModel) {
        if (uiManager != null) {
            doTabChanged(R.id.realtabcontent, HomeViewCache.TAG_NAME_ORDER, uiManager.getUIFragmentManager(), titleBarUIManager);
            uiManager.changeCurrentItem(HomeViewCache.TAG_NAME_ORDER);
            OrderMainFragment orderMainFragment = (OrderMainFragment) uiManager.getUIFragmentManager()
                    .findFragmentByTag(HomeViewCache.TAG_NAME_ORDER);
            if (orderMainFragment != null && orderMainFragment.getController() != null) {
                orderMainFragment.getController().onNewOrderPush(orderViewModel);
            }
        }
    }

    /**
     * While the screen is showing, the order JSON in noReadMessage.data is parsed into an
     * OrderModel, converted to a view model and shown in a dialog with the push title and content.
     * Otherwise a system notification is posted, using the activity as context, or the application
     * context when no UI manager is bound.
     */
    private void checkNewOrder(MessageReceiveEvent event) {
        Context context = null;
        if (uiManager != null) {
            if(isShowing) {
                String orderJson = event.extParams.noReadMessage.data;
                OrderModel orderModel = GsonUtil.getGsonInstance().fromJson(orderJson, OrderModel.class);
                OrderModelConverter orderModelConverter = new OrderModelConverter(false);
                OrderViewModel viewModel = orderModelConverter.changeToViewModel(orderModel);
                uiManager.showNewOrderDialog(event.title, event.content, viewModel);
                return;
            }else{
                context = uiManager.getActivity();
            }
        }else{
            context = YQMApplication.getInstance();
        }
        PushNotifycationHelper.showPushNotifycation(context, event);
    }

    private void postNewOrder(OrderViewModel orderViewModel) {
        EventBus.getDefault().post(new NewOrderEvent(orderViewModel));
    }

    /**
     * Posts the comment event to subscribers first, then stores it through MessageUtil; comment
     * events that reach onEventMainThread are ignored there.
     */
    private void postNewCommunityComment(MessageReceiveEvent event) {
        NewCommunityCommentEvent communityCommentEvent = new NewCommunityCommentEvent(event.extParams, event.customContent,
                event.title, event.content);
        EventBus.getDefault().post(communityCommentEvent);
        MessageUtil.saveCommunityCommentMessage(communityCommentEvent);
    }

    private void postNewBarberComment(MessageReceiveEvent event) {
        NewBarberCommentEvent barberCommentEvent = new NewBarberCommentEvent(event.extParams, event.customContent,
                event.title, event.content);
        EventBus.getDefault().post(barberCommentEvent);
        MessageUtil.saveBarberCommentMessage(barberCommentEvent);
    }


    /**
     * Opens a chat page from a chat URI. When targetId or targetIds is present, the last path
     * segment is upper-cased with Locale.US, so locale case rules cannot alter it, and passed to
     * ConversationType.valueOf, which throws IllegalArgumentException for a segment naming no
     * constant. A first segment of conversation opens that conversation, titled with the cached
     * user's name or the default title, unless the last segment is system; a last segment of
     * conversationlist opens the list.
     */
    private void openPage(Intent intent, YQMBaseActivity activity) {
        String targetId = intent.getData().getQueryParameter("targetId");
        String targetIds = intent.getData().getQueryParameter("targetIds");
        Conversation.ConversationType mConversationType = null;

        if (targetId != null) {
            mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));
        } else if (targetIds != null) {
            mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));
        }


        if (intent.getData().getPathSegments().get(0).equals("conversation")) { //会话。
            if (!intent.getData().getLastPathSegment().equals("system")) { //非系统会话。

                UserInfo userinfo = RongCloudEvent.getInstance().getUserInfo(targetId);
                String title = "私信";
                if (userinfo != null) {
                    title = userinfo.getName();
                }
                ContactConversationFragment.goPage(activity, targetId, mConversationType, title);
            }
        } else if (intent.getData().getLastPathSegment().equals("conversationlist")) { //会话列表。
            ContactConversationListFragment.goPage(activity);
        }
    }

}
