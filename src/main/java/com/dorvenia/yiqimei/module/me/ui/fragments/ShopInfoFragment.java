/*
 * Shows the shop's name and address and the barber's name and title, filled from a view model that
 * the controller hands to updateByShopViewModel. The change button and back presses are forwarded
 * to the controller. The screen opens by sliding up from the bottom and closes by sliding back
 * down. Both transitions are set on the activity right after it is launched or finished.
 */
package com.dorvenia.yiqimei.module.me.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.activitys.TitleFragmentActivity;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.module.me.bll.controller.ShopInfoController;
import com.dorvenia.yiqimei.module.me.ui.uimanager.ShopInfoUIManager;
import com.dorvenia.yiqimei.module.me.ui.viewcache.ShopInfoViewCache;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.ShopInfoViewModel;

public class ShopInfoFragment extends ContainerFragment<ShopInfoController, ShopInfoUIManager> {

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
    @Bind(R.id.btn_change)
    Button btnChange;

    /**
     * A single UI manager kept for the fragment's lifetime and returned by createUIManager.
     */
    private ShopInfoUIManager shopInfoUIManager = new ShopInfoUIManager() {


        @Override
        public void finish() {
            super.finish();
            // Runs the base finish, then the fragment's finish, which also applies the slide-out
            // animation.
            ShopInfoFragment.this.finish();
        }

        @Override
        public boolean onBackPressed() {
            return controller.onBackPressed();
        }

        @Override
        public void onTitleBarOnViewBinded() {
            super.onTitleBarOnViewBinded();

            getTitleBarUIManager().setBackGround(R.color.blue_dark1);
        }

        @Override
        public void initView() {
            super.initView();
            // The listener is attached here, after the views are bound, because the binder does
            // not wire any clicks.
            btnChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.onChangeButtonClick();
                }
            });
        }

        @Override
        public void updateByShopViewModel(ShopInfoViewModel shopInfoViewModel) {
            // Each value gets a fixed label prefix. String concatenation turns a null field into
            // the text "null", so a missing shopName shows the label followed by null; the view
            // model itself must not be null.
            tvShopname.setText("店名: " + shopInfoViewModel.shopName);
            tvName.setText("姓名: " + shopInfoViewModel.barberName);
            tvShopaddr.setText("地址: " + shopInfoViewModel.address);
            tvTechnicaltitle.setText("职称: " + shopInfoViewModel.barberPosition);
        }
    };

    public static void goPage(YQMBaseActivity activity, int requestCode) {
        TitleFragmentActivity.goNextActivity(activity, ShopInfoViewCache.createViewCache(), "商铺信息", true, requestCode);
        // Android applies overridePendingTransition only when it is called right after the
        // activity launch, so it must stay directly after goNextActivity. Here the new screen
        // slides in from the bottom while the current one does not animate.
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.anim_none);
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_shop_info, container, false);
        return rootView;
    }

    @Override
    public ShopInfoUIManager createUIManager() {
        return shopInfoUIManager;
    }

    @Override
    public ShopInfoController createController() {
        return new ShopInfoController();
    }

    @Override
    public void finish() {
        super.finish();
        // Called directly after the base finish so the closing screen slides out downward;
        // getActivity must still return the host activity at this point.
        getActivity().overridePendingTransition(R.anim.anim_none, R.anim.slide_out_to_bottom);
    }
}
