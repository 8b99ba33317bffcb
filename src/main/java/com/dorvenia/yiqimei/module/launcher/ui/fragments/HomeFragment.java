/*
 * Hosts the home screen: a tab bar whose clicks go to the controller to swap child fragments into
 * a content container, plus a separate more-actions container. The anonymous HomeUIManager is what
 * the controller and base class call back into for tab highlighting, badge dots, the new-order
 * dialog and a full-screen transition overlay. createController and createUIManager hand the base
 * class the instances held in fields. The static goPage helpers start HomeActivity with a
 * HomeViewCache chosen by entry point. Bound views exist only between binding and onDestroyView,
 * which unbinds them.
 */
package com.dorvenia.yiqimei.module.launcher.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvenia.framework.util.FragmentUtil;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.dal.event.BaseEvent;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.common.ui.fragments.YQMDialogFragment;
import com.dorvenia.yiqimei.common.ui.interfaces.SimpleDialogListener;
import com.dorvenia.yiqimei.common.ui.viewmodel.ButtonViewModel;
import com.dorvenia.yiqimei.common.ui.viewmodel.DialogViewModel;
import com.dorvenia.yiqimei.module.im.xinge.MessageUtil;
import com.dorvenia.yiqimei.module.im.xinge.event.MessageReceiveEvent;
import com.dorvenia.yiqimei.module.launcher.bll.controller.HomeController;
import com.dorvenia.yiqimei.module.launcher.bll.event.MoreActionClickEvent;
import com.dorvenia.yiqimei.module.launcher.bll.event.MoreActionCloseEvent;
import com.dorvenia.yiqimei.module.launcher.ui.activitys.HomeActivity;
import com.dorvenia.yiqimei.module.launcher.ui.uimanager.HomeUIManager;
import com.dorvenia.yiqimei.module.launcher.ui.view.MoreWindow;
import com.dorvenia.yiqimei.module.launcher.ui.viewcache.HomeViewCache;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.OrderViewModel;

public class HomeFragment extends ContainerFragment<HomeController, HomeUIManager> {

    /**
     * Badge dots on the tabs, switched between VISIBLE and GONE by showOrHideDot.
     */
    @Bind(R.id.iv_dot_order) ImageView ivDotOrder;
    @Bind(R.id.iv_dot_contact) ImageView ivDotContact;
    @Bind(R.id.iv_dot_community) ImageView ivDotCommunity;
    @Bind(R.id.iv_dot_me) ImageView ivDotMe;

    /**
     * Container id handed to the controller as the place where tab fragments are swapped in.
     */
    @Bind(R.id.realtabcontent) FrameLayout realtabcontent;
    /**
     * Each tab's tag is cast to String and used as the tab name by onTabClick and
     * changeCurrentItem, so a tag that is not a String throws ClassCastException.
     */
    @Bind(R.id.layout_order) View layoutOrder;
    @Bind(R.id.layout_contact) View layoutContact;
    @Bind(R.id.layout_achievement) View layoutAchievement;
    @Bind(R.id.iv_more) ImageView iv_more;
    @Bind(R.id.layout_community) View layoutCommunity;
    @Bind(R.id.layout_me) View layoutMe;
    @Bind(R.id.layout_tabs) LinearLayout layoutTabs;
    @Bind(R.id.moreContent) FrameLayout moreContent;

    /**
     * The tab currently marked selected, kept so the next selection can deselect it.
     */
    View lastSelectedView;
    View rootView;

    private MoreActionFragment moreActionFragment;
    private MoreWindow moreWindow;

    /**
     * Starts HomeActivity with request code 0. anim_none is passed for both enter and exit, so the
     * switch shows no animation.
     */
    public static void goPage(Activity activity, HomeViewCache homeViewCache) {
        HomeActivity.goNextActivity(activity, homeViewCache, 0);
        activity.overridePendingTransition(R.anim.anim_none, R.anim.anim_none);
    }

    /**
     * Each goPage variant differs only in the HomeViewCache factory it uses.
     */
    public static void goPage(Activity activity) {
        goPage(activity, HomeViewCache.createViewCache());
    }

    public static void goPageByLauncher(Activity activity) {
        goPage(activity, HomeViewCache.createViewCacheByLauncher());
    }

    public static void goPageByLogin(Activity activity) {
        goPage(activity, HomeViewCache.createViewCacheByLogin());
    }

    public static void goPageByNewCommunity(Activity activity) {
        goPage(activity, HomeViewCache.createViewCacheByNewCommunity());
    }

    public static void goPageByNewMessage(Activity activity, MessageReceiveEvent event) {
        // Builds the intent itself rather than calling goPage, so MessageUtil can attach the
        // received event before the activity starts; the request code and animation match goPage.
        Intent intent = HomeActivity.getIntent(activity, HomeViewCache.createViewCacheByNewMessage());
        MessageUtil.setMessage(intent, event);
        activity.startActivityForResult(intent, 0);
        activity.overridePendingTransition(R.anim.anim_none, R.anim.anim_none);
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_launcher_home, container, false);
        return rootView;
    }

    @OnClick({
            R.id.layout_order,
            R.id.layout_contact,
            R.id.layout_achievement,
            R.id.layout_community,
            R.id.layout_me})
    public void onTabClick(View view) {
        // The controller swaps the tab's fragment into realtabcontent using the child fragment
        // manager, then changeCurrentItem highlights the tab with the same tag.
        controller.doTabChanged(R.id.realtabcontent, (String) view.getTag(), getChildFragmentManager(), getTitleBarUIManager());
        uiManager.changeCurrentItem((String) view.getTag());
    }

    @OnClick(R.id.iv_more)
    public void onMoreTabClick() {
        // The more-actions content goes into moreContent, a different container from the tabs.
        controller.onMoreTabClick(R.id.moreContent, getChildFragmentManager(), getTitleBarUIManager());
    }

    /**
     * Created when the fragment is constructed, before any view is bound, so methods that touch
     * bound views only work between binding and onDestroyView.
     */
    private HomeUIManager homeUIManager = new HomeUIManager() {

        // The dialog from the latest call, replaced on each new order.
        YQMDialogFragment newOrderDialog;

        @Override
        public void showNewOrderDialog(String title, String content, final OrderViewModel orderViewModel) {
            // Returns early when the fragment is detached, because showing the dialog needs the
            // host activity.
            if (getActivity() == null) {
                return;
            }
            if (newOrderDialog != null) {
                // 每条新预约都新建对话框：标题、内容和"查看"打开的订单都是这一条的
                newOrderDialog.dismiss();
            }
            DialogViewModel dialogViewModel = new DialogViewModel();
            // isCancelOutside false keeps the dialog open on outside taps, so it closes only
            // through a button.
            dialogViewModel.type = 1;
            dialogViewModel.title = title;
            dialogViewModel.msg = content;
            dialogViewModel.btn1 = ButtonViewModel.createButton("查看");
            dialogViewModel.btn2 = ButtonViewModel.createButton("取消");
            dialogViewModel.isCancelOutside = false;
            // Uses the activity's fragment manager rather than the child one, so the dialog is not
            // tied to this fragment's child fragments; the host activity must be a YQMBaseActivity
            // or the cast throws.
            newOrderDialog = YQMDialogFragment.show(((YQMBaseActivity) HomeFragment.this.activity).getSupportFragmentManager(), "NewsOrderDialog", dialogViewModel);
            newOrderDialog.setOnDialogListener(new SimpleDialogListener() {
                @Override
                public void onButtonClicked(int buttonNo) {
                    super.onButtonClicked(buttonNo);
                    // Every button closes the dialog; button number 1 also opens the order
                    // captured from this call, and any other number only dismisses.
                    newOrderDialog.dismiss();
                    switch (buttonNo) {
                        case 1:
                            HomeFragment.this.controller.goOrderDetail(orderViewModel);
                            break;
                    }
                }
            });
        }

        // Kept so removeTransitions removes exactly the instance that showTransitions added.
        TransitionsFragment transitionsFragment;

        @Override
        public void showTransitions() {
            transitionsFragment = TransitionsFragment.createInstance();
            // Added to the manager that hosts this fragment at android.R.id.content, so it covers
            // the activity's whole content area, not just this fragment.
            FragmentUtil.initFragment(HomeFragment.this.getFragmentManager(), transitionsFragment, android.R.id.content, "TransitionFragment");
        }

        @Override
        public void removeTransitions() {
            // Does nothing if showTransitions never ran or the fragment is not added.
            // commitAllowingStateLoss does not throw after state is saved, and
            // executePendingTransactions applies the removal immediately instead of later.
            if (transitionsFragment != null && transitionsFragment.isAdded()) {
                HomeFragment.this.getFragmentManager().beginTransaction()
                        .remove(transitionsFragment)
                        .commitAllowingStateLoss();
                HomeFragment.this.getFragmentManager().executePendingTransactions();
            }
        }

        @Override
        public void showOrHideCommunityDot(boolean isShow) {
            showOrHideDot(HomeFragment.this.ivDotCommunity, isShow);
        }

        @Override
        public void showOrHideContactDot(boolean isShow) {
            showOrHideDot(HomeFragment.this.ivDotContact, isShow);
        }

        @Override
        public void showOrHideMeDot(boolean isShow) {
            showOrHideDot(HomeFragment.this.ivDotMe, isShow);
        }

        @Override
        public void showOrHideOrderDot(boolean isShow) {
            showOrHideDot(HomeFragment.this.ivDotOrder, isShow);
        }

        private void showOrHideDot(View view, boolean isShow) {
            // GONE instead of INVISIBLE, so a hidden dot takes no layout space.
            view.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

        @Override
        public FragmentManager getUIFragmentManager() {
            return HomeFragment.this.getChildFragmentManager();
        }

        @Override
        public boolean onBackPressed() {
            // Back handling is left to the controller, whose result says whether the press was
            // consumed.
            return HomeFragment.this.controller.onBackPressed();
        }

        @Override
        public void setupTabs() {
            // Uses the same container and child fragment manager as onTabClick, so setup and later
            // tab switches act on the same fragments.
            HomeFragment.this.controller.setUp(R.id.realtabcontent, HomeFragment.this.getChildFragmentManager(), HomeFragment.this.getTitleBarUIManager());
        }

        @Override
        public void changeCurrentItem(String tagName) {
            // tagName must match a tag inside layoutTabs, since a missing match returns null.
            // Example: tapping contact then order selects order and deselects contact; tapping
            // order again keeps it selected because the view equals lastSelectedView.
            View view = HomeFragment.this.layoutTabs.findViewWithTag(tagName);
            view.setSelected(true);
            if (HomeFragment.this.lastSelectedView != null && view != HomeFragment.this.lastSelectedView) {
                HomeFragment.this.lastSelectedView.setSelected(false);
            }
            HomeFragment.this.lastSelectedView = view;
        }

        @Override
        public boolean onTitleRightClicked(View view) {
            // Returns the controller's result for the title bar's right button.
            return HomeFragment.this.controller.onTitleRightClecked(view, HomeFragment.this.getChildFragmentManager());
        }

        @Override
        public void initView() {
            super.initView();
            // Registering here is what lets onEvent receive the more-action events.
            HomeFragment.this.registEventBus();
            lockSwpieBack();
        }
    };

    @Override
    public void onEvent(BaseEvent event) {
        // The base class handles the event first; then the two more-action events are checked.
        super.onEvent(event);
        if (event instanceof MoreActionCloseEvent) {
            controller.onMoreActionClosed(getChildFragmentManager(), getTitleBarUIManager());
        } else if (event instanceof MoreActionClickEvent) {
            // A click event takes the same path as tapping iv_more.
            onMoreTabClick();
        }
    }

    private HomeController homeController = new HomeController();

    @Override
    public HomeController createController() {
        return homeController;
    }

    @Override
    public HomeUIManager createUIManager() {
        return homeUIManager;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super and nulls all bound fields, so no handler that touches them may run
        // after this point.
        ButterKnife.unbind(this);
    }
}
