/*
 * Turns ServerViewModel items into full-width rows of fixed height ITEM_HEIGHT, each showing a
 * name. Selection is expressed only through the row view's selected state, so any state-dependent
 * drawable in the row follows it. Every bind sets the text and selected state from the view model
 * before the holder goes to the base class's click wiring.
 */
package com.dorvenia.yiqimei.module.order.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.adapter.BaseRecyclerAdapter;
import com.dorvenia.yiqimei.common.utils.DisplayUtil;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.ServerViewModel;

public class OrderBookServerAdapter extends
        BaseRecyclerAdapter<ServerViewModel, OrderBookServerAdapter.ViewHolder> {

    public static final int ITEM_HEIGHT = DisplayUtil
            .convertDIP2PX(44);

    public OrderBookServerAdapter(LayoutInflater mInflate) {
        super(mInflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        ServerViewModel viewModel = getItem(position);
        viewHolder.tvServername.setText(viewModel.name);
        // This is set on each bind because a reused holder would otherwise keep the previous row's
        // selected state.
        viewHolder.itemView.setSelected(viewModel.isSelected);
        setOnItemClickListener(viewHolder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        // With a null parent the layout root's size attributes are ignored, hence the explicit
        // MATCH_PARENT width and ITEM_HEIGHT height.
        View view = mInflater.inflate(R.layout.item_order_booking_server, null);

        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ITEM_HEIGHT);
        view.setLayoutParams(lp);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_servername)
        TextView tvServername;
        @Bind(R.id.iv_checkbox)
        ImageView ivCheckbox;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
