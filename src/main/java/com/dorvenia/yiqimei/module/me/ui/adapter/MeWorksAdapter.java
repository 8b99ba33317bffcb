/*
 * Lays out a user's work images as fixed-size tiles in one of two modes. Small mode uses smaller
 * tiles and hides the delete button; detail mode uses larger tiles and shows it. The constructor
 * picks the tile and image sizes for the mode, and onCreateViewHolder sizes each inflated tile.
 * onBindViewHolder loads each item's image through one shared request builder and opens the
 * picture viewer on tap, passing the json given to setJson. In detail mode it also forwards delete
 * taps to the listener.
 */
package com.dorvenia.yiqimei.module.me.ui.adapter;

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
import com.dorvenia.yiqimei.common.utils.DisplayUtil;
import com.dorvenia.yiqimei.module.picture.ui.fragments.PictureViewerFragment;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.ImageViewModel;

public class MeWorksAdapter extends BaseRecyclerAdapter<ImageViewModel, MeWorksAdapter.ViewHolder> {
    private int width;
    private int height;
    private int imageW;
    private int imageH;
    /**
     * One builder is shared by every item. Its size is set once in the constructor, while the URL,
     * view and tag are overwritten on each bind before build, so each request reflects the latest
     * bind.
     */
    ImageRequest.Builder builder = new ImageRequest.Builder();

    /**
     * Visibility given to the delete icon when a holder is created.
     */
    private int visibledelete;
    private boolean isDetail;

    static final int SIZE_WIDTH_SMALL = DisplayUtil.convertDIP2PX(111);
    static final int SIZE_HEIGHT_SMALL = DisplayUtil.convertDIP2PX(133);

    static final int SIZE_WIDTH_BIG = DisplayUtil.convertDIP2PX(166);
    static final int SIZE_HEIGHT_BIG = DisplayUtil.convertDIP2PX(202);

    private String json;


    public MeWorksAdapter(LayoutInflater mInflater, boolean isDetail) {
        super(mInflater);
        this.isDetail = isDetail;

        if (!isDetail) {
            width = SIZE_WIDTH_SMALL;
            height = SIZE_HEIGHT_SMALL;
            visibledelete = View.GONE;
        } else {
            width = SIZE_WIDTH_BIG;
            height = SIZE_HEIGHT_BIG;
            visibledelete = View.VISIBLE;
        }

        // The requested image is 10 dp smaller than the tile on each axis, so a 111 dp small tile
        // asks for a 101 dp wide image.
        imageW = width - DisplayUtil.convertDIP2PX(10);
        imageH = height - DisplayUtil.convertDIP2PX(10);

        builder.setHeight(imageH);
        builder.setWidth(imageW);
    }

    private OnWorksAdapterListener onWorksAdapterListener;

    public void setOnWorksAdapterListener(OnWorksAdapterListener onWorksAdapterListener) {
        this.onWorksAdapterListener = onWorksAdapterListener;
    }

    /**
     * Passed unchanged to the picture viewer on tap. It is null if this is never called.
     */
    public void setJson(String json) {
        this.json = json;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        builder.setUrl(getItem(position).url)
                .setImageView(holder.ivImg)
                .setTag(tag)
                .setScaleType(ImageRequest.SCALE_TYPE_CENTER_CROP);

        YQMImageLoaderImpl.getInstance().loadImage(builder.build());


        // The click listener is replaced on every bind and captures the position as it was at bind
        // time.
        holder.ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The inflater's context must be a YQMBaseActivity, or this cast throws
                // ClassCastException when the image is tapped.
                PictureViewerFragment.goPage((YQMBaseActivity) mInflater.getContext(), json, position);
            }
        });


        // Only detail mode re-shows the delete icon and wires its click. In small mode the icon
        // keeps the GONE state it got at creation.
        if (isDetail) {
            if (holder.ivDelete.getVisibility() != View.VISIBLE) {
                holder.ivDelete.setVisibility(View.VISIBLE);
            }

            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If no listener has been set, delete taps are ignored.
                    if (onWorksAdapterListener != null) {
                        onWorksAdapterListener.onDeleteClick(position);
                    }
                }
            });
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        final View view = mInflater.inflate(R.layout.item_me_info_works, viewGroup, false);
        // Fixes the tile to the size chosen for the mode. The params exist because inflate was
        // given the parent with attachToRoot false.
        view.getLayoutParams().height = height;
        view.getLayoutParams().width = width;
        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.ivDelete.setVisibility(visibledelete);

        return viewHolder;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_img)
        ImageView ivImg;
        @Bind(R.id.iv_delete)
        ImageView ivDelete;

        ViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }
    }

    public interface OnWorksAdapterListener {
        void onDeleteClick(int position);
    }
}
