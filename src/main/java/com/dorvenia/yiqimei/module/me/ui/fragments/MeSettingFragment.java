/*
 * Drives the settings screen, where rows for clear cache, feedback, rating and about sit above a
 * logout button. About, rate and feedback clicks go straight to the controller. Clear cache and
 * logout first open a confirmation dialog kept by the UI manager, and only its first button calls
 * the controller. A single UI manager instance lives as a field for the fragment's lifetime, so
 * dialogs built once are re-shown on later clicks. Views are released in onDestroyView.
 */
package com.dorvenia.yiqimei.module.me.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.activitys.TitleFragmentActivity;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.common.ui.fragments.YQMDialogFragment;
import com.dorvenia.yiqimei.common.ui.interfaces.SimpleDialogListener;
import com.dorvenia.yiqimei.common.ui.view.itemlayout.ItemLayout;
import com.dorvenia.yiqimei.common.ui.viewmodel.ButtonViewModel;
import com.dorvenia.yiqimei.common.ui.viewmodel.DialogViewModel;
import com.dorvenia.yiqimei.module.me.bll.controller.MeSettingController;
import com.dorvenia.yiqimei.module.me.ui.uimanager.MeSettingUIManager;
import com.dorvenia.yiqimei.module.me.ui.viewcache.MeSettingViewCache;
import com.yz.pullablelayout.PullableLayout;

public class MeSettingFragment extends ContainerFragment<MeSettingController, MeSettingUIManager>{

    @Bind(R.id.itemlayout_clearcache)
    ItemLayout itemlayoutClearcache;
    @Bind(R.id.itemlayout_feedback)
    ItemLayout itemlayoutFeedback;
    @Bind(R.id.itemlayout_rate)
    ItemLayout itemlayoutRate;
    @Bind(R.id.itemlayout_about)
    ItemLayout itemlayoutAbout;
    @Bind(R.id.btn_logout)
    Button btnLogout;
    @Bind(R.id.pullablelayout)
    PullableLayout pullablelayout;

    public static void goPage(YQMBaseActivity activity) {
        // Starts this screen with a fresh view cache and the given title text; the trailing true
        // and 0 are passed on unchanged.
        TitleFragmentActivity.goNextActivity(activity, MeSettingViewCache.createViewCache(), "系统设置", true, 0);
    }

    /**
     * Created when the fragment is constructed, and createUIManager returns this same object, so
     * its dialog fields persist across repeated clicks.
     */
    private MeSettingUIManager settingUIManager = new MeSettingUIManager() {

        // Null until the first showClearCacheDialog call; after that the same dialog fragment is
        // shown again instead of being rebuilt.
        YQMDialogFragment clearCacheDialog;

        @Override
        public void updateCurrentCacheSize(String size) {
            // Writes into a bound view, so it only works between ButterKnife bind and the unbind
            // in onDestroyView.
            itemlayoutClearcache.setDes(size);
        }

        @Override
        public void showClearCacheDialog() {
            // On the first call the dialog is built, shown under its tag and given its listener;
            // later calls take the else branch and re-show the existing dialog with the listener
            // already attached.
            if(clearCacheDialog == null){
                DialogViewModel dialogViewModel = DialogViewModel.createNormalViewModel("提示", "确认清空所有缓存数据么？", false);
                dialogViewModel.btn1 = ButtonViewModel.createButton("确认");
                dialogViewModel.btn2 = ButtonViewModel.createButton("取消");
                clearCacheDialog = YQMDialogFragment.show(getFragmentManager(), "ClearCacheDialog", dialogViewModel);
                clearCacheDialog.setOnDialogListener(new SimpleDialogListener() {
                    @Override
                    public void onButtonClicked(int buttonNo) {
                        super.onButtonClicked(buttonNo);
                        // Every button closes the dialog. Only buttonNo 1 then asks the controller
                        // to clear the cache, and any other value stops after the dismiss.
                        clearCacheDialog.dismiss();
                        switch (buttonNo) {
                            case 1:
                                controller.onClearCacheClick();
                                break;
                            default:
                                break;
                        }
                    }
                });
            }else{
                clearCacheDialog.show(getFragmentManager(), "ClearCacheDialog");
            }
        }

        @Override
        public void dissmissDialog() {

        }


        // Built lazily in the same way as clearCacheDialog and reused on later logout clicks.
        YQMDialogFragment logoutDialog;

        @Override
        public void showLogoutDialog() {
            if (logoutDialog == null) {
                DialogViewModel dialogViewModel = DialogViewModel.createNormalViewModel("提示", "确认退出当前用户么？", false);
                dialogViewModel.btn1 = ButtonViewModel.createButton("确认");
                dialogViewModel.btn2 = ButtonViewModel.createButton("取消");
                logoutDialog = YQMDialogFragment.show(getFragmentManager(), "LogoutDialog", dialogViewModel);
                logoutDialog.setOnDialogListener(new SimpleDialogListener() {
                    @Override
                    public void onButtonClicked(int buttonNo) {
                        super.onButtonClicked(buttonNo);
                        // Any button dismisses the dialog, and only buttonNo 1 goes on to the
                        // controller's logout step.
                        logoutDialog.dismiss();
                        switch (buttonNo) {
                            case 1:
                                controller.onLogoutClick();
                                break;
                            default:
                                break;
                        }
                    }
                });
            } else {
                logoutDialog.show(getFragmentManager(), "LogoutDialog");
            }
        }

        @Override
        public void onTitleBarOnViewBinded() {
            super.onTitleBarOnViewBinded();
            // Runs after the base title bar handling, then sets the bar's background colour.
            getTitleBarUIManager().setBackGround(R.color.blue_dark1);
        }
    };

    /**
     * About, rate and feedback forward directly to the controller, with no dialog in between.
     */
    @OnClick(R.id.itemlayout_about)
    public void onAboutClick(){
        controller.onAboutClick();
    }

    @OnClick(R.id.itemlayout_clearcache)
    public void onClearCacheClick(){
        // Nothing is cleared here; the controller is called only when the dialog's first button is
        // pressed.
        settingUIManager.showClearCacheDialog();
    }

    @OnClick(R.id.btn_logout)
    public void onLogoutClick(){
        settingUIManager.showLogoutDialog();
    }

    @OnClick(R.id.itemlayout_rate)
    public void onRateClick() {
        controller.onRateClick();
    }

    @OnClick(R.id.itemlayout_feedback)
    public void onFeedbackClick() {
        controller.onFeedbackClick();
    }


    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so container only supplies layout parameters and the returned
        // view is attached by the caller.
        View rootView = inflater.inflate(R.layout.fragment_me_setting, container, false);
        return rootView;
    }

    @Override
    public MeSettingUIManager createUIManager() {
        // Returns the existing field rather than a new manager, which keeps the reused dialogs
        // tied to this fragment.
        return settingUIManager;
    }

    @Override
    public MeSettingController createController() {
        // A new controller is created on each call.
        return new MeSettingController();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the base teardown, so later UI manager calls such as
        // updateCurrentCacheSize would find them null.
        ButterKnife.unbind(this);
    }
}
