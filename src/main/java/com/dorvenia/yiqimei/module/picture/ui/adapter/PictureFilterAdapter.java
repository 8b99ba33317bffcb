/*
 * Adapter over the fixed filter list from PictureConstants: each row previews one filter applied
 * to the same bundled drawable, shows the filter's label, and paints the row at selectedPosition
 * with highlight colors. changeSelectedPosition moves that highlight by re-binding only the old
 * and new rows.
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
import com.dorvenia.yiqimei.common.app.YQMApplication;
import com.dorvenia.yiqimei.common.dal.imageloader.ImageRequest;
import com.dorvenia.yiqimei.common.dal.imageloader.impl.YQMImageLoaderImpl;
import com.dorvenia.yiqimei.common.ui.adapter.BaseRecyclerAdapter;
import com.dorvenia.yiqimei.module.picture.global.Filters;
import com.dorvenia.yiqimei.module.picture.global.PictureConstants;

public class PictureFilterAdapter extends BaseRecyclerAdapter<Filters, PictureFilterAdapter.ViewHolder> {

    /**
     * Starts at 0, so the first entry, NONE, is highlighted until another position is chosen.
     */
    private int selectedPosition;
    ImageRequest.Builder builder;

    /**
     * Resolved once at class load through the application instance, which must already exist when
     * this class is first used.
     */
    static final int COLOR_BACKGROUND_NORMAL = YQMApplication.getInstance().getResources().getColor(R.color.white);
    static final int COLOR_BACKGROUND_SELECTED = YQMApplication.getInstance().getResources().getColor(R.color.orange16);

    static final int COLOR_TEXT_NORMAL = YQMApplication.getInstance().getResources().getColor(R.color.black_gray4);
    /**
     * Selected text takes the normal background color, set against the selected background.
     */
    static final int COLOR_TEXT_SELECTED = COLOR_BACKGROUND_NORMAL;

    public PictureFilterAdapter(LayoutInflater mInflater) {
        super(mInflater);
        // Uses the shared constants list directly as the adapter data.
        datas = PictureConstants.filtersArr;
        builder=new ImageRequest.Builder();
        // Tag and scale type are set once here; each bind only replaces the image view, drawable
        // and filter on this shared builder.
        builder.setTag(tag);
        builder.setScaleType(ImageRequest.SCALE_TYPE_CENTER_INSIDE);
    }

    public void changeSelectedPosition(int selectedPosition) {
        // Example: with 0 selected, changeSelectedPosition(3) notifies row 0, stores 3, then
        // notifies row 3, so both rows re-bind with their new colors; passing the current position
        // does nothing.
        if (selectedPosition != this.selectedPosition) {
            updateCurrent();
            this.selectedPosition = selectedPosition;
            updateCurrent();
        }
    }

    public void updateCurrent() {
        notifyItemChanged(selectedPosition);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Filters filterValue = getItem(position);
        viewHolder.tvFilterName.setText(filterValue.getFilterName());
        builder.setImageView(viewHolder.ivFilterShow)
                .setResId(R.drawable.pic_filter_normal)
                .setFilters(filterValue);
        // The second argument is null here, while the pager adapter passes its FileViewModel.
        YQMImageLoaderImpl.getInstance().loadImageByFilter(builder.build(), null);

        viewHolder.tvFilterName.setBackgroundColor(selectedPosition == position ? COLOR_BACKGROUND_SELECTED : COLOR_BACKGROUND_NORMAL);
        viewHolder.tvFilterName.setTextColor(selectedPosition == position ? COLOR_TEXT_SELECTED : COLOR_TEXT_NORMAL);
        setOnItemClickListener(viewHolder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        View view = mInflater.inflate(R.layout.item_picture_handle_filter, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_filter_show)
        ImageView ivFilterShow;
        @Bind(R.id.tv_filter_name)
        TextView tvFilterName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
