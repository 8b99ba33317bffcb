/*
 * Feeds a RecyclerView timeline of MeiQuanViewModel items, choosing one of five row layouts by
 * each item's itemType and grouping rows under sticky month headers keyed by monthInt.
 * getItemViewType passes the type to onCreateViewHolder, which inflates a layout with zero to four
 * image slots. onBindViewHolder then fills the shared dot, day and description views and, for
 * image rows, loads as many images as the holder has slots. Every image request is built on one
 * shared builder field, and ButterKnife binders assign the view fields when a holder is
 * constructed.
 */
package com.dorvenia.yiqimei.module.me.ui.adapter;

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
import com.dorvenia.yiqimei.common.utils.DisplayUtil;
import com.dorvenia.yiqimei.module.me.global.MeiQuanConstants;
import com.dorvenia.yiqimei.module.me.ui.viewmodel.MeiQuanViewModel;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

public class MeMeiQuanAdapter extends BaseRecyclerAdapter<MeiQuanViewModel, MeMeiQuanAdapter.BaseViewHolder>
        implements MeiQuanConstants, StickyRecyclerHeadersAdapter<MeMeiQuanAdapter.HeadViewHolder> {

    /**
     * One builder is reused for every image request; loadImage sets the tag, URL, target view and
     * scale type on it before each build.
     */
    private ImageRequest.Builder builder = new ImageRequest.Builder();

    public MeMeiQuanAdapter(LayoutInflater mInflate) {
        super(mInflate);
    }

    /**
     * The decoration passes list positions, and the list's header view takes position 0, so the
     * row at position p shows item p - 1; position 0 always gets -1, and a null item also yields -1.
     */
    @Override
    public long getHeaderId(int position) {
        if (position != 0) {
            MeiQuanViewModel viewModel = getItem(position - 1);
            if (viewModel != null) {
                return viewModel.monthInt;
            }
        }
        return -1;
    }

    /**
     * Reads the item that getHeaderId keys the header on, with no null check, so getItem must
     * return a model here or setText will throw.
     */
    @Override
    public void onBindHeaderViewHolder(HeadViewHolder viewHolder, int position) {
        MeiQuanViewModel viewModel = getItem(position - 1);
        viewHolder.tvMonth.setText(viewModel.month);
    }

    @Override
    public HeadViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        View view = mInflater.inflate(R.layout.item_me_meiquan_month, viewGroup, false);
        final HeadViewHolder holder = new HeadViewHolder(view);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // A null item gives type 0, which onCreateViewHolder maps to the no-image row; types 1 to
        // 4 select rows with that many image slots.
        MeiQuanViewModel viewModel = getItem(position);
        return viewModel != null ? viewModel.itemType : 0;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        // For example, an item with itemType 3 gets a ThreeImageViewHolder, so images 0, 1 and 2
        // are loaded and formatImagesCount is shown. The images list must hold at least as many
        // entries as the type's slot count or get throws, and communityViewModel must be non-null
        // for every row because updateNormalViews reads it.
        MeiQuanViewModel viewModel = getItem(position);
        updateNormalViews(viewHolder, viewModel, position);
        // The four holder types are siblings, so the order of these checks does not matter; a
        // plain BaseViewHolder matches none of them and shows only the shared views.
        if (viewHolder instanceof SingleImageViewHolder) {
            SingleImageViewHolder holder = (SingleImageViewHolder) viewHolder;
            loadImage(holder.ivImg1, viewModel.communityViewModel.images.get(0).url);
        } else if (viewHolder instanceof TwoImageViewHolder) {
            TwoImageViewHolder holder = (TwoImageViewHolder) viewHolder;
            loadImage(holder.ivImg1, viewModel.communityViewModel.images.get(0).url);
            loadImage(holder.ivImg2, viewModel.communityViewModel.images.get(1).url);
            // Multi-image rows show the preformatted count text; the single-image row has no count
            // view.
            holder.tvImgCount.setText(viewModel.communityViewModel.formatImagesCount);
        } else if (viewHolder instanceof ThreeImageViewHolder) {
            ThreeImageViewHolder holder = (ThreeImageViewHolder) viewHolder;
            loadImage(holder.ivImg1, viewModel.communityViewModel.images.get(0).url);
            loadImage(holder.ivImg2, viewModel.communityViewModel.images.get(1).url);
            loadImage(holder.ivImg3, viewModel.communityViewModel.images.get(2).url);
            holder.tvImgCount.setText(viewModel.communityViewModel.formatImagesCount);
        } else if (viewHolder instanceof FourImageViewHolder) {
            FourImageViewHolder holder = (FourImageViewHolder) viewHolder;
            loadImage(holder.ivImg1, viewModel.communityViewModel.images.get(0).url);
            loadImage(holder.ivImg2, viewModel.communityViewModel.images.get(1).url);
            loadImage(holder.ivImg3, viewModel.communityViewModel.images.get(2).url);
            loadImage(holder.ivImg4, viewModel.communityViewModel.images.get(3).url);
            holder.tvImgCount.setText(viewModel.communityViewModel.formatImagesCount);
        }
        // Registered on every bind, after the views are filled, using the current position,
        // because recycled holders move between positions.
        setOnItemClickListener(viewHolder, position);
    }

    private void loadImage(ImageView imageView, String url) {
        // All four properties are set on every call because the builder is shared across rows.
        builder.setTag(tag).setUrl(url)
                .setImageView(imageView)
                .setScaleType(ImageRequest.SCALE_TYPE_CENTER_CROP);
        YQMImageLoaderImpl.getInstance().loadImage(builder.build());
    }

    private void updateNormalViews(BaseViewHolder viewHolder, MeiQuanViewModel viewModel, int position) {
        // The dot and the day label are both shown only when isShowDay is true and both gone
        // otherwise; the two conditions are written differently but agree. The day text is set
        // even when hidden, so a recycled row never keeps an earlier day.
        viewHolder.ivDot.setVisibility(viewModel.isShowDay ? View.VISIBLE : View.GONE);
        viewHolder.tvDay.setVisibility(!viewModel.isShowDay ? View.GONE : View.VISIBLE);
        viewHolder.tvDay.setText(viewModel.day);
        viewHolder.tvDes.setText(viewModel.communityViewModel.content);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        BaseViewHolder viewHolder = null;
        // Any itemType outside 1 to 4, including the 0 returned for a null item, falls to the
        // no-image layout with a plain BaseViewHolder.
        switch (itemType) {
            case 1: {
                View view = mInflater.inflate(R.layout.item_me_meiquan_single_imgs, viewGroup, false);
                viewHolder = new SingleImageViewHolder(view);
                break;
            }
            case 2: {
                View view = mInflater.inflate(R.layout.item_me_meiquan_two_imgs, viewGroup, false);
                viewHolder = new TwoImageViewHolder(view);
                break;
            }
            case 3: {
                View view = mInflater.inflate(R.layout.item_me_meiquan_three_imgs, viewGroup, false);
                viewHolder = new ThreeImageViewHolder(view);
                break;
            }
            case 4: {
                View view = mInflater.inflate(R.layout.item_me_meiquan_four_imgs, viewGroup, false);
                viewHolder = new FourImageViewHolder(view);
                break;
            }
            default: {
                View view = mInflater.inflate(R.layout.item_me_meiquan_no_imgs, viewGroup, false);
                viewHolder = new BaseViewHolder(view);
                break;
            }
        }
        return viewHolder;
    }

    /**
     * Holds the pixel value DisplayUtil.convertDIP2PX returns for 75.0, computed once when the
     * class is initialized; the 105.0 value below follows the same rule.
     */
    static int SIZE_NO_IMAGE_HEIGHT = DisplayUtil.convertDIP2PX(75.0F);

    static int SIZE_HAS_IMAGE_HEIGHT = DisplayUtil.convertDIP2PX(105.0F);

    /**
     * Holds the row views shared by every item layout; the fields are package-private because the
     * binder classes in this package assign them directly.
     */
    static class BaseViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.line_vertical)
        View lineVertical;

        @Bind(R.id.iv_dot)
        ImageView ivDot;

        @Bind(R.id.tv_day)
        TextView tvDay;

        @Bind(R.id.tv_des)
        TextView tvDes;

        public BaseViewHolder(View itemView) {
            super(itemView);
            // At runtime this has the subclass type, so ButterKnife picks the subclass's binder,
            // which also runs the base binder; subclasses therefore do not bind again.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public String toString() {
            return "{" +
                    this.getClass().getSimpleName() +
                    "lineVertical=" + lineVertical +
                    ", ivDot=" + ivDot +
                    ", tvDay=" + tvDay +
                    ", tvDes=" + tvDes +
                    '}';
        }
    }

    /**
     * Holder for the sticky month header; it is separate from BaseViewHolder, so headers carry
     * only the line and the month text.
     */
    static class HeadViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.line_vertical)
        View lineVertical;

        @Bind(R.id.tv_month)
        TextView tvMonth;

        public HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Its ivImg1 is filled during the base constructor. A field initializer here would run after
     * super() and overwrite that binding, so these fields have none, and the same holds for the
     * other image holders.
     */
    static class SingleImageViewHolder extends BaseViewHolder {
        @Bind(R.id.iv_img1)
        ImageView ivImg1;

        public SingleImageViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class TwoImageViewHolder extends BaseViewHolder {
        @Bind(R.id.iv_img1)
        ImageView ivImg1;

        @Bind(R.id.iv_img2)
        ImageView ivImg2;

        @Bind(R.id.tv_img_count)
        TextView tvImgCount;

        public TwoImageViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class ThreeImageViewHolder extends BaseViewHolder {
        @Bind(R.id.iv_img1)
        ImageView ivImg1;

        @Bind(R.id.iv_img2)
        ImageView ivImg2;

        @Bind(R.id.iv_img3)
        ImageView ivImg3;

        @Bind(R.id.tv_img_count)
        TextView tvImgCount;

        public ThreeImageViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class FourImageViewHolder extends BaseViewHolder {
        @Bind(R.id.iv_img1)
        ImageView ivImg1;

        @Bind(R.id.iv_img2)
        ImageView ivImg2;

        @Bind(R.id.iv_img3)
        ImageView ivImg3;

        @Bind(R.id.iv_img4)
        ImageView ivImg4;

        @Bind(R.id.tv_img_count)
        TextView tvImgCount;

        public FourImageViewHolder(View itemView) {
            super(itemView);
        }
    }
}
