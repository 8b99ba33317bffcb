/*
 * Recycler adapter for the contact list. It shows each UserViewModel as a swipeable row with an
 * avatar and a name, with sticky letter headers above the groups. Rows come from the base adapter
 * through getItem. The header id is derived from the head letter, so rows with the same letter
 * next to each other share one header. Taps on a row go to the base click listener, and the delete
 * and "miaoshu" buttons revealed by a swipe report the row position to the listener passed to the
 * constructor.
 */
package com.dorvenia.yiqimei.module.contact.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.dal.imageloader.ImageRequest;
import com.dorvenia.yiqimei.common.dal.imageloader.impl.YQMImageLoaderImpl;
import com.dorvenia.yiqimei.common.ui.adapter.BaseRecyclerAdapter;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContactMainAdapter extends BaseRecyclerAdapter<UserViewModel,ContactMainAdapter.ItemViewHolder >  implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>{

    List<String> heads = new ArrayList<String>();
    /**
     * One builder serves every row. Each bind overwrites its fields, but a sex value other than 0,
     * 1 or 2 keeps the placeholder and error images set by the previous bind.
     */
    private ImageRequest.Builder builder = new ImageRequest.Builder();
    private OnContactAdapterListener onContactAdapterListener;

    public ContactMainAdapter(LayoutInflater mInflate, OnContactAdapterListener onContactAdapterListener) {
        super(mInflate);
        this.onContactAdapterListener = onContactAdapterListener;
    }

    @Override
    public long getHeaderId(int position) {
        UserViewModel userViewModel = getItem(position);
        // The id is the code of the head's first character, for example "B" gives 66 and "#" gives
        // 35. The official user gets -1, so it never shares a header with a letter group, and
        // headName must be non-empty for every other user.
        return userViewModel.isOfficial?-1:userViewModel.headName.charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_contact_main_header,parent,false);
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        // The header shows the head letter of the item at the position the sticky-header library
        // asks for.
        textView.setText(getItem(position).headName);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder viewHolder, final int position) {
        final UserViewModel userViewModel = getItem(position);
        //填充数据
        viewHolder.tvUserName.setText(userViewModel.name);


        builder.setTag(tag);
        builder.setScaleType(ImageRequest.SCALE_TYPE_CENTER_CROP);
        builder.setUrl(userViewModel.photo);
        builder.setImageView(viewHolder.ivUserhead);
        switch (userViewModel.sex) {
            case 0:
                //女
                builder.setPlaceholderResId(R.drawable.icon_female_small);
                builder.setErrorResId(R.drawable.icon_female_small);
                break;
            case 1:
                //男
                builder.setPlaceholderResId(R.drawable.icon_man_small);
                builder.setErrorResId(R.drawable.icon_man_small);
                break;
            case 2:
                //保密
                builder.setPlaceholderResId(R.drawable.icon_secrect_small);
                builder.setErrorResId(R.drawable.icon_secrect_small);
                break;
        }
        //加载图片
        YQMImageLoaderImpl.getInstance().loadImage(builder.build());


        // Swiping from the right edge reveals the delete and "miaoshu" buttons, so the official
        // row can never expose them.
        viewHolder.swipeLayout.setRightSwipeEnabled(!userViewModel.isOfficial);

        // The divider is hidden on the first row of each group, where the header already separates
        // it from the row above.
        viewHolder.lineHorizontal.setVisibility(userViewModel.isFirstHead?View.INVISIBLE:View.VISIBLE);



        //点击事件
        viewHolder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewItemClickListener != null) {
                    // The position is the one captured at bind time. The listener is replaced on
                    // every bind, so it matches the data as it was last bound.
                    onRecyclerViewItemClickListener.onItemClick((ViewGroup) viewHolder.itemView.getParent(),viewHolder.itemView,position);
                }
            }
        });
        viewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onContactAdapterListener!=null) {
                    // The listener gets only a position and has to look up the item itself.
                    onContactAdapterListener.onDeleteClick(position);
                }
            }
        });

        viewHolder.btnMiaoshu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onContactAdapterListener!=null) {
                    onContactAdapterListener.onMiaoshuClick(position);
                }
            }
        });

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        View view = mInflater.inflate(R.layout.item_contact_main_item  , viewGroup, false);
        return new ItemViewHolder(view);
    }

    /**
     * Callbacks for the two buttons revealed by swiping a row; each receives the row's position.
     */
    public interface OnContactAdapterListener {
        void onDeleteClick(int position);

        void onMiaoshuClick(int position);
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder
    {


        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Fields are package-visible because the ButterKnife binder in this package assigns them
     * directly when ButterKnife.bind runs in the constructor.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder
    {

        @Bind(R.id.iv_userhead)
        RoundedImageView ivUserhead;
        @Bind(R.id.tv_username)
        TextView tvUserName;
        @Bind(R.id.line_horizontal)
        View lineHorizontal;
        @Bind(R.id.swipelayout)
        SwipeLayout swipeLayout;
        @Bind(R.id.btn_delete)
        ImageButton btnDelete;
        @Bind(R.id.btn_miaoshu)
        ImageButton btnMiaoshu;
        @Bind(R.id.layout_bottom_buttons)
        View layoutBottomButtons;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            //设置拖动模式
            swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
            swipeLayout.addDrag(SwipeLayout.DragEdge.Right, layoutBottomButtons);
        }
    }

}
