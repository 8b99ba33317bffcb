/*
 * Turns TimeViewModel items into fixed-size time-slot cells of TIME_ITEM_WIDTH by
 * TIME_ITEM_HEIGHT. Each cell is a single TextView whose text, background resource, selected state
 * and enabled state all come from its view model on every bind. As a result, a reused holder
 * carries nothing over from its previous row.
 */
package com.dorvenia.yiqimei.module.order.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.adapter.BaseRecyclerAdapter;
import com.dorvenia.yiqimei.common.utils.DisplayUtil;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.TimeViewModel;

public class OrderBookTimeAdapter extends
        BaseRecyclerAdapter<TimeViewModel, OrderBookTimeAdapter.ViewHolder> {
    public static final int TIME_ITEM_HEIGHT = DisplayUtil
            .convertDIP2PX(31);

    public static final int TIME_ITEM_WIDTH = DisplayUtil
            .convertDIP2PX(62);

    public OrderBookTimeAdapter(LayoutInflater mInflate) {
        super(mInflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        TimeViewModel viewModel = getItem(position);
        viewHolder.time.setText(viewModel.time);
        // The view model supplies the background for each slot, and the selected and enabled calls
        // below set the view's drawable states.
        viewHolder.time.setBackgroundResource(viewModel.backgroundResId);
        viewHolder.time.setSelected(viewModel.isSelected);
        viewHolder.time.setEnabled(viewModel.isEnable);
        setOnItemClickListener(viewHolder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        // With a null parent the root's size attributes are dropped, so the fixed size is applied
        // in code next.
        View view = mInflater.inflate(R.layout.item_order_booking_time, null);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                TIME_ITEM_WIDTH, TIME_ITEM_HEIGHT);
        view.setLayoutParams(layoutParams);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            // The inflated root itself is the TextView, and a layout whose root is another view
            // type would throw ClassCastException here.
            time = (TextView) itemView;
        }
    }
}
