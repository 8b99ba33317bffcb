/*
 * Shows a post's pictures in a fixed nine-cell grid and opens the picture viewer when a cell is
 * tapped. Each cell is sized and padded from its ImageViewModel and loaded through one shared
 * ImageRequest.Builder. Cells with no model are collapsed and cleared. Callers either bind through
 * a RecyclerView or call onBindData. onBindData creates holders itself and caches them by
 * position. setData must run before single-image binds, because those loads use the
 * CommunityViewModel it stores.
 */
package com.dorvenia.yiqimei.module.community.ui.adapter;

import android.support.v4.util.SimpleArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.dal.imageloader.ImageRequest;
import com.dorvenia.yiqimei.common.dal.imageloader.impl.YQMImageLoaderImpl;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.adapter.BaseRecyclerAdapter;
import com.dorvenia.yiqimei.module.community.ui.viewmodel.CommunityViewModel;
import com.dorvenia.yiqimei.module.picture.ui.fragments.PictureViewerFragment;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.ImageViewModel;

import java.util.List;

public class CommunityImagesAdapter extends BaseRecyclerAdapter<ImageViewModel, CommunityImagesAdapter.ViewHolder> {
    /**
     * One builder is reused for every cell, so each bind must set the view, tag, URL and scale
     * type again before build().
     */
    private ImageRequest.Builder builder = new ImageRequest.Builder();
    private String imagesJson;
    /**
     * Holders created by onBindData, keyed by position and made on first request; they live
     * outside RecyclerView recycling.
     */
    SimpleArrayMap<Integer, ViewHolder> viewHolders;
    private CommunityViewModel communityViewModel;

    public CommunityImagesAdapter(LayoutInflater mInflater) {
        super(mInflater);
    }

    /**
     * imagesJson is what the viewer receives on a tap; communityViewModel is handed to the loader
     * only for single images.
     */
    public void setData(String imagesJson, List<ImageViewModel> models,CommunityViewModel communityViewModel) {
        this.imagesJson = imagesJson;
        super.setData(models);
        this.communityViewModel = communityViewModel;
    }

    @Override
    public int getItemCount() {
        // Always nine cells, whatever the model count; a null item makes onBindViewHolder collapse
        // that cell.
        return 9;
    }

    /**
     * Replaces the data list and JSON on every call but keeps communityViewModel from setData; a
     * position's holder is reused on later calls and bound again.
     */
    public void onBindData(ViewGroup parent, final int position, List<ImageViewModel> models, String imagesJson) {
        this.datas = models;
        this.imagesJson = imagesJson;

        if (viewHolders == null) {
            viewHolders = new SimpleArrayMap<>();
        }

        // Reuse the holder cached for this position, creating it on first use
        ViewHolder viewHolder = viewHolders.get(position);
        if (viewHolder == null) {
            viewHolder = onCreateViewHolder(parent, getItemViewType(position));
            viewHolders.put(position, viewHolder);
        }

        onBindViewHolder(viewHolder, position);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ImageViewModel data = getItem(position);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.ivImg.getLayoutParams();
        // A view with no layout params gets a fresh 0×0 set, so the size below can still be
        // applied.
        if (params == null) {
            params = new RecyclerView.LayoutParams(0, 0);
        }
        if (data != null) {
            params.width = data.width;
            params.height = data.height;
            holder.ivImg.setLayoutParams(params);
            holder.ivImg.setPadding(data.paddingLeft, data.paddingTop, data.paddingRight, data.paddingBottom);

            builder.setImageView(holder.ivImg)
                    .setTag(tag)
                    .setUrl(data.smallUrl);
            // A lone image is fitted whole (centre-inside); grid images are cropped to fill their
            // cell.
            if (data.isSingle) {
                builder.setScaleType(ImageRequest.SCALE_TYPE_CENTER_INSIDE);
            } else {
                builder.setScaleType(ImageRequest.SCALE_TYPE_CENTER_CROP);
            }
            ImageRequest request = builder.build();
            if (!data.isSingle) {
                YQMImageLoaderImpl.getInstance().loadImage(request);
            } else {
                YQMImageLoaderImpl.getInstance().loadImage(request,communityViewModel);
            }
        } else {
            // An empty cell is shrunk to one pixel high and its image cleared, so a reused view
            // shows nothing stale.
            params.height = 1;
            holder.ivImg.setImageResource(0);
            holder.ivImg.setLayoutParams(params);
        }

        setOnItemClickListener(holder, position);
        // The viewer is opened only when no item click listener is registered. The listener reads
        // the imagesJson field at tap time, but uses the position captured at bind. The inflater's
        // context must be a YQMBaseActivity or the cast fails.
        if (onRecyclerViewItemClickListener == null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PictureViewerFragment.goPage((YQMBaseActivity)mInflater.getContext(), imagesJson, position);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        // Inflated with no parent, so the item view may have no layout params, which is why
        // onBindViewHolder checks for null.
        View view = mInflater.inflate(R.layout.item_image_layout, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * Wraps a view that already exists instead of inflating item_image_layout.
     */
    public ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_img)
        ImageView ivImg;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
