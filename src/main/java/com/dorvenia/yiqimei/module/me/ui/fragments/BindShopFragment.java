/*
 * Screen where a user types a bind code to attach to a shop. Each text change goes to the
 * controller, which reports back through the UI manager's updateShopInfo. That call shows or hides
 * the shop details panel and switches the submit label. Submit clicks, back presses and the close
 * icon in the title bar are all passed to the controller. goPage opens the screen with a slide-up
 * animation, and finish plays the matching slide-down.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.activitys.TitleFragmentActivity;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.common.ui.view.SimpleTextWatcher;
import com.dorvenia.yiqimei.module.me.bll.controller.BindShopController;
import com.dorvenia.yiqimei.module.me.ui.uimanager.BindShopUIManager;
import com.dorvenia.yiqimei.module.me.ui.viewcache.BindShopViewCache;

public class BindShopFragment extends ContainerFragment<BindShopController, BindShopUIManager> {

    public BindShopFragment() {
    }

    public static void goPage(YQMBaseActivity activity, int requestCode) {
        // The requestCode is passed through to goNextActivity; the view cache built here describes
        // this screen to the titled container activity.
        TitleFragmentActivity.goNextActivity(activity, BindShopViewCache.createViewCache(), "商铺绑定", false, true, R.style.AppTheme_Dark, requestCode);
        // Called right after starting the activity, so the new screen slides in from the bottom
        // while the current one stays still; finish below plays the reverse.
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.anim_none);
    }

    @Bind(R.id.tv_shopname)
    TextView tvShopname;

    @Bind(R.id.tv_shopaddr)
    TextView tvShopaddr;

    @Bind(R.id.tv_name)
    TextView tvName;

    @Bind(R.id.tv_technicaltitle)
    TextView tvTechnicaltitle;

    @Bind(R.id.layout_shop_info)
    LinearLayout layoutShopInfo;

    @Bind(R.id.btn_submit)
    Button btnSubmit;

    @Bind(R.id.et_bindcode)
    EditText etBindCode;

    @OnClick(R.id.btn_submit)
    public void onSubmitClick(){
        // The fragment holds no submit logic of its own; the controller decides what a submit
        // does.
        controller.onSubmitClick();
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the root's layout parameters are not resolved against
        // the container, unlike the about screen, which passes the container with attach set to
        // false.
        View view = inflater.inflate(R.layout.fragment_bind_shop, null);
        return view;
    }


    @Override
    public BindShopController createController() {
        return new BindShopController();
    }

    /**
     * Sends the whole current text after every edit, so the controller always holds the latest
     * bind code, including an empty string once the field is cleared.
     */
    private SimpleTextWatcher textWatcher = new SimpleTextWatcher(){
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            controller.changeBindCode(s.toString());
        }
    };

    /**
     * Kept as a field, so createUIManager returns the same instance every time it is called.
     */
    private BindShopUIManager bindShopUIManager = new BindShopUIManager(){

        @Override
        public void updateShopInfo(boolean isShowInfo, String shopName, String shopAddr, String name, String barberTitle) {
            // When isShowInfo is false the panel is hidden and the button shows the other label;
            // the four texts below are set in both cases.
            layoutShopInfo.setVisibility(isShowInfo ? View.VISIBLE : View.GONE);
            btnSubmit.setText(isShowInfo ? "提交" : "确定");
            tvShopname.setText(shopName);
            tvShopaddr.setText(shopAddr);
            tvName.setText(name);
            tvTechnicaltitle.setText(barberTitle);
        }

        @Override
        public boolean onTitleRightClicked(View view) {
            return onBackPressed();
        }

        @Override
        public void initView() {
            super.initView();
        }

        @Override
        public void onTitleBarOnViewBinded() {
            super.onTitleBarOnViewBinded();
            // Styling is skipped when no title bar manager is available, which avoids a null
            // dereference.
            if(BindShopFragment.this.getTitleBarUIManager() != null){
                BindShopFragment.this.getTitleBarUIManager().setBackGround(R.color.blue_dark1);
                BindShopFragment.this.getTitleBarUIManager().setRightIcon(R.drawable.icon_common_x);
            }
        }

        @Override
        public boolean onBackPressed() {
            // The controller decides how back is handled, and its return value is passed straight
            // through.
            return BindShopFragment.this.controller.onBackPressed();
        }

        @Override
        public void finish() {
            // Also finishes the fragment itself, whose finish override plays the slide-down exit
            // animation.
            super.finish();
            BindShopFragment.this.finish();
        }
    };

    @Override
    public BindShopUIManager createUIManager() {
        return bindShopUIManager;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The watcher is attached on resume and removed on pause, so only edits made while the
        // screen is resumed reach the controller, and it is never added twice.
        etBindCode.addTextChangedListener(textWatcher);
    }

    @Override
    public void onPause() {
        super.onPause();
        etBindCode.removeTextChangedListener(textWatcher);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish and pairs with goPage: here the screen slides out to the bottom
        // and the incoming screen has no animation.
        getActivity().overridePendingTransition(R.anim.anim_none, R.anim.slide_out_to_bottom);
    }
}
