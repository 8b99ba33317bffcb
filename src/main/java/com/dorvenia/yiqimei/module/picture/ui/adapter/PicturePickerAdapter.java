/*
 * Grid adapter for picking pictures three per row: each cell loads a center-cropped square
 * thumbnail from the model's URL and shows its selected state. In multi-select mode a selected
 * cell also shows an overlay; in single-select mode the overlay stays hidden and the selection
 * mark is hidden when the cell is created. setData also works out the index of the last cell in
 * the last full row of three.
 */
package com.dorvenia.yiqimei.module.picture.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.dal.imageloader.ImageRequest;
import com.dorvenia.yiqimei.common.dal.imageloader.impl.YQMImageLoaderImpl;
import com.dorvenia.yiqimei.common.ui.adapter.BaseRecyclerAdapter;
import com.dorvenia.yiqimei.common.utils.DisplayUtil;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.FileViewModel;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.ImageViewModel;

import java.util.List;

public class PicturePickerAdapter extends BaseRecyclerAdapter<FileViewModel, PicturePickerAdapter.ViewHolder> {
    final static int SIZE_ITEM = (int) ((DisplayUtil.screenW - DisplayUtil.convertDIP2PX(10)) * 1f / 3);
    /**
     * Square side of each thumbnail: for example a 1080-pixel screen with convertDIP2PX(40) giving
     * 120 yields (1080 - 120) / 3 = 320.
     */
    final static int SIZE_IMAGE = (int) ((DisplayUtil.screenW - DisplayUtil.convertDIP2PX(40)) * 1f / 3);

    //底部标记的位置
    private int marginBottomStartIndex = 0;
    /**
     * Read in onCreateViewHolder, so it must be set before cells are created; holders made earlier
     * keep their mark visible.
     */
    private boolean isSingleSelecte;

    /**
     * Shared by all binds; size and crop mode are fixed here, and each bind replaces only the tag,
     * image view and URL.
     */
    ImageRequest.Builder builder = new ImageRequest.Builder()
            .setWidth(SIZE_IMAGE)
            .setHeight(SIZE_IMAGE)
            .setScaleType(ImageRequest.SCALE_TYPE_CENTER_CROP);

    public PicturePickerAdapter(LayoutInflater mInflater) {
        super(mInflater);
    }

    public void setSingleSelecte(boolean isSingleSelecte) {
        this.isSingleSelecte = isSingleSelecte;
    }

    @Override
    public void setData(List<FileViewModel> datas) {
        super.setData(datas);
        // Number of full rows of three; for example 10 items give 3 rows, so the index becomes 3 *
        // 3 - 1 = 8, and 2 items give -1.
        int colum = (int) (getItemCount() * 1f / 3);
        this.marginBottomStartIndex = colum * 3 - 1;
    }

    public int getMarginBottomIndex() {
        return this.marginBottomStartIndex;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        FileViewModel fileViewModel = getItem(position);
        ImageViewModel imageViewModel = fileViewModel.imageViewModel;

        // The overlay shows only in multi-select mode and only for a selected item.
        viewHolder.viewSelectedBg.setVisibility(isSingleSelecte || !fileViewModel.isSelected ? View.GONE : View.VISIBLE);
        // Selected state on the cell lets state-based drawables in the layout show the selection.
        viewHolder.itemView.setSelected(fileViewModel.isSelected);

        builder.setTag(tag)
                .setImageView(viewHolder.ivImg)
                .setUrl(imageViewModel.url);
        YQMImageLoaderImpl.getInstance().loadImage(builder.build());

        setOnItemClickListener(viewHolder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        View view = mInflater.inflate(R.layout.item_image_picker_layout, null);
        ViewHolder viewHolder = new ViewHolder(view);
        // The cast needs the overlay's parent in the layout to be a FrameLayout; the same params
        // object then sizes both the overlay and the thumbnail, so changing one changes both.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.viewSelectedBg.getLayoutParams();
        layoutParams.width = SIZE_IMAGE;
        layoutParams.height = SIZE_IMAGE;
        viewHolder.viewSelectedBg.setLayoutParams(layoutParams);
        viewHolder.ivImg.setLayoutParams(layoutParams);

        // Checked only when a holder is created; a later change to single-select does not reach
        // holders that already exist.
        if (isSingleSelecte) {
            viewHolder.ivSelected.setVisibility(View.GONE);
        }
        return viewHolder;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_img)
        ImageView ivImg;
        @Bind(R.id.view_selected_bg)
        View viewSelectedBg;
        @Bind(R.id.iv_selected)
        ImageView ivSelected;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
