/*
 * A text-editing screen for a contact's note (备注), built on the me module's edit-info controller
 * and UI manager. goPage opens it in a TitleFragmentActivity with the note view cache and passes
 * requestCode along. The controller sets up the screen through the UI manager: hint, button label,
 * text, counter and edit height. Typing flows back through the text watcher to
 * controller.changeEditText, and the submit button goes to controller.onSubmitClick.
 */
package com.dorvenia.yiqimei.module.contact.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.activitys.TitleFragmentActivity;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.common.ui.view.SimpleTextWatcher;
import com.dorvenia.yiqimei.module.me.bll.controller.MeEditInfoController;
import com.dorvenia.yiqimei.module.me.ui.uimanager.MeEditInfoUIManager;
import com.dorvenia.yiqimei.module.me.ui.viewcache.MeEditInfoViewCache;

/**
 * 编辑信息界面
 */
public class ContactEditFragment extends ContainerFragment<MeEditInfoController, MeEditInfoUIManager> {

    public static void goPage(YQMBaseActivity activity, int requestCode) {
        //使用备注
        TitleFragmentActivity.goNextActivity(activity, MeEditInfoViewCache.createBeiZhuViewCache(), "备注", true, requestCode);
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the base class's mInflater; attachToRoot is false, so the caller attaches
        // the view.
        View view = mInflater.inflate(R.layout.fragment_contact_edit_info, container, false);
        return view;
    }

    private MeEditInfoUIManager editInfoUIManager = new MeEditInfoUIManager() {
        @Override
        public void setHintText(String hintText) {
            // Like the other UI manager methods, this uses a bound view field, so it must only be
            // called after binding and before unbind, while the fields are non-null.
            tvHint.setText(hintText);
        }

        @Override
        public void setSubmitText(String submitText) {
            btnSubmit.setText(submitText);
        }

        @Override
        public void changeEditText(String editText) {
            etText.setText(editText);
            // Puts the cursor after the last character, for example at 3 for "abc"; a null
            // editText throws at length().
            etText.setSelection(editText.length());
        }

        @Override
        public void changeTextCount(String submitText) {
            tvTextCount.setText(submitText);
        }

        @Override
        public void setTextCountVisible(boolean isVisible) {
            // GONE, not INVISIBLE, so a hidden counter frees its space in the layout.
            tvTextCount.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        @Override
        public void changeEditHeight(int height) {
            //修改editText的高度
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) etText.getLayoutParams();
            // Layout params heights are in pixels (or the MATCH_PARENT and WRAP_CONTENT
            // constants), and setLayoutParams below triggers a new layout; the cast above needs
            // etText's parent to be a RelativeLayout.
            lp.height = height;
            etText.setLayoutParams(lp);
        }

        @Override
        public void setEditHint(String editHint) {
            etText.setHint(editHint);
        }

        @Override
        public void changeTextColorByTextCount(boolean isMaxTextCount) {
        }

        @Override
        public void onTitleBarOnViewBinded() {
            super.onTitleBarOnViewBinded();
            // Gives the controller the title bar only after super has finished its own binding.
            controller.onTitleBarViewBinded(getTitleBarUIManager());
        }
    };

    /**
     * 文字改变监听类
     */
    private SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            // Sends the whole current text, not the change, to the controller after each edit.
            controller.changeEditText(s.toString());
        }
    };

    @OnClick(R.id.btn_submit)
    public void onSubmitClick() {
        // Does nothing but forward the click to the controller.
        controller.onSubmitClick();
    }

    @Override
    public MeEditInfoUIManager createUIManager() {
        return editInfoUIManager;
    }

    @Override
    public MeEditInfoController createController() {
        return new MeEditInfoController();
    }

    @Override
    public void onResume() {
        // The watcher is added in onResume and removed in onPause, so it is never registered
        // twice, and text set while the fragment is paused is not reported.
        etText.addTextChangedListener(textWatcher);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        etText.removeTextChangedListener(textWatcher);
    }

    /**
     * These four fields are filled by the view binder's bind and set back to null by its unbind.
     */
    @Bind(R.id.et_text)
    EditText etText;
    @Bind(R.id.tv_text_count)
    TextView tvTextCount;
    @Bind(R.id.tv_hint)
    TextView tvHint;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
}
