/*
 * Provides a single text-editing page that is reused for a nickname, a description, a service text
 * and feedback. Each goPage variant builds a MeEditInfoViewCache through a factory method and
 * opens the page in a TitleFragmentActivity with a request code. MeEditInfoController drives the
 * page through the anonymous MeEditInfoUIManager, which sets the text, hint, counter text, counter
 * colour, edit height and button label. Input goes the other way: typing reaches
 * controller.changeEditText through the text watcher, and the submit button reaches
 * controller.onSubmitClick. The watcher is attached only while the fragment is resumed.
 */
package com.dorvenia.yiqimei.module.me.ui.fragments;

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

import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.app.YQMApplication;
import com.dorvenia.yiqimei.common.ui.activitys.TitleFragmentActivity;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.common.ui.view.SimpleTextWatcher;
import com.dorvenia.yiqimei.module.me.bll.controller.MeEditInfoController;
import com.dorvenia.yiqimei.module.me.ui.uimanager.MeEditInfoUIManager;
import com.dorvenia.yiqimei.module.me.ui.viewcache.MeEditInfoViewCache;

public class MeEditInfoFragment extends ContainerFragment<MeEditInfoController, MeEditInfoUIManager> {

    /**
     * Every entry point ends here: the view cache's titleText becomes the page title, the page
     * uses the dark app theme, and requestCode is passed along so the calling activity can tell
     * which edit came back.
     */
    public static void goPage(YQMBaseActivity activity, MeEditInfoViewCache viewCache, int requestCode) {
        TitleFragmentActivity.goNextActivity(activity, viewCache, viewCache.titleText, true, false ,R.style.AppTheme_Dark, requestCode);
    }

    public static void goPageEditNickName(YQMBaseActivity activity, String text, int requestCode) {
        MeEditInfoViewCache viewCache = MeEditInfoViewCache.createNikNameViewCache(text);
        goPage(activity, viewCache, requestCode);
    }

    public static void goPageEditDescribe(YQMBaseActivity activity, String text, int requestCode) {
        MeEditInfoViewCache viewCache = MeEditInfoViewCache.createDescribeViewCache(text);
        goPage(activity, viewCache, requestCode);
    }

    public static void goPageEditServer(YQMBaseActivity activity, String text, int requestCode) {
        MeEditInfoViewCache viewCache = MeEditInfoViewCache.createServerViewCache(text);
        goPage(activity, viewCache, requestCode);
    }

    /**
     * Feedback is the only variant that starts without any existing text.
     */
    public static void goPageFeedBack(YQMBaseActivity activity, int requestCode) {
        MeEditInfoViewCache viewCache = MeEditInfoViewCache.createFeedBackViewCache();
        goPage(activity, viewCache, requestCode);
    }

    @Bind(R.id.et_text)
    EditText etText;
    @Bind(R.id.tv_text_count)
    TextView tvTextCount;
    @Bind(R.id.tv_hint)
    TextView tvHint;
    @Bind(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Forwards the full text to the controller after every change, so the controller sees each
     * edit rather than only the final value.
     */
    private SimpleTextWatcher textWatcher = new SimpleTextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            controller.changeEditText(s.toString());
        }
    };

    private MeEditInfoUIManager meEditInfoUIManager = new MeEditInfoUIManager() {

        // Both colours are read from application resources once, when the manager is created:
        // gray_7 for the normal counter and red once the maximum count is reached.
        final int COLOR_TEXT_COUNT_NORMAL = YQMApplication.getInstance().getResources().getColor(R.color.gray_7);
        final int COLOR_TEXT_COUNT_MAX = YQMApplication.getInstance().getResources().getColor(R.color.red);

        @Override
        public void changeTextColorByTextCount(boolean isMaxTextCount) {
            if (isMaxTextCount){
                tvTextCount.setTextColor(COLOR_TEXT_COUNT_MAX);
            } else {
                tvTextCount.setTextColor(COLOR_TEXT_COUNT_NORMAL);
            }
        }

        @Override
        public void changeEditHeight(int Height) {
            // The cast requires etText's parent to be a RelativeLayout; any other parent throws
            // ClassCastException. The height is a raw value written into the existing params.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) etText.getLayoutParams();
            lp.height = Height;
            etText.setLayoutParams(lp);
        }

        @Override
        public void changeEditText(String text) {
            etText.setText(text);
            // Puts the cursor after the last character, for example at position 3 for "abc"; empty
            // text skips the call, leaving the selection to setText.
            if (!StrUtil.isEmpty(text)) {
                etText.setSelection(text.length());
            }
        }

        @Override
        public void changeTextCount(String text) {
            tvTextCount.setText(text);
        }

        @Override
        public void setTextCountVisible(boolean isVisible) {
            // GONE, unlike INVISIBLE, also frees the counter's space in the layout.
            tvTextCount.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        @Override
        public void setEditHint(String hint) {
            etText.setHint(hint);
        }

        @Override
        public void setHintText(String text) {
            tvHint.setText(text);
        }

        @Override
        public void setSubmitText(String text) {
            btnSubmit.setText(text);
        }

        @Override
        public void onTitleBarOnViewBinded() {
            // After the base setup, the title bar is given the blue_dark1 background before the
            // controller receives its UI manager, so the controller starts from the styled bar.
            super.onTitleBarOnViewBinded();

            getTitleBarUIManager().setBackGround(R.color.blue_dark1);
            controller.onTitleBarViewBinded(getTitleBarUIManager());
        }

        @Override
        public void initView() {
            super.initView();
        }
    };

    @OnClick(R.id.btn_submit)
    public void onSubmitClick() {
        // Invoked through the debounced listener that Butter Knife attaches to btn_submit; all
        // logic stays in the controller.
        controller.onSubmitClick();
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the root's layout_ attributes are not turned
        // into layout params here.
        View view = inflater.inflate(R.layout.fragment_me_edit_info, null);

        return view;
    }

    @Override
    public void onResume() {
        // The watcher is added before super.onResume and removed in onPause, so edits made while
        // the page is paused are not forwarded. Re-adding it on each resume never stacks
        // duplicates, because every pause removes it first.
        etText.addTextChangedListener(textWatcher);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        etText.removeTextChangedListener(textWatcher);
    }

    @Override
    public MeEditInfoUIManager createUIManager() {
        // The same manager instance is returned each time, so the colours and the bound views it
        // uses stay tied to this fragment.
        return meEditInfoUIManager;
    }

    @Override
    public MeEditInfoController createController() {
        return new MeEditInfoController();
    }


}
