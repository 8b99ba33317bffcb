/*
 * Binds message view models to recycled rows: onCreateViewHolder inflates the row layout and the
 * holder binds its views, then onBindViewHolder copies the model's user name, content, formatted
 * time and right text into the row and requests the avatar image. One image request builder is
 * shared across all rows and reconfigured on every bind.
 */
package com.dorvenia.yiqimei.module.im.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.dal.imageloader.ImageRequest;
import com.dorvenia.yiqimei.common.dal.imageloader.impl.YQMImageLoaderImpl;
import com.dorvenia.yiqimei.common.ui.adapter.BaseRecyclerAdapter;
import com.dorvenia.yiqimei.module.im.ui.viewmodel.MessageViewModel;
import com.makeramen.roundedimageview.RoundedImageView;

public class MessageAdapter extends BaseRecyclerAdapter<MessageViewModel, MessageAdapter.ViewHolder> {

    /**
     * Reused for every row; centre-crop is set once in the constructor, while view, url and tag
     * are overwritten on each bind.
     */
    ImageRequest.Builder builder = new ImageRequest.Builder();

    public MessageAdapter(LayoutInflater inflater) {
        super(inflater);
        builder.setScaleType(ImageRequest.SCALE_TYPE_CENTER_CROP);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MessageViewModel messageViewModel = getItem(position);
        holder.tvUsername.setText(messageViewModel.userViewModel.name);
        holder.tvDes.setText(messageViewModel.content);
        holder.tvTime.setText(messageViewModel.formatTime);

        holder.tvRight.setText(messageViewModel.rightText);

        // The request carries this row's avatar view, the user's photo url and the adapter's tag
        // value.
        builder.setImageView(holder.ivUserhead).setUrl(messageViewModel.userViewModel.photo).setTag(this.tag);
        YQMImageLoaderImpl.getInstance().loadImage(builder.build());

        // Click handling is attached on every bind with the current position.
        setOnItemClickListener(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_message_layout, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_userhead)
        RoundedImageView ivUserhead;
        @Bind(R.id.tv_right)
        TextView tvRight;
        @Bind(R.id.tv_username)
        TextView tvUsername;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_des)
        TextView tvDes;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
