/*
 * RecyclerView adapter for the directory list in a popup: each row shows a DirViewModel's
 * formatted name, a thumbnail loaded from the path of its first file, and a background resource
 * taken from the model. onCreateViewHolder inflates a full-width row, and onBindViewHolder fills
 * it and hooks up clicks through the base adapter's listener helper.
 */
package com.dorvenia.yiqimei.module.picture.ui.adapter;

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
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.DirViewModel;

public class PictureDirPopAdapter extends BaseRecyclerAdapter<DirViewModel, PictureDirPopAdapter.ViewHolder> {
    /**
     * One builder is reused for every bind; each bind sets the tag, image view and URL before
     * build(), so any other field keeps whatever value it held before.
     */
    ImageRequest.Builder builder;

    public PictureDirPopAdapter(LayoutInflater mInflater) {
        super(mInflater);
        builder = new ImageRequest.Builder();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        DirViewModel dirViewModel = getItem(position);
        viewHolder.tvDes.setText(dirViewModel.formatDirName);
        builder.setTag(tag)
                .setImageView(viewHolder.ivImg)
                .setUrl(dirViewModel.formateFirstFilePath);
        YQMImageLoaderImpl.getInstance().loadImage(builder.build());

        viewHolder.itemView.setBackgroundResource(dirViewModel.backgroundResId);
        // Called on every bind with the current position, because a recycled holder shows a
        // different row each time.
        setOnItemClickListener(viewHolder, position);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        // Inflating with a null parent ignores the root's layout_ attributes, so the next lines
        // set full width and wrap-content height by hand.
        View view = mInflater.inflate(R.layout.item_picker_image_dir_popupwindow, null);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_img)
        ImageView ivImg;
        @Bind(R.id.tv_des)
        TextView tvDes;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
