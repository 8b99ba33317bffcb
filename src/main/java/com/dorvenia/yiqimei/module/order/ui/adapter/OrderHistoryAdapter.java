/*
 * Turns OrderViewModel items into order history rows showing a user's avatar, name and sex icon,
 * plus a service description, an order time and a state icon. Each bind copies these values from
 * the view model and picks the avatar placeholder and sex icon from userViewModel.sex. It then
 * builds an ImageRequest from one shared builder and hands it to YQMImageLoaderImpl to load the
 * photo into the rounded avatar.
 */
package com.dorvenia.yiqimei.module.order.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.dal.imageloader.ImageRequest;
import com.dorvenia.yiqimei.common.dal.imageloader.impl.YQMImageLoaderImpl;
import com.dorvenia.yiqimei.common.ui.adapter.BaseRecyclerAdapter;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.OrderViewModel;
import com.makeramen.roundedimageview.RoundedImageView;

public class OrderHistoryAdapter extends
        BaseRecyclerAdapter<OrderViewModel, OrderHistoryAdapter.ViewHolder> {

    /**
     * One builder is shared by all binds, and every value it carries persists into the next
     * request unless overwritten, so each bind sets url, tag and target view again.
     */
    private ImageRequest.Builder builder = new ImageRequest.Builder();

    public OrderHistoryAdapter(LayoutInflater mInflater) {
        super(mInflater);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        OrderViewModel orderViewModel = getItem(position);
        viewHolder.tvUsername.setText(orderViewModel.userViewModel.name);
        viewHolder.tvDes.setText(orderViewModel.serverStrInList);
        viewHolder.tvTime.setText(orderViewModel.orderDateInList);
        viewHolder.ivUserhead.setBorderColor(orderViewModel.borderColor);
        viewHolder.ivState.setImageResource(orderViewModel.stateIcon);
        // Sex values 0, 1 and 2 choose matching placeholder and error drawables plus the sex icon,
        // with 2 clearing the icon via resource 0. Any other value leaves the builder and ivSex as
        // the previous bind set them.
        switch (orderViewModel.userViewModel.sex) {
            case 0:
                builder.setPlaceholderResId(R.drawable.icon_female_medium);
                builder.setErrorResId(R.drawable.icon_female_medium);

                viewHolder.ivSex.setImageResource(R.drawable.icon_sex_girl_selector);
                break;
            case 1:
                builder.setPlaceholderResId(R.drawable.icon_man_medium);
                builder.setErrorResId(R.drawable.icon_man_medium);

                viewHolder.ivSex.setImageResource(R.drawable.icon_sex_boy_selector);
                break;
            case 2:
                builder.setPlaceholderResId(R.drawable.icon_secrect_medium);
                builder.setErrorResId(R.drawable.icon_secrect_medium);

                viewHolder.ivSex.setImageResource(0);
                break;
            default:break;
        }

        // The request is built after the switch so it picks up this row's placeholder and error
        // drawables.
        ImageRequest imageRequest = builder.setUrl(orderViewModel.userViewModel.photo)
                .setTag(tag)
                .setImageView(viewHolder.ivUserhead)
                .build();
        YQMImageLoaderImpl.getInstance().loadImage(imageRequest);
        setOnItemClickListener(viewHolder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        // Inflating with the parent but not attaching keeps the layout root's own size attributes,
        // so no size is set in code here, unlike the order-booking adapters.
        View view = mInflater.inflate(R.layout.item_order_history_list,
                viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_userhead)
        RoundedImageView ivUserhead;
        @Bind(R.id.tv_username)
        TextView tvUsername;
        @Bind(R.id.iv_sex)
        ImageView ivSex;
        @Bind(R.id.tv_des)
        TextView tvDes;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.iv_state)
        ImageView ivState;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The oval shape does not vary by row, so it is set once per holder rather than on
            // each bind.
            ivUserhead.setOval(true);
        }
    }
}
