/*
 * Feeds a post-detail screen as a RecyclerView list. Position 0 shows the post itself, using
 * CommunityMainListAdapter's holder and binding, and the following positions show comments, so
 * comment i sits at position i+1. While the comment list is empty, a fixed-height loading view
 * fills position 1. A sticky header labelled 评论 sits over every row after the post. setData or
 * setCommunityDetailData must supply the post before row 0 shows anything.
 */
package com.dorvenia.yiqimei.module.community.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.app.YQMApplication;
import com.dorvenia.yiqimei.common.dal.imageloader.ImageRequest;
import com.dorvenia.yiqimei.common.dal.imageloader.impl.YQMImageLoaderImpl;
import com.dorvenia.yiqimei.common.ui.adapter.BaseRecyclerAdapter;
import com.dorvenia.yiqimei.common.ui.view.loadinghelper.LoadingHelperLayout;
import com.dorvenia.yiqimei.common.utils.DisplayUtil;
import com.dorvenia.yiqimei.module.community.ui.viewmodel.CommunityCommentViewModel;
import com.dorvenia.yiqimei.module.community.ui.viewmodel.CommunityViewModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

public class CommunityDetailAdapter extends BaseRecyclerAdapter<CommunityCommentViewModel, RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    static final int TYPE_COMMENT_HEAD = 2;
    static final int TYPE_COMMENT_ITEM = 3;
    static final int TYPE_DETAIL = 1;
    static final int TYPE_COMMENT_LOADDDING = 4;
    static final int SIZE_MIN_LOADING = DisplayUtil.convertDIP2PX(300);
    static final int COLOR_HEAD_TEXT = YQMApplication.getInstance().getResources().getColor(R.color.black_gray4);
    private CommunityMainListAdapter mainListAdapter;
    private LoadingHelperLayout loadingHelperLayout;
    private CommunityViewModel communityViewModel;
    /**
     * One builder is reused for every avatar request; each bind overwrites its image view, URL,
     * tag and placeholders.
     */
    private ImageRequest.Builder builder;

    public CommunityDetailAdapter(LayoutInflater mInflate, LoadingHelperLayout loadingHelperLayout) {
        super(mInflate);
        this.mainListAdapter = new CommunityMainListAdapter(mInflate, true);
        this.loadingHelperLayout = loadingHelperLayout;
        // The loading layout is used directly as an item view, so it gets RecyclerView layout
        // params at full width and SIZE_MIN_LOADING tall.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, SIZE_MIN_LOADING);
        this.loadingHelperLayout.setLayoutParams(layoutParams);
        builder = new ImageRequest.Builder();
    }

    public void setCommunityDetailData(CommunityViewModel communityViewModel) {
        this.communityViewModel = communityViewModel;
        // Only row 0 is rebound, since the comments are unaffected.
        notifyItemChanged(0);

    }

    /**
     * Replaces both the post and the comment list; the comments go to the base adapter's setData,
     * which backs getItem.
     */
    public void setData(CommunityViewModel communityViewModel, List<CommunityCommentViewModel> list) {
        this.communityViewModel = communityViewModel;
        super.setData(list);

    }

    @Override
    public long getHeaderId(int i) {
        // -1 leaves the post row without a header. Every later row, the loading row included,
        // shares id 0, so one comments header sticks above them.
        return i == 0 ? -1 : 0;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header's first child is the title TextView added in onCreateHeaderViewHolder.
        TextView tv = (TextView) ((LinearLayout) holder.itemView).getChildAt(0);
        tv.setText("评论");
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        // A vertical layout holding the title text with 30 px padding and a 1 px grey divider
        // under it.
        LinearLayout headLayout = new LinearLayout(mInflater.getContext());
        headLayout.setOrientation(LinearLayout.VERTICAL);
        TextView tv = new TextView(mInflater.getContext());
        tv.setTextColor(COLOR_HEAD_TEXT);
        tv.setBackgroundResource(R.color.white);
        tv.setPadding(30, 30, 30, 30);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headLayout.addView(tv, params);

        View view = new View(mInflater.getContext());
        view.setBackgroundResource(R.color.gray_2);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        headLayout.addView(view, params);
        RecyclerView.LayoutParams layoutLp = new RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headLayout.setLayoutParams(layoutLp);

        return new RecyclerView.ViewHolder(headLayout) {
        };
    }

    @Override
    public int getItemViewType(int position) {
        // Position 1 becomes the loading row only while the base adapter holds no comments;
        // otherwise every position after 0 is a comment.
        if (position == 0) {
            return TYPE_DETAIL;
        } else if (super.getItemCount() <= 0 && position == 1) {
            return TYPE_COMMENT_LOADDDING;
        }
        return TYPE_COMMENT_ITEM;
    }

    @Override
    public int getItemCount() {
        // With 0 comments this returns 2, the post plus the loading row; with 3 comments it
        // returns 4, the post plus three comments. A negative base count is treated as 0.
        int size = super.getItemCount();
        // detail row, plus a loading row while there are no comments
        int normalSize = 2;
        if (size < 0) {
            size = 0;
        } else if (size > 0) {
            normalSize = 1;
        }
        return normalSize + size;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_DETAIL:
                if (communityViewModel != null) {
                    // The holder was made by mainListAdapter for TYPE_DETAIL, so this cast holds;
                    // the row stays empty until a post is set.
                    mainListAdapter.onBindViewHolder((CommunityMainListAdapter.ViewHolder) holder, communityViewModel);
                }
                break;
            case TYPE_COMMENT_LOADDDING:
                break;
            default:
                // Shift by one because position 0 is the post.
                CommunityCommentViewModel model = getItem(position - 1);
                ViewHolder viewHolder = ((ViewHolder) holder);
                // The placeholder and error avatar follow sex 0, 1 or 2; for any other value, the
                // shared builder keeps the drawables from the previous bind.
                switch (model.userInfo.sex) {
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
                ImageRequest imageRequest = builder.setImageView(viewHolder.ivUserhead)
                        .setUrl(model.userInfo.photo)
                        .setTag(tag)
                        .build();
                YQMImageLoaderImpl.getInstance().loadImage(imageRequest);
                viewHolder.tvUsername.setText(model.userInfo.name);
                viewHolder.tvTime.setText(model.formatTime);
                viewHolder.tvDes.setText(model.des);
                break;
        }
        // Every row type gets the click listener, the post and loading rows included.
        setOnItemClickListener(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder;
        switch (i) {
            case TYPE_DETAIL:
                // Delegates creation so the holder matches the cast in onBindViewHolder.
                viewHolder = mainListAdapter.onCreateViewHolder(viewGroup, i);
                break;
            case TYPE_COMMENT_LOADDDING:
                // Wraps the single loadingHelperLayout instance passed to the constructor.
                viewHolder = new RecyclerView.ViewHolder(loadingHelperLayout) {
                };
                break;
            default:
                View view = mInflater.inflate(R.layout.item_community_comment_layout, null);
                viewHolder = new ViewHolder(view);
                break;
        }

        return viewHolder;
    }

    /**
     * Comment row views, filled by ButterKnife.bind from item_community_comment_layout through
     * CommunityDetailAdapter$ViewHolder$$ViewBinder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_userhead)
        RoundedImageView ivUserhead;
        @Bind(R.id.tv_username)
        TextView tvUsername;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_des)
        TextView tvDes;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
