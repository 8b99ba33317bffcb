/*
 * Fills a grid of day cells for one month from DateViewModel items, each cell a TextView found
 * through the ButterKnife-bound ViewHolder.
 */
package com.dorvenia.yiqimei.common.ui.view.calendarview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.app.YQMApplication;
import com.dorvenia.yiqimei.common.ui.adapter.BaseRecyclerAdapter;
import com.dorvenia.yiqimei.common.ui.viewmodel.DateViewModel;

public class CalendarDayItemAdapter extends BaseRecyclerAdapter<DateViewModel, CalendarDayItemAdapter.ViewHolder> {

	/**
	 * These resources are read once, when the class is first initialized, so the application
	 * instance must already exist by then.
	 */
	static final int COLOR_NORMAL = YQMApplication.getInstance().getResources().getColor(R.color.white);
	static final int COLOR_TODAY = YQMApplication.getInstance().getResources().getColor(R.color.orange1);

	static final float TEXT_SIZE = YQMApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.text_size_xxlarge);

	public CalendarDayItemAdapter(LayoutInflater mInflater) {
		super(mInflater);
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
		TextView textView = viewHolder.tvDate;
		DateViewModel dateViewModel = getItem(position);
		// Every visual property comes from the DateViewModel, so a recycled holder is fully reset
		// on each bind.
		textView.setTextSize(dateViewModel.textSize);
		textView.setText(dateViewModel.showText);
		// Days outside the shown month are INVISIBLE rather than GONE, which keeps their grid slot
		// and the weekday columns aligned.
		viewHolder.itemView.setVisibility(dateViewModel.isCurrentMoth ? View.VISIBLE : View.INVISIBLE);
		textView.setBackgroundResource(dateViewModel.bacgroundResId);
		textView.setTextColor(dateViewModel.textColor);
		viewHolder.itemView.setEnabled(dateViewModel.isEnable);
		textView.setTag(dateViewModel.tag);
		setOnItemClickListener(viewHolder, position);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
		// Inflating without a parent drops the root's layout_ attributes, and the grid layout
		// manager supplies default ones.
		View view = mInflater.inflate(R.layout.item_calendar_layout, null);
		return new ViewHolder(view);
	}

	static class ViewHolder extends RecyclerView.ViewHolder {

		@Bind(R.id.tv_date)
		TextView tvDate;

		ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

}
