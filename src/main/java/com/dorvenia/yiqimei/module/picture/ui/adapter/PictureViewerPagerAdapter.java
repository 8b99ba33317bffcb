/*
 * Feeds a ViewPager with zoomable, pannable images, one page per ImageViewModel. Each page is
 * created once with gesture settings tied to the pager, then rebound as the pager recycles it.
 * Every bind resets the zoom state, fills one shared request builder with the item's url, image
 * view and progress bar, and passes the built request to the image loader. Taps and long presses
 * on an image go to the listeners given to the constructor. setData replaces the list and
 * refreshes the pager, and setTag sets the tag put on every later request.
 */
package com.dorvenia.yiqimei.module.picture.ui.adapter;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.GestureControllerForPager;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.alexvasilkov.gestures.commons.RecyclePagerAdapter;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.dal.imageloader.ImageRequest;
import com.dorvenia.yiqimei.common.dal.imageloader.impl.YQMImageLoaderImpl;
import com.dorvenia.yiqimei.common.utils.DisplayUtil;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.ImageViewModel;

import java.util.List;

/**
 * 图片浏览适配器
 */
public class PictureViewerPagerAdapter extends RecyclePagerAdapter<PictureViewerPagerAdapter.ViewHolder> {

    /**
     * Stored as given by setData and may be null; getCount and getItem treat null like an empty
     * list.
     */
    private List<ImageViewModel> imageViewModels;
    /**
     * Horizontal and vertical overscroll amounts, passed with the container's context to each new
     * page's gesture settings.
     */
    float overscrollX = 52, overscrollY=52, overzoom = 2;

    private View.OnLongClickListener onLongClickListener;
    private View.OnClickListener onClickListener;

    private final ViewPager mViewPager;
    /**
     * One builder serves every bind, so each bind must overwrite all per-page fields before
     * building; the fields set in the constructor carry over to every request.
     */
    private ImageRequest.Builder builder;
    private Object tag;

    public PictureViewerPagerAdapter(ViewPager viewPager, View.OnLongClickListener onLongClickListener, View.OnClickListener onClickListener) {
        mViewPager = viewPager;
        this.onLongClickListener = onLongClickListener;
        this.onClickListener = onClickListener;
        builder = new ImageRequest.Builder();
        // Set once here, like the screen size below, and never changed by binds.
        builder.setPlaceholderResId(0)
                .setErrorResId(0);
        builder.setHeight(DisplayUtil.screenH);
        builder.setWidth(DisplayUtil.screenW);
    }

    public void setData(List<ImageViewModel> imageViewModels){
        this.imageViewModels = imageViewModels;
        // Makes the pager ask getCount again and rebuild its pages for the new list.
        notifyDataSetChanged();
    }

    /**
     * Only affects requests built after this call; pages already loaded keep their old tag.
     */
    public void setTag(Object tag){
        this.tag = tag;
    }

    @Override
    public int getCount() {
        // A null or empty list both give zero pages.
        if (imageViewModels != null && imageViewModels.size() > 0){
            return imageViewModels.size();
        }
        return 0;
    }

    public ImageViewModel getItem(int position){
        // A null or empty list, or a position at or past the end, gives null instead of throwing.
        if (imageViewModels != null && imageViewModels.size() > 0 && position < imageViewModels.size()){
            return imageViewModels.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final ImageViewModel viewModel = getItem(position);
        // A bit of magic here - resetting position/zoom before setting new drawable
        holder.image.getController().resetState();
        // Tag, url, view and progress bar are overwritten here because the builder still holds the
        // previous page's values.
        builder.setTag(tag);
        builder.setUrl(viewModel.url);
        builder.setImageView(holder.image);
        // scale type code understood by the image loader
        builder.setScaleType(ImageRequest.SCALE_TYPE_CENTER_INSIDE);
        builder.setProgressBar(holder.progressBar);

        // The gesture listener is installed only when at least one callback exists, and long press
        // is switched on only when there is a long-click callback.
        if (onLongClickListener != null || onClickListener != null){
            if (onLongClickListener != null){
                holder.image.getController().setLongPressEnabled(true);
            }

            // A recycled holder gets a fresh listener on each bind, which captures the current
            // holder so callbacks receive the right image view.
            holder.image.getController().setOnGesturesListener(new GestureController.SimpleOnGestureListener() {
                @Override
                public void onLongPress(MotionEvent e) {
                    super.onLongPress(e);
                    if (onLongClickListener != null){
                        onLongClickListener.onLongClick(holder.image);
                    }
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true marks the tap as handled; with no click callback it is left
                    // unhandled.
                    if (onClickListener != null){
                        onClickListener.onClick(holder.image);
                        return true;
                    }
                    return false;
                }
            });
        }

        // Built only after every setter above, so the request carries this page's values.
        YQMImageLoaderImpl.getInstance().loadImage(builder.build());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup container) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_picture_viewer_layout,null);
        ViewHolder holder = new ViewHolder(view);
        GestureControllerForPager controller = holder.image.getController();
        // Links this page's gestures to the pager so dragging the image and swiping pages share
        // one touch stream.
        controller.enableScrollInViewPager(mViewPager);
        controller.getSettings().setPanEnabled(true);
        controller.getSettings().setOverscrollDistance(container.getContext(),overscrollX,overscrollY);
        controller.getSettings().setRotationEnabled(true);
        return holder;
    }

    /**
     * Holds the page's gesture image view and progress bar, looked up once when the page is
     * inflated.
     */
    public static class ViewHolder extends RecyclePagerAdapter.ViewHolder {

        public final GestureImageView image;
        public final ProgressBar progressBar;

        public ViewHolder(View view) {
            super(view);
            image = (GestureImageView) view.findViewById(R.id.iv_img);
            progressBar = (ProgressBar) view.findViewById(R.id.pb_progress);
        }

    }

}
