/*
 * Shows one order's details (customer avatar and name, shop, service and time) with a message
 * button, inside a TitleFragmentActivity opened by goPage. goPage packs the view model and a
 * from-history flag into an OrderDetaiViewCache, which the OrderDetailController created here
 * exposes as its view cache. The anonymous OrderDetailUIManager returned by createUIManager holds
 * the view callbacks: update fills the views, updateStyle applies the darker history look and
 * hideNextButton removes the message button. Back presses and message clicks are passed on to the
 * controller.
 */
package com.dorvenia.yiqimei.module.order.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.dal.imageloader.ImageRequest;
import com.dorvenia.yiqimei.common.dal.imageloader.impl.YQMImageLoaderImpl;
import com.dorvenia.yiqimei.common.ui.activitys.TitleFragmentActivity;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.module.order.bll.controller.OrderDetailController;
import com.dorvenia.yiqimei.module.order.ui.uimanager.OrderDetailUIManager;
import com.dorvenia.yiqimei.module.order.ui.viewcache.OrderDetaiViewCache;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.OrderViewModel;
import com.makeramen.roundedimageview.RoundedImageView;

public class OrderDetailFragment extends ContainerFragment<OrderDetailController, OrderDetailUIManager> {

    @Bind(R.id.iv_userhead) RoundedImageView ivUserhead;
    @Bind(R.id.tv_username) TextView tvUsername;
    @Bind(R.id.tv_shopname) TextView tvShopname;
    @Bind(R.id.tv_servername) TextView tvServername;
    @Bind(R.id.tv_time) TextView tvTime;
    @Bind(R.id.layout_order_detail) View layout_order_detail;
    @Bind(R.id.btn_message) Button btnMessage;
    @Bind(R.id.iv_state) ImageView ivState;

    /**
     * Opens the detail with the from-history flag set to false.
     */
    public static void goPage(YQMBaseActivity ctx, OrderViewModel viewModel, int requestCode) {
        goPage(ctx, viewModel, false, requestCode);
    }

    /**
     * The flag travels inside the view cache, where onTitleBarOnViewBinded and callers of
     * updateStyle can read it.
     */
    public static void goPage(YQMBaseActivity ctx, OrderViewModel viewModel, boolean isFromHistory, int requestCode) {
        TitleFragmentActivity.goNextActivity(ctx, OrderDetaiViewCache.createViewCache(viewModel, isFromHistory), "订单详情", true, requestCode);
    }

    /**
     * The binder's debounced listener calls this method, which hands the click to the controller.
     */
    @OnClick(R.id.btn_message)
    public void onMessageClick() {
        controller.onToMessageClick();
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root's layout attributes have no
        // container to resolve against.
        View view = inflater.inflate(R.layout.fragment_order_detail, null);
        return view;
    }

    @Override
    protected void onViewBinded() {
        super.onViewBinded();
    }

    @Override
    public OrderDetailController createController() {
        return new OrderDetailController();
    }

    /**
     * This manager is created with the fragment, so createUIManager always hands out this same
     * instance. Its methods use the bound view fields, which are null until binding has run.
     */
    private OrderDetailUIManager orderDetailUIManager = new OrderDetailUIManager() {
        @Override
        public void onTitleBarOnViewBinded() {
            super.onTitleBarOnViewBinded();
            // Reads the from-history flag that goPage placed in the controller's view cache.
            if(OrderDetailFragment.this.getController().getViewCache().isFromHistory) {
                OrderDetailFragment.this.getTitleBarUIManager().setBackGround(R.color.blue_dark1);
            }
        }

        @Override
        public boolean onBackPressed() {
            // Returns the controller's result as this manager's answer about the back press.
            return OrderDetailFragment.this.controller.onBackPressed();
        }

        @Override
        public void hideNextButton() {
            // Disabling the button as well as hiding it keeps it from firing if it is ever shown
            // again.
            btnMessage.setVisibility(View.GONE);
            btnMessage.setEnabled(false);
        }

        @Override
        public void updateStyle(boolean isFromHistory) {
            // Only the history style is applied here; false leaves the layout's defaults in place.
            if(isFromHistory) {
                layout_order_detail.setBackgroundResource(R.drawable.bg_order_detail_item_darkblue);
                ivState.setVisibility(View.VISIBLE);
                tvTime.setTextColor(OrderDetailFragment.this.getResources().getColor(R.color.black_gray4));
                btnMessage.setBackgroundResource(R.drawable.bg_corner_rectangle_darkblue_stroke_white_shape);
            }
        }

        @Override
        public void update(OrderViewModel orderViewModel) {
            // A new builder on each call means no placeholder carries over from an earlier update.
            // A sex value outside 0 to 2 gets no placeholder.
            ImageRequest.Builder builder = new ImageRequest.Builder();
            // Without a user, the avatar and name views keep their current content.
            if (orderViewModel.userViewModel != null) {
                switch (orderViewModel.userViewModel.sex) {
                    case 1:
                        builder.setPlaceholderResId(R.drawable.icon_man_medium);
                        builder.setErrorResId(R.drawable.icon_man_medium);
                        break;
                    case 0:
                        builder.setPlaceholderResId(R.drawable.icon_female_medium);
                        builder.setErrorResId(R.drawable.icon_female_medium);
                        break;
                    case 2:
                        builder.setPlaceholderResId(R.drawable.icon_secrect_medium);
                        builder.setErrorResId(R.drawable.icon_secrect_medium);
                        break;
                }
                // The fragment's hashCode tags the request, and center crop fills the round
                // avatar.
                ImageRequest request = builder.setImageView(ivUserhead)
                        .setScaleType(ImageRequest.SCALE_TYPE_CENTER_CROP)
                        .setTag(hashCode())
                        .setUrl(orderViewModel.userViewModel.photo)
                        .build();
                YQMImageLoaderImpl.getInstance().loadImage(request);
                tvUsername.setText(orderViewModel.userViewModel.name);
            }
            tvShopname.setText(orderViewModel.shop_name);
            tvServername.setText(orderViewModel.serverStrInDetail);
            tvTime.setText(orderViewModel.orderDateInDetail);
            // A missing user or an empty chat target id hides the message button.
            if(orderViewModel.userViewModel == null || StrUtil.isEmpty(orderViewModel.userViewModel.rongTargetId)) {
                hideNextButton();
            }
        }
    };

    @Override
    public OrderDetailUIManager createUIManager() {
        // Returns the field, so every call gets the same manager instance.
        return orderDetailUIManager;
    }
}
