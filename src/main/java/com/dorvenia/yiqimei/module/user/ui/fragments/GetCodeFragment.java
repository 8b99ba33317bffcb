/*
 * Shared screen for the SMS code flows, with a phone number, code and password field and the
 * get-code and next buttons. The subclass chooses the controller type C. Button clicks and each
 * text change are forwarded to the controller, which holds the form state. The controller updates
 * the screen through the GetCodeUIManager returned by createUIManager, which sets button texts and
 * enabled states. Text watchers are attached only between onResume and onPause.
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

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.common.ui.view.SimpleTextWatcher;
import com.dorvenia.yiqimei.module.user.bll.controller.GetCodeController;
import com.dorvenia.yiqimei.module.user.ui.uimanager.GetCodeUIManager;

/**
 * <p>@description:获取短信验证码页面基类（注册、忘记密码）：手机号、验证码、密码输入，获取验证码倒计时，下一步</p>
 */
public abstract class GetCodeFragment<C extends GetCodeController> extends ContainerFragment<C, GetCodeUIManager> {

    /**
     * These views are set in initView; they are null before it runs, and the UI manager methods
     * and watchers depend on them.
     */
    EditText etPhoneNumber;
    EditText etCode;
    EditText etPassword;
    Button btnGetCode;
    Button btnNext;

    /**
     * 初始化布局并绑定点击事件
     */
    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the XML root's layout parameters are not
        // applied here.
        View view = inflater.inflate(R.layout.fragment_user_getcode, null);
        etPhoneNumber = (EditText) view.findViewById(R.id.et_phonenumber);
        etCode = (EditText) view.findViewById(R.id.et_code);
        etPassword = (EditText) view.findViewById(R.id.et_password);
        btnGetCode = (Button) view.findViewById(R.id.btn_getcode);
        btnNext = (Button) view.findViewById(R.id.btn_next);
        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only delegates; checking the number and running the countdown are up
                // to the controller.
                controller.toGetCode();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.goNextPage();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 只在可见时监听输入
        etPhoneNumber.addTextChangedListener(phoneNumberWatcher);
        etCode.addTextChangedListener(codeWatcher);
        etPassword.addTextChangedListener(passwordWatcher);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing exactly the watchers added in onResume keeps them from stacking up. Without
        // this, every resume would add another copy and the controller would get each change more
        // than once.
        etPhoneNumber.removeTextChangedListener(phoneNumberWatcher);
        etCode.removeTextChangedListener(codeWatcher);
        etPassword.removeTextChangedListener(passwordWatcher);
    }

    @Override
    public GetCodeUIManager createUIManager() {
        // The same UI manager instance is returned on every call.
        return getCodeUIManager;
    }

    /**
     * Every callback writes to the views found in initView, so the controller must not call it
     * before the view exists.
     */
    private GetCodeUIManager getCodeUIManager = new GetCodeUIManager() {
        @Override
        public void showGetCodeButton() {
            btnGetCode.setText("获取验证码");
        }

        @Override
        public void showGetCodeTime() {
            // Here the remaining seconds are read from the controller's view cache, whereas
            // updateGetCodeTime is handed the value directly; 59 gives "59秒后重发".
            btnGetCode.setText(controller.getViewCache().getCodeTime + "秒后重发");
        }

        @Override
        public void changeNextButtonEnable(boolean enable) {
            btnNext.setEnabled(enable);
        }

        @Override
        public void changeGetCodeButtonEnable(boolean enable) {
            btnGetCode.setEnabled(enable);
        }

        @Override
        public void updateGetCodeTime(int time) {
            btnGetCode.setText(time + "秒后重发");
        }

        @Override
        public void setNextButtonText(String btnText) {
            btnNext.setText(btnText);
        }
    };

    private TextWatcher phoneNumberWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // The whole current text is sent after every edit, not just the changed part.
            controller.changePhoneNumber(s.toString());
        }
    };

    private TextWatcher codeWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            controller.changeCode(s.toString());
        }
    };

    private TextWatcher passwordWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            controller.changePassword(s.toString());
        }
    };
}
