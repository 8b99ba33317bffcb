/*
 * Feeds community posts into a RecyclerView as two row kinds: a normal post with optional text and
 * a grid of up to nine images, and a share card. getItemViewType picks the kind from isShowShare,
 * and onCreateViewHolder inflates the matching layout. Binding fills the shared user header and
 * nice/comment bar before the kind-specific part. One ImageRequest.Builder is reused for the
 * avatar and grid image loads, so each of those requests inherits the previous one's settings
 * unless they are overwritten. Tapping the nice area pulses the icon, then flips the like state
 * and count on the view model and reports it to the listener.
 */
package com.dorvenia.yiqimei.module.community.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.dal.imageloader.ImageRequest;
import com.dorvenia.yiqimei.common.dal.imageloader.impl.YQMImageLoaderImpl;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.adapter.BaseRecyclerAdapter;
import com.dorvenia.yiqimei.common.utils.DisplayUtil;
import com.dorvenia.yiqimei.module.community.ui.viewmodel.CommunityViewModel;
import com.dorvenia.yiqimei.module.picture.ui.fragments.PictureViewerFragment;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.ImageViewModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public class CommunityMainListAdapter extends BaseRecyclerAdapter<CommunityViewModel,CommunityMainListAdapter.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; they must
     * stay distinct.
     */
    static final int TYPE_ITEM_NORMAL = 1;
    static final int TYPE_ITEM_SHARE = 2;
    static final int SIZE_PADDING_LEFT_RIGHT = DisplayUtil.convertDIP2PX(2.5f);
    static final int SIZE_PADDING_TOP_BOTTOM = SIZE_PADDING_LEFT_RIGHT;
    /**
     * Half the screen width, read once from DisplayUtil.screenW when the class is initialised.
     * With a 1080 px screen each bottom button gets 540 px, so the comment and nice areas split
     * the row.
     */
    static final int SIZE_LAYOUT_BOTTOM_BUTTON_WIDTH = (int)(1.0f*(DisplayUtil.screenW)/2);

    /**
     * Optional; while null, nice toggles still update the view model but are not reported.
     */
    private OnCommunityItemListener onCommunityItemListner;

    /**
     * Shared by every avatar and grid-image request; setters are cumulative, so each use must set
     * the resId, placeholder, error image, size and URL it relies on, or the previous row's values
     * carry over.
     */
    ImageRequest.Builder builder = new ImageRequest.Builder();
    /**
     * When true, the bottom comment/nice bar is hidden on every row.
     */
    private boolean isDetail;

    public CommunityMainListAdapter(LayoutInflater inflater,boolean isDetail) {
        super(inflater);
        this.isDetail = isDetail;
    }

    public void setOnCommunityItemListner(OnCommunityItemListener onCommunityItemListner) {
        this.onCommunityItemListner = onCommunityItemListner;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Fills the views from the item, then wires the row click through the base adapter for
        // this position.
        CommunityViewModel viewModel = getItem(position);
        onBindViewHolder(holder,viewModel);
        setOnItemClickListener(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        CommunityViewModel viewModel = getItem(position);
        // A post flagged isShowShare gets the share layout; every other post gets the normal grid
        // layout.
        return viewModel.isShowShare?TYPE_ITEM_SHARE:TYPE_ITEM_NORMAL;
    }

    /**
     * The shared header and bottom bar are bound for every holder; instanceof then decides which
     * extra views exist, so a plain ViewHolder gets only the shared part.
     */
    public void onBindViewHolder(ViewHolder holder, final CommunityViewModel viewModel){
        updateUserInfoAndBottomBar(holder, viewModel);
        if(holder instanceof NormalViewHolder) {
            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            updateNormalItem(normalViewHolder, viewModel);
        }else if(holder instanceof ShareViewHolder){
            ShareViewHolder shareViewHolder = (ShareViewHolder) holder;
            updateShareItem(shareViewHolder,viewModel);
        }

    }

    private void updateShareItem(ShareViewHolder holder,CommunityViewModel viewModel) {
        // Uses a fresh builder, so none of the sizes, scale type or placeholders left on the
        // shared builder by earlier rows apply to the share image.
        ImageRequest shareHeadImageRequest = new ImageRequest.Builder().setImageView(holder.ivShareHead).setTag(tag).setUrl(viewModel.shareHeadImage).build();
        YQMImageLoaderImpl.getInstance().loadImage(shareHeadImageRequest);
        holder.tvShareDes.setText(viewModel.content);
    }

    private void updateNormalItem(NormalViewHolder holder,CommunityViewModel viewModel){
        // Holders are recycled, so both branches are needed: a row reused from a post with text
        // must hide tvDes when this post has none, and vice versa. Visibility is changed only when
        // it differs.
        if(StrUtil.isEmpty(viewModel.content)){
            if(holder.tvDes.getVisibility() == View.VISIBLE){
                holder.tvDes.setVisibility(View.GONE);
            }
        }else{
            if(holder.tvDes.getVisibility() != View.VISIBLE){
                holder.tvDes.setVisibility(View.VISIBLE);
            }
            holder.tvDes.setText(viewModel.content);
        }
        setImage(holder, viewModel);

    }

    private void setImage(NormalViewHolder holder, final CommunityViewModel viewModel) {
        // The grid is stretched to full width and given the precomputed imagesTotalSize as its
        // height, by changing its existing params object in place.
        LinearLayout.LayoutParams layoutImgsLayoutParams = (LinearLayout.LayoutParams) holder.layoutImgs.getLayoutParams();
        layoutImgsLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutImgsLayoutParams.height = viewModel.imagesTotalSize;
        // Resets what updateUserInfoAndBottomBar left on the shared builder. resId goes back to
        // -1, the value the avatar code uses when no resource image applies, and the sex-specific
        // placeholders give way to the generic one.
        builder.setResId(-1);
        builder.setPlaceholderResId(R.drawable.bg_normal_imageloader);
        builder.setErrorResId(R.drawable.bg_normal_imageloader);
        if(viewModel.images!=null && viewModel.images.size()>0){
            if(holder.layoutImgs.getVisibility() != View.VISIBLE){
                holder.layoutImgs.setVisibility(View.VISIBLE);
            }
            int i=0;
            // imageViewList holds the nine cells in order, so cell i shows images[i]. For example,
            // with four images cells 0–3 load and cells 4–8 collapse to 0×0 and become
            // unclickable. Images past the ninth never appear in the grid.
            for(final ImageView imageView:holder.imageViewList){
                GridLayout.LayoutParams mParams = (GridLayout.LayoutParams)imageView.getLayoutParams();
                if(i < viewModel.images.size()) {
                    final ImageViewModel imageViewModel = viewModel.images.get(i);
                    builder.setImageView(imageView).setTag(tag);
                    //设置最终显示图片的大小
                    builder.setHeight(imageViewModel.height);
                    builder.setWidth(imageViewModel.width);
                    imageView.setMaxHeight(mParams.height);
                    imageView.setMaxWidth(mParams.width);
                    // The cell's layout size is replaced by the size precomputed on the image
                    // model, the same size requested from the loader.
                    mParams.width = imageViewModel.width;
                    mParams.height = imageViewModel.height;
                    //如果只有一张图片，要显示全部的
                    if (imageViewModel.isSingle) {
                        builder.setScaleType(ImageRequest.SCALE_TYPE_CENTER_INSIDE);
                        builder.setUrl(imageViewModel.url);
                        imageView.setScaleType(ImageView.ScaleType.FIT_START);
                    } else {
                        builder.setScaleType(ImageRequest.SCALE_TYPE_CENTER_CROP);
                        builder.setUrl(imageViewModel.smallUrl);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    ImageRequest imageRequest = builder
                            .build();
                    YQMImageLoaderImpl.getInstance().loadImage(imageRequest);
                    // i is copied into a final local so each click handler keeps its own index.
                    // The click opens the picture viewer on the whole imagesJson at that index,
                    // and it requires the inflater's context to be a YQMBaseActivity.
                    final int position = i;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PictureViewerFragment.goPage((YQMBaseActivity) mInflater.getContext(), viewModel.imagesJson, position);
                        }
                    });
                }else{
                    // Unused cells are shrunk to nothing and cleared so that a recycled holder
                    // shows no image or click handler from a previous post.
                    if(mParams.width!= 0 || mParams.height!=0){
                        mParams.width = 0;
                        mParams.height = 0;
                    }
                    imageView.setImageResource(0);
                    imageView.setOnClickListener(null);
                    imageView.setClickable(false);
                }
                i++;
            }

        }else{
            // With no images the grid is hidden; its cells keep their old content but are not
            // visible.
            if(holder.layoutImgs.getVisibility() == View.VISIBLE) {
                holder.layoutImgs.setVisibility(View.GONE);
            }
        }
    }

    private void updateUserInfoAndBottomBar(final ViewHolder holder,final CommunityViewModel viewModel) {
        // Avatar request: the head size and centre crop overwrite whatever setImage left on the
        // shared builder.
        builder.setImageView(holder.ivUserhead).setHeight(viewModel.headImageSize)
                .setWidth(viewModel.headImageSize).setScaleType(ImageRequest.SCALE_TYPE_CENTER_CROP).setTag(tag);
        // Official posts show the bundled logo through resId; other posts reset resId to -1 and
        // load userInfo.photo. userInfo is read for sex in both cases, so it must not be null.
        if(viewModel.isOfficial) {
            builder.setResId(R.drawable.icon_login_logo);
        }else{
            builder.setResId(-1);
            builder.setUrl(viewModel.userInfo.photo);
        }
        // sex 0, 1 and 2 pick the female, male and undisclosed placeholders; any other value keeps
        // the placeholder left on the builder by the previous request.
        switch (viewModel.userInfo.sex){
            case 0:
                builder.setPlaceholderResId(R.drawable.icon_female_small);
                builder.setErrorResId(R.drawable.icon_female_small);
                break;
            case 1:
                builder.setPlaceholderResId(R.drawable.icon_man_small);
                builder.setErrorResId(R.drawable.icon_man_small);
                break;
            case 2:
                builder.setPlaceholderResId(R.drawable.icon_secrect_small);
                builder.setErrorResId(R.drawable.icon_secrect_small);
                break;
        }

        YQMImageLoaderImpl.getInstance().loadImage(builder.build());
        holder.tvUsername.setTextColor(viewModel.userNameColor);
        holder.tvUsername.setText(viewModel.userInfo.name);
        holder.tvTime.setText(viewModel.formatTime);
        holder.tvCommentCount.setText(viewModel.commentCountStr);
        holder.tvNiceCount.setText(viewModel.niceCountStr);
        // The icon comes from iconNiceResId on the model, which the click handler keeps in step
        // with isNiceed, so a recycled row shows the right state.
        holder.ivNice.setImageResource(viewModel.iconNiceResId);
        holder.layoutNice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isOnAnim on the view model stops a second tap from starting another toggle until
                // the current animation ends.
                if(!viewModel.isOnAnim) {
                    viewModel.isOnAnim = true;
                    AnimatorSet set = new AnimatorSet();
                    // Grows to 1.5× and shrinks back. The two back animators wait 100 ms, and
                    // set.setDuration(100) applies to all four, so the pulse lasts about 200 ms.
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(holder.ivNice, "scaleX", 1F, 1.5F);
                    scaleX.setDuration(100);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(holder.ivNice, "scaleY", 1F, 1.5F);
                    scaleY.setDuration(100);
                    ObjectAnimator scaleXback = ObjectAnimator.ofFloat(holder.ivNice, "scaleX", 1.5F, 1F);
                    scaleXback.setStartDelay(100);
                    scaleXback.setDuration(100);
                    ObjectAnimator scaleYback = ObjectAnimator.ofFloat(holder.ivNice, "scaleY", 1.5F, 1F);
                    scaleYback.setStartDelay(100);
                    scaleYback.setDuration(100);
                    set.playTogether(scaleX, scaleY, scaleXback, scaleYback);
                    set.setDuration(100);
                    set.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // The icon switches to the new state as soon as the pulse starts; the
                            // model is updated only at the end.
                            holder.ivNice.setImageResource(viewModel.isNiceed ? R.drawable.icon_community_nice : R.drawable.icon_community_nice_orange);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Commits the toggle. For example, a post not yet niced with niceCount
                            // 5 becomes niced, with the orange icon, a count of 6 and the text
                            // "6"; un-nicing does the reverse. The listener sees the model already
                            // updated.
                            viewModel.isNiceed = !viewModel.isNiceed;
                            viewModel.iconNiceResId = viewModel.isNiceed ? R.drawable.icon_community_nice_orange : R.drawable.icon_community_nice;
                            viewModel.isOnAnim = false;
                            if (viewModel.isNiceed) ++viewModel.niceCount;
                            else --viewModel.niceCount;
                            viewModel.niceCountStr = Integer.toString(viewModel.niceCount);
                            holder.tvNiceCount.setText(viewModel.niceCountStr);
                            if(onCommunityItemListner!=null){
                                onCommunityItemListner.onNiceChange(holder.layoutNice,viewModel);
                            }

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    set.start();
                }

            }

        });
        // isDetail applies to the whole adapter; visibility is again changed only when it differs.
        if(!isDetail) {
            if(holder.layoutBottomButtons.getVisibility()!=View.VISIBLE) {
                holder.layoutBottomButtons.setVisibility(View.VISIBLE);
            }
        }else {
            if(holder.layoutBottomButtons.getVisibility()!=View.GONE) {
                holder.layoutBottomButtons.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        ViewHolder holder = null;
        // Only the two type codes from getItemViewType are handled; any other value returns null.
        switch(viewType){
            case TYPE_ITEM_NORMAL:
                view = mInflater.inflate(R.layout.item_community_main_list, parent, false);
                holder = new NormalViewHolder(view);
                break;
            case TYPE_ITEM_SHARE:
                view = mInflater.inflate(R.layout.item_community_main_list_share, parent, false);
                holder = new ShareViewHolder(view);
                break;
        }

        return holder;
    }


    static class ViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.iv_userhead)
        RoundedImageView ivUserhead;
        @Bind(R.id.tv_username)
        TextView tvUsername;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_comment_count)
        TextView tvCommentCount;
        @Bind(R.id.layout_comment)
        LinearLayout layoutComment;
        @Bind(R.id.iv_nice)
        ImageView ivNice;
        @Bind(R.id.tv_nice_count)
        TextView tvNiceCount;
        @Bind(R.id.layout_nice)
        LinearLayout layoutNice;
        @Bind(R.id.layout_bottom_buttons)
        View layoutBottomButtons;
        ViewHolder(View itemView) {
            super(itemView);
            ivUserhead = (RoundedImageView) itemView.findViewById(R.id.iv_userhead);
            tvUsername = (TextView) itemView.findViewById(R.id.tv_username);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvCommentCount = (TextView) itemView.findViewById(R.id.tv_comment_count);
            layoutComment = (LinearLayout) itemView.findViewById(R.id.layout_comment);
            ivNice = (ImageView) itemView.findViewById(R.id.iv_nice);
            tvNiceCount = (TextView) itemView.findViewById(R.id.tv_nice_count);
            layoutNice = (LinearLayout) itemView.findViewById(R.id.layout_nice);
            layoutBottomButtons = itemView.findViewById(R.id.layout_bottom_buttons);
            // Both bottom buttons get half the screen width, so together they span the row.
            layoutComment.getLayoutParams().width = SIZE_LAYOUT_BOTTOM_BUTTON_WIDTH;
            layoutNice.getLayoutParams().width = SIZE_LAYOUT_BOTTOM_BUTTON_WIDTH;
        }
    }

    static class NormalViewHolder extends ViewHolder{
        @Bind(R.id.tv_des)
        TextView tvDes;
        @Bind(R.id.iv_img1)
        ImageView ivImg1;
        @Bind(R.id.iv_img2)
        ImageView ivImg2;
        @Bind(R.id.iv_img3)
        ImageView ivImg3;
        @Bind(R.id.iv_img4)
        ImageView ivImg4;
        @Bind(R.id.iv_img5)
        ImageView ivImg5;
        @Bind(R.id.iv_img6)
        ImageView ivImg6;
        @Bind(R.id.iv_img7)
        ImageView ivImg7;
        @Bind(R.id.iv_img8)
        ImageView ivImg8;
        @Bind(R.id.iv_img9)
        ImageView ivImg9;
        @Bind(R.id.layout_imgs)
        GridLayout layoutImgs;
        /**
         * The nine cells in grid order; setImage indexes images by position in this list.
         */
        List<ImageView> imageViewList;
        NormalViewHolder(View itemView) {
            super(itemView);
            tvDes = (TextView) itemView.findViewById(R.id.tv_des);
            ivImg1 = (ImageView) itemView.findViewById(R.id.iv_img1);
            ivImg2 = (ImageView) itemView.findViewById(R.id.iv_img2);
            ivImg3 = (ImageView) itemView.findViewById(R.id.iv_img3);
            ivImg4 = (ImageView) itemView.findViewById(R.id.iv_img4);
            ivImg5 = (ImageView) itemView.findViewById(R.id.iv_img5);
            ivImg6 = (ImageView) itemView.findViewById(R.id.iv_img6);
            ivImg7 = (ImageView) itemView.findViewById(R.id.iv_img7);
            ivImg8 = (ImageView) itemView.findViewById(R.id.iv_img8);
            ivImg9 = (ImageView) itemView.findViewById(R.id.iv_img9);
            layoutImgs = (GridLayout) itemView.findViewById(R.id.layout_imgs);
            imageViewList = new ArrayList<>();
            imageViewList.add(ivImg1);
            imageViewList.add(ivImg2);
            imageViewList.add(ivImg3);
            imageViewList.add(ivImg4);
            imageViewList.add(ivImg5);
            imageViewList.add(ivImg6);
            imageViewList.add(ivImg7);
            imageViewList.add(ivImg8);
            imageViewList.add(ivImg9);
        }
    }

    /**
     * Adds the share card's head image, title, description and container to the shared views.
     */
    static class ShareViewHolder extends ViewHolder{
        @Bind(R.id.iv_share_head)
        ImageView ivShareHead;
        @Bind(R.id.tv_share_title)
        TextView tvShareTitle;
        @Bind(R.id.tv_share_des)
        TextView tvShareDes;
        @Bind(R.id.layout_share)
        LinearLayout layoutShare;
        ShareViewHolder(View itemView) {
            super(itemView);
            ivShareHead = (ImageView) itemView.findViewById(R.id.iv_share_head);
            tvShareTitle = (TextView) itemView.findViewById(R.id.tv_share_title);
            tvShareDes = (TextView) itemView.findViewById(R.id.tv_share_des);
            layoutShare = (LinearLayout) itemView.findViewById(R.id.layout_share);
        }
    }

    /**
     * Called after a nice toggle has been written to the view model, with the nice area as the
     * view.
     */
    public interface OnCommunityItemListener {

        void onNiceChange(View view, CommunityViewModel viewModel);
    }
}
