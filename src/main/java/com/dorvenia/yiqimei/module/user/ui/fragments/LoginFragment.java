/*
 * Runs the login screen. Text typed into the two fields goes through text watchers to a
 * LoginController, and annotated click handlers pass button taps to the controller. The controller
 * acts on the screen through the LoginUIManager held here: it enables the login button, fills the
 * fields, shows the quit dialog and sets up the content view. The fragment joins the event bus
 * when it is created and closes itself with a slide-down animation when a LoginSuccessEvent
 * arrives.
 */
package com.dorvenia.yiqimei.module.user.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.app.YQMApplication;
import com.dorvenia.yiqimei.common.dal.event.BaseEvent;
import com.dorvenia.yiqimei.common.ui.activitys.SingleFragmentActivity;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.common.ui.fragments.YQMDialogFragment;
import com.dorvenia.yiqimei.common.ui.interfaces.OnDialogListener;
import com.dorvenia.yiqimei.common.ui.interfaces.SimpleDialogListener;
import com.dorvenia.yiqimei.common.ui.uimanager.ContainerUIManager;
import com.dorvenia.yiqimei.common.ui.viewmodel.ButtonViewModel;
import com.dorvenia.yiqimei.common.ui.viewmodel.DialogViewModel;
import com.dorvenia.yiqimei.common.utils.KeyBoardUtils;
import com.dorvenia.yiqimei.module.user.bll.controller.LoginController;
import com.dorvenia.yiqimei.module.user.bll.event.LoginSuccessEvent;
import com.dorvenia.yiqimei.module.user.ui.uimanager.LoginUIManager;
import com.dorvenia.yiqimei.module.user.ui.viewcache.LoginViewCache;

/**
 * <p>@description:用户登录Fragment</p>
 */
public class LoginFragment extends ContainerFragment<LoginController, ContainerUIManager> {

    /**
     * These are filled in by LoginFragment$$ViewBinder.bind and are null before binding and after
     * unbind.
     */
    @Bind(R.id.et_phonernumber) EditText etPhonernumber;
    @Bind(R.id.et_password) EditText etPassword;
    @Bind(R.id.btn_login) Button btnLogin;
    @Bind(R.id.btn_reg) Button btnReg;
    @Bind(R.id.tv_fortgetpassowrd) TextView tvFortgetpassowrd;

    /**
     * The quit dialog is created on first use and kept, so later calls show the same instance
     * again.
     */
    YQMDialogFragment yqmDialogFragment;

    /**
     * Opens with request code 0 and slides in from the bottom, which matches the
     * slide-out-to-bottom used when login succeeds.
     */
    public static void goPage(YQMBaseActivity activity) {
        SingleFragmentActivity.goNextActivity(activity, LoginViewCache.createViewCache(), 0);
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.anim_none);
    }

    @Override protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because the root passed is null, the layout's root gets no layout parameters from
        // container.
        View view = inflater.inflate(R.layout.fragment_user_login, null);
        return view;
    }

    @Override protected void onViewBinded() {
        super.onViewBinded();
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this registration onEvent never receives LoginSuccessEvent, and the screen stays
        // open after a login.
        registEventBus();
    }

    @OnClick(R.id.btn_login) public void toLogin() {
        controller.toLogin();
    }

    @OnClick(R.id.btn_reg) public void toReg() {
        controller.goReg();
    }

    @OnClick(R.id.tv_fortgetpassowrd) public void toForgetPassword() {
        controller.goForgetPassword();
    }

    @Override public void onResume() {
        super.onResume();
        // Watchers are added here and removed in onPause, so each field holds one copy of each
        // watcher. If they were not removed, every resume would add another copy and one edit
        // would reach the controller several times.
        etPhonernumber.addTextChangedListener(phonenumberWatcher);
        etPassword.addTextChangedListener(passwordWatcher);
    }

    @Override public void onPause() {
        super.onPause();
        etPhonernumber.removeTextChangedListener(phonenumberWatcher);
        etPassword.removeTextChangedListener(passwordWatcher);
    }

    @Override public LoginController createController() {
        return new LoginController();
    }

    /**
     * Returns the single anonymous LoginUIManager below, so the controller's screen calls land in
     * its overrides.
     */
    @Override public ContainerUIManager createUIManager() {
        return loginUIManager;
    }

    /**
     * Every button press dismisses the dialog first. buttonNo 1 then calls quitApp, and any other
     * number only closes the dialog.
     */
    private OnDialogListener onDialogListener = new SimpleDialogListener() {
        @Override public void onButtonClicked(int buttonNo) {
            super.onButtonClicked(buttonNo);
            yqmDialogFragment.dismiss();
            switch (buttonNo) {
                case 1:
                    controller.quitApp();
                    break;
            }
        }
    };

    private LoginUIManager loginUIManager = new LoginUIManager() {
        @Override public boolean onBackPressed() {
            return controller.onBackPressed();
        }

        @Override public void changeLoginbuttonEnable(boolean enable) {
            btnLogin.setEnabled(enable);
        }

        @Override public void setPhoneNumber(String phoneNumber) {
            etPhonernumber.setText(phoneNumber);
        }

        @Override public void setPassword(String password) {
            etPassword.setText(password);
        }

        @Override public void showQuitDialog() {
            // Only the first call builds the view model and sets the listener. Later calls show
            // the cached fragment again under the same "QuitDialog" tag, and the listener set
            // earlier stays in place.
            if (yqmDialogFragment == null) {
                DialogViewModel dialogViewModel = new DialogViewModel();
                dialogViewModel.type = 1;
                dialogViewModel.title = "提示:";
                dialogViewModel.msg = "确认退出么？";
                dialogViewModel.btn1 = ButtonViewModel.createButton("确认");
                dialogViewModel.btn2 = ButtonViewModel.createButton("取消");
                dialogViewModel.isCancelOutside = false;
                yqmDialogFragment = YQMDialogFragment.show(getFragmentManager(), "QuitDialog", dialogViewModel);
                yqmDialogFragment.setOnDialogListener(onDialogListener);
            } else {
                yqmDialogFragment.show(getFragmentManager(), "QuitDialog");
            }
        }

        @Override public void initView() {
            super.initView();
            lockSwpieBack();
            // A tap on the content view outside the fields hides the soft keyboard for both
            // inputs.
            LoginFragment.this.contentView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    KeyBoardUtils.closeKeybord(etPassword, YQMApplication.getInstance());
                    KeyBoardUtils.closeKeybord(etPhonernumber, YQMApplication.getInstance());
                }
            });
        }
    };
    private TextWatcher phonenumberWatcher = new SimpleTextWatcher() {
        @Override public void afterTextChanged(Editable s) {
            // Limits the field to 11 characters. For example, a 12-character paste becomes
            // delete(11, 12) and 11 characters remain. Editing s inside afterTextChanged runs this
            // method again with 11 characters, so the controller receives the trimmed value twice.
            if (s.length() > 11) {
                s.delete(11, s.length());
            }
            String text = s.toString();
            controller.changePhoneNumber(text);
        }
    };
    private TextWatcher passwordWatcher = new SimpleTextWatcher() {
        @Override public void afterTextChanged(Editable s) {
            // Reads the field's text instead of s. Both hold the same content here.
            controller.changePassword(etPassword.getText().toString());
        }
    };

    @Override public void onEvent(BaseEvent event) {
        super.onEvent(event);
        if (event instanceof LoginSuccessEvent) {
            // finish closes the hosting activity's page, and the override that follows reverses
            // the entry animation from goPage.
            finish();
            activity.overridePendingTransition(R.anim.anim_none, R.anim.slide_out_to_bottom);
        }
    }

    /**
     * Its methods do nothing, so the watchers above override only afterTextChanged.
     */
    public class SimpleTextWatcher implements TextWatcher {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override public void afterTextChanged(Editable s) {
        }
    }
}
