/*
 * Turns a list of OrderViewModel items into order rows in a RecyclerView. onCreateViewHolder
 * inflates item_order_list into a ViewHolder, whose constructor binds the row views and makes the
 * avatar round. onBindViewHolder fills those views from the item at the position, picks avatar
 * placeholders by sex, requests the avatar through the shared image loader and attaches the item
 * click listener. One ImageRequest.Builder is shared by every bind, so a setting left by one bind
 * stays for the next unless it is overwritten.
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

public class OrderListAdapter extends BaseRecyclerAdapter<OrderViewModel, OrderListAdapter.ViewHolder> {

    /**
     * This builder is reused for every row. Each bind overwrites url, tag and image view, but the
     * placeholder and error ids change only in the three sex cases below.
     */
    private ImageRequest.Builder builder = new ImageRequest.Builder();

    public OrderListAdapter(LayoutInflater mInflater) {
        super(mInflater);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, parent still supplies layout params, but the RecyclerView adds
        // the row itself.
        View view = mInflater.inflate(R.layout.item_order_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        OrderViewModel viewModel = getItem(position);

        viewHolder.tvUsername.setText(viewModel.userViewModel.name);
        viewHolder.tvDes.setText(viewModel.serverStrInList);
        viewHolder.tvTime.setText(viewModel.orderDateInList);
        // Selecting the row passes the selected state down to child views such as ivSex, whose
        // selector drawables can react to it.
        viewHolder.itemView.setSelected(viewModel.isSelected);
        viewHolder.ivState.setImageResource(viewModel.stateIcon);
        viewHolder.ivUserhead.setBorderColor(viewModel.borderColor);
        viewHolder.ivUserhead.setBorderWidth(viewModel.borderWidthRes);

        // sex: 0 = female, 1 = male, 2 = unknown
        switch (viewModel.userViewModel.sex) {
            case 1:
                builder.setPlaceholderResId(R.drawable.icon_man_medium);
                builder.setErrorResId(R.drawable.icon_man_medium);
                viewHolder.ivSex.setImageResource(R.drawable.icon_sex_boy_selector);
                break;
            case 0:
                builder.setPlaceholderResId(R.drawable.icon_female_medium);
                builder.setErrorResId(R.drawable.icon_female_medium);
                viewHolder.ivSex.setImageResource(R.drawable.icon_sex_girl_selector);
                break;
            case 2:
                builder.setPlaceholderResId(R.drawable.icon_secrect_medium);
                builder.setErrorResId(R.drawable.icon_secrect_medium);
                // A resource id of 0 clears the sex icon for the unknown case.
                viewHolder.ivSex.setImageResource(0);
                break;
        }

        // tag comes from BaseRecyclerAdapter. The request targets this holder's avatar, so a
        // recycled holder gets a new request on each bind.
        ImageRequest request = builder.setUrl(viewModel.userViewModel.photo)
                .setTag(tag)
                .setImageView(viewHolder.ivUserhead)
                .build();
        YQMImageLoaderImpl.getInstance().loadImage(request);
        // GONE rather than INVISIBLE, so the hidden badge takes no space in the row.
        viewHolder.ivNoRead.setVisibility(viewModel.isShowNoRead ? View.VISIBLE : View.GONE);

        // This runs again on each bind, so the listener gets the holder's current position.
        setOnItemClickListener(viewHolder, position);
    }

    /**
     * Holds one row's views, which ButterKnife fills in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_userhead) RoundedImageView ivUserhead;
        @Bind(R.id.tv_username) TextView tvUsername;
        @Bind(R.id.iv_sex) ImageView ivSex;
        @Bind(R.id.tv_des) TextView tvDes;
        @Bind(R.id.view_corner_bg) View viewCornerBg;
        @Bind(R.id.tv_time) TextView tvTime;
        @Bind(R.id.iv_state) ImageView ivState;
        @Bind(R.id.iv_noread) ImageView ivNoRead;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // setOval draws the avatar as an oval, which is a circle when the view is square.
            ivUserhead.setOval(true);
        }

    }
}
