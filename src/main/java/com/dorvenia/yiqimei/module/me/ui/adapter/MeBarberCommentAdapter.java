/*
 * Adapter for a list of barber comments. Each row shows the commenter's avatar, name, five rating
 * stars, text and time, plus an optional nested reply list drawn by MeBarberChildCommentAdapter.
 * Avatars go through one ImageRequest.Builder, reused for every bind and passed to
 * YQMImageLoaderImpl. Taps on a row's reply area go to a BarberCommentAdapterListener along with
 * the row position.
 */
package com.dorvenia.yiqimei.module.me.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.dal.imageloader.ImageRequest;
import com.dorvenia.yiqimei.common.dal.imageloader.impl.YQMImageLoaderImpl;
import com.dorvenia.yiqimei.common.ui.adapter.BaseRecyclerAdapter;
import com.dorvenia.yiqimei.common.ui.view.NestedLinearLayoutManager;
import com.dorvenia.yiqimei.common.utils.DisplayUtil;
import com.dorvenia.yiqimei.module.me.ui.viewmodel.BarberCommentViewModel;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 *
 * 评论adapter
 */

public class MeBarberCommentAdapter extends BaseRecyclerAdapter<BarberCommentViewModel, MeBarberCommentAdapter.ViewHolder> {

    /**
     * Optional; while it is unset, reply taps are ignored.
     */
    private BarberCommentAdapterListener listener;

    public MeBarberCommentAdapter(LayoutInflater mInfalter) {
        super(mInfalter);
    }
    /**
     * Shared by all binds, so settings such as placeholder images carry over from one row to the
     * next unless they are overwritten.
     */
    ImageRequest.Builder builder = new ImageRequest.Builder();

    public void setListener(BarberCommentAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public void setTag(Object tag) {
        // The tag is also put on the builder, so image requests carry the same tag as the adapter.
        super.setTag(tag);
        builder.setTag(tag);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        BarberCommentViewModel viewModel = getItem(position);

        // rateResIds must hold at least five drawable ids, one per star, or this throws
        // ArrayIndexOutOfBoundsException.
        viewHolder.ivStar1.setImageResource(viewModel.rateResIds[0]);
        viewHolder.ivStar2.setImageResource(viewModel.rateResIds[1]);
        viewHolder.ivStar3.setImageResource(viewModel.rateResIds[2]);
        viewHolder.ivStar4.setImageResource(viewModel.rateResIds[3]);
        viewHolder.ivStar5.setImageResource(viewModel.rateResIds[4]);

        viewHolder.tvContent.setText(viewModel.content);
        viewHolder.tvUserName.setText(viewModel.userViewModel.name);
        // Sex 0 picks the female icon, 1 the male icon and 2 icon_secrect_small, each used both
        // while loading and on error. Any other value keeps whatever the previous bind set on the
        // shared builder.
        switch (viewModel.userViewModel.sex) {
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
            default:
                break;
        }
        // The image view and url are set again on each bind before build, so every request targets
        // this row's avatar.
        builder.setImageView(viewHolder.ivUserhead)
                .setUrl(viewModel.userViewModel.photo);
        YQMImageLoaderImpl.getInstance().loadImage(builder.build());
        viewHolder.tvTime.setText(viewModel.formatTime);

        // 子评论

        if (viewModel.isChildCommentVisible) {
            if (viewHolder.layoutChildComment.getVisibility() != View.VISIBLE){
                viewHolder.layoutChildComment.setVisibility(View.VISIBLE);
            }
            viewHolder.childCommentAdapter.setData(viewModel.childComments);
            // The reply list is measured after its new data is set, exactly at screen width and at
            // most at screen height, so the result reflects the current replies.
            viewHolder.rvChidComment.measure(View.MeasureSpec.makeMeasureSpec(DisplayUtil.screenW,View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(DisplayUtil.screenH,View.MeasureSpec.AT_MOST));
            // The reply list then gets an explicit height of its measured height plus top and
            // bottom padding; for example, 120 px measured with 6 px on each side gives 132 px.
            viewHolder.rvChidComment.getLayoutParams().height = viewHolder.rvChidComment.getMeasuredHeight()
                    + viewHolder.rvChidComment.getPaddingBottom() + viewHolder.rvChidComment.getPaddingTop();
        } else {
            if (viewHolder.layoutChildComment.getVisibility() == View.VISIBLE){
                viewHolder.layoutChildComment.setVisibility(View.GONE);
            }
        }
        // 回复
        viewHolder.layoutTocomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentClick(v,position);
                }
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false so RecyclerView attaches the row itself while the
        // parent still supplies the layout params.
        View view = mInflater.inflate(
                R.layout.item_me_barbercomment,
                viewGroup, false);
        return new ViewHolder(view,mInflater);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayoutManager linearLayoutManager;

        MeBarberChildCommentAdapter childCommentAdapter;


        @Bind(R.id.iv_userhead)
        RoundedImageView ivUserhead;
        @Bind(R.id.tv_username)
        TextView tvUserName;
        @Bind(R.id.iv_star1)
        ImageView ivStar1;
        @Bind(R.id.iv_star2)
        ImageView ivStar2;
        @Bind(R.id.iv_star3)
        ImageView ivStar3;
        @Bind(R.id.iv_star4)
        ImageView ivStar4;
        @Bind(R.id.iv_star5)
        ImageView ivStar5;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_comment)
        TextView tvComment;
        @Bind(R.id.layout_tocomment)
        LinearLayout layoutTocomment;
        @Bind(R.id.rv_chid_comment)
        RecyclerView rvChidComment;
        @Bind(R.id.layout_child_comment)
        LinearLayout layoutChildComment;


        /**
         * ButterKnife.bind must run first, because the lines after it use rvChidComment, which
         * bind assigns.
         */
        ViewHolder(View view, LayoutInflater mInflater) {
            super(view);
            ButterKnife.bind(this,view);
            // Each holder gets its own layout manager and child adapter, created once and kept as
            // the row is recycled.
            linearLayoutManager = new NestedLinearLayoutManager(view.getContext(),LinearLayoutManager.VERTICAL, false);
            rvChidComment.setLayoutManager(linearLayoutManager);
            rvChidComment.setHasFixedSize(true);
            childCommentAdapter = new MeBarberChildCommentAdapter(mInflater);
            rvChidComment.setAdapter(childCommentAdapter);

        }

    }
    /**
     * Receives the tapped view and the row's position from the reply area.
     */
    public interface BarberCommentAdapterListener {
        void onCommentClick(View v,int position);
    }
}
