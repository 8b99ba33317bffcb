/*
 * Shows the pictures picked for a new post as square thumbnails, each with a delete button. Every
 * bind loads the cropped local file when one exists, otherwise the model's URL. The load applies
 * the file's rotation and filters through a builder that the constructor sets up for square
 * centre-cropped requests. Delete taps go to the registered OnImageAdapterCallback with the bound
 * position.
 */
package com.dorvenia.yiqimei.module.community.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.dal.imageloader.ImageRequest;
import com.dorvenia.yiqimei.common.dal.imageloader.impl.YQMImageLoaderImpl;
import com.dorvenia.yiqimei.common.ui.adapter.BaseRecyclerAdapter;
import com.dorvenia.yiqimei.common.utils.DisplayUtil;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.FileViewModel;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.ImageViewModel;

public class CommunityPostNewAdapter extends BaseRecyclerAdapter<FileViewModel, CommunityPostNewAdapter.ViewHolder> {
    /**
     * Three thumbnails per row across the screen width minus 40 dp. For example, screenW 1080 and
     * convertDIP2PX(40f) returning 120 give (1080 - 120) / 3 = 320. The value is computed once,
     * when the class loads, so DisplayUtil.screenW must already be set by then.
     */
    static final int SIZE_IMAGE = (int) ((DisplayUtil.screenW - DisplayUtil.convertDIP2PX(40f)) / 3f * 1f);
    private OnImageAdapterCallback adapterCallback;
    /**
     * Shared across binds: size and scale type are fixed here, and tag, view, rotation, filters
     * and URL are overwritten on each bind.
     */
    ImageRequest.Builder builder = new ImageRequest.Builder();

    public CommunityPostNewAdapter(LayoutInflater mInflater) {
        super(mInflater);
        builder.setHeight(SIZE_IMAGE);
        builder.setWidth(SIZE_IMAGE);
        builder.setScaleType(ImageRequest.SCALE_TYPE_CENTER_CROP);
    }

    public void setOnImageAdapterCallback(OnImageAdapterCallback adapterCallback) {
        this.adapterCallback = adapterCallback;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        FileViewModel fileModel = getItem(position);
        ImageViewModel model = fileModel.imageViewModel;
        builder.setTag(tag)
                .setImageView(holder.ivImg)
                .setRotate(fileModel.rotate)
                .setFilters(fileModel.filters);
        if (StrUtil.isEmpty(fileModel.cropFilePath)) {
            builder.setUrl(model.url);
        } else {
            builder.setUrl("file://" + fileModel.cropFilePath);
        }
        YQMImageLoaderImpl.getInstance().loadImageByFilter(builder.build(),null);
        // The listener is replaced on each bind with that bind's position; with no callback set,
        // the tap does nothing.
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapterCallback != null) {
                    adapterCallback.onDeleteClicked(v, position);
                }
            }
        });
        setOnItemClickListener(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        View view = mInflater.inflate(R.layout.item_community_postnew, null);
        ViewHolder holder = new ViewHolder(view);
        // The cast requires iv_img's parent in item_community_postnew to be a RelativeLayout; the
        // thumbnail is forced square at SIZE_IMAGE.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.ivImg.getLayoutParams();
        params.height = SIZE_IMAGE;
        params.width = SIZE_IMAGE;
        holder.ivImg.setLayoutParams(params);
        return holder;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_img)
        ImageView ivImg;
        @Bind(R.id.btn_delete)
        ImageButton btnDelete;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implemented by the screen that owns the adapter; methods get the tapped view and the adapter
     * position captured when the cell was bound.
     */
    public interface OnImageAdapterCallback {
        void onDeleteClicked(View v, int position);

        void onAddClicked(View v, int position);
    }
}
