/*
 * Turns DateViewModel items into fixed-width day cells using the item_order_date layout. Styling
 * comes ready-made from the view model as a background resource, a text color and an enabled flag.
 * Only enabled days get the base class's click wiring.
 */
package com.dorvenia.yiqimei.module.order.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.adapter.BaseRecyclerAdapter;
import com.dorvenia.yiqimei.common.ui.viewmodel.DateViewModel;
import com.dorvenia.yiqimei.common.utils.DisplayUtil;

public class OrderHistoryDateAdapter extends BaseRecyclerAdapter<DateViewModel, OrderHistoryDateAdapter.ViewHolder> {

	/**
	 * This uses the same formula as OrderDateAdapter.width: 78% of the screen width over 7, so a
	 * screenW of 1080 gives 120.
	 */
	public static final int width = (int) ((DisplayUtil.screenW - DisplayUtil.screenW * 0.22f) / 7);

	public OrderHistoryDateAdapter(LayoutInflater mInflater) {
		super(mInflater);
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
		DateViewModel dayViewModel = getItem(position);
		viewHolder.tvWeek.setText(dayViewModel.week);
		viewHolder.tvDay.setText(dayViewModel.day);
		viewHolder.tvDay.setBackgroundResource(dayViewModel.bacgroundResId);
        viewHolder.tvDay.setTextColor(dayViewModel.textColor);
        if(dayViewModel.isEnable) {
            viewHolder.itemView.setEnabled(true);
            setOnItemClickListener(viewHolder, position);
        } else {
            viewHolder.itemView.setEnabled(false);
            viewHolder.itemView.setOnClickListener(null);
        }
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
		View view = mInflater.inflate(R.layout.item_order_date, viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(view);
		// The cast holds because inflating with the RecyclerView as parent gives params generated
		// by that RecyclerView. The width is fixed here once per holder, while the height keeps
		// the layout's value.
		RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
		layoutParams.width = width;
		viewHolder.itemView.setLayoutParams(layoutParams);
		return viewHolder;
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.tv_week)
        TextView tvWeek;
		@Bind(R.id.tv_day)
        TextView tvDay;

		ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
