/*
 * Pager adapter for editing pictures: each page loads one FileViewModel's image, preferring its
 * cropped local file, with the model's filter and rotation applied and a progress bar shown while
 * loading. The requested size is the fixed maximum page width by the container's measured height
 * minus 30, and that size is also written back into the model's ImageViewModel. If the page has
 * not been measured inside the pager yet, the load waits until after the view is posted, so it can
 * read a real height.
 */
package com.dorvenia.yiqimei.module.picture.ui.adapter;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alexvasilkov.gestures.commons.RecyclePagerAdapter;
import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.dal.imageloader.ImageRequest;
import com.dorvenia.yiqimei.common.dal.imageloader.impl.YQMImageLoaderImpl;
import com.dorvenia.yiqimei.module.picture.ui.fragments.PictureHandleFragment;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.FileViewModel;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class PictureHandlePagerAdapter extends RecyclePagerAdapter<PictureHandlePagerAdapter.ViewHolder> {

	/**
	 * The caller's list itself is kept, so later changes to it show after the next notify.
	 */
	private List<FileViewModel> fileViewModels;
	private LayoutInflater mInfalter;

	public PictureHandlePagerAdapter(LayoutInflater mInfalter) {
		this.mInfalter = mInfalter;
	}

	/**
	 * notifyDataSetChanged makes the pager rebuild its pages from the new list.
	 */
	public void setData(List<FileViewModel> fileViewModels) {
		this.fileViewModels = fileViewModels;
		notifyDataSetChanged();
	}

    @Override
    public PictureHandlePagerAdapter.ViewHolder getViewHolder(int position) {
        ViewHolder viewHolder = super.getViewHolder(position);
        return viewHolder;
    }

    @Override
	public void onBindViewHolder(final PictureHandlePagerAdapter.ViewHolder holder, int position) {
        // The container is taken from the item view's parent, so updateItem can read the pager's
        // measured height.
        ViewGroup container = (ViewGroup) holder.itemView.getParent();
        updateItem(container, holder, position);
	}

	@Override
	public PictureHandlePagerAdapter.ViewHolder onCreateViewHolder(ViewGroup container) {
		View view = mInfalter.inflate(R.layout.item_picture_handle_coverflow, null);
		ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;
	}

    /**
     * Returns at once for a null holder; otherwise builds a fresh request per call and loads it
     * now or after a post.
     */
    public void updateItem(final ViewGroup container, final PictureHandlePagerAdapter.ViewHolder viewHolder, int position) {
        if(viewHolder==null) return;
        final FileViewModel fileViewModel = getItem(position);
        final int height = container.getMeasuredHeight();
        final ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.setImageView(viewHolder.ivImg)
                .setScaleType(ImageRequest.SCALE_TYPE_CENTER_INSIDE)
                .setFilters(fileViewModel.filters)
                .setRotate(fileViewModel.rotate)
                .setProgressBar(viewHolder.pb_progress);

        if(StrUtil.isEmpty(fileViewModel.cropFilePath)){
            builder.setUrl(fileViewModel.imageViewModel.url);
        }else {
            builder.setUrl("file://"+fileViewModel.cropFilePath);
        }
        // not laid out inside the pager yet: size the image once the view has been attached
        if(viewHolder.itemView.getLayoutParams()==null||!(viewHolder.itemView.getLayoutParams() instanceof ViewPager.LayoutParams)||height<=0){
            viewHolder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
                    layoutParams.width = PictureHandleFragment.SIZE_PAGE_MAX_WIDTH;
                    // The height is read again when the posted task runs, after layout; for
                    // example a 600-pixel container gives a 570-pixel image.
                    layoutParams.height = container.getMeasuredHeight() - 30;
                    // The computed size is stored in the model, so later uses of this
                    // FileViewModel see the size the page was loaded at.
                    fileViewModel.imageViewModel.width = layoutParams.width;
                    fileViewModel.imageViewModel.height = layoutParams.height;
                    builder.setWidth(PictureHandleFragment.SIZE_PAGE_MAX_WIDTH)
                            .setHeight(container.getMeasuredHeight() - 30);
                    // Each bind has its own builder, so another page's bind does not change this
                    // request.
                    YQMImageLoaderImpl.getInstance().loadImageByFilter(builder.build(), fileViewModel);
                }
            });
        }
        else {
            // Already measured: same sizing as the posted path, using the height read at the start
            // of this call.
            builder.setWidth(PictureHandleFragment.SIZE_PAGE_MAX_WIDTH)
                    .setHeight(height - 30);
            fileViewModel.imageViewModel.width = PictureHandleFragment.SIZE_PAGE_MAX_WIDTH;
            fileViewModel.imageViewModel.height = height - 30;
            YQMImageLoaderImpl.getInstance().loadImageByFilter(builder.build(), fileViewModel);
        }

    }


    @Override
	public int getCount() {
		// Gives the list size, or 0 when the list is null.
		return (fileViewModels != null && fileViewModels.size() > 0) ? fileViewModels.size() : 0;
	}

    public FileViewModel getItem(int position) {
        // Returns null when the list is null or empty or the position is past the end; for example
        // with 3 items, position 3 gives null.
        return (fileViewModels != null && fileViewModels.size() > 0 && position < fileViewModels.size()) ? fileViewModels.get(position) : null;
    }


    public static class ViewHolder extends RecyclePagerAdapter.ViewHolder {

        @Bind(R.id.iv_img)
        RoundedImageView ivImg;
        @Bind(R.id.pb_progress)
        ProgressBar pb_progress;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
