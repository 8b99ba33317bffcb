/*
 * Supplies one page per MonthViewModel, each page a seven-column RecyclerView grid filled with
 * that month's days by a new CalendarDayItemAdapter. Day clicks go to the
 * CalendarDayItemClickListener as month position and day position. setData replaces the list and
 * forces every existing page to be rebuilt through the getItemPosition countdown.
 */
package com.dorvenia.yiqimei.common.ui.view.calendarview;

import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvenia.yiqimei.common.ui.interfaces.OnRecyclerViewItemClickListener;
import com.dorvenia.yiqimei.common.ui.viewmodel.MonthViewModel;
import com.dorvenia.yiqimei.common.utils.DisplayUtil;

import java.util.List;

public class CalendarPagerAdapter extends PagerAdapter {

	static final int SIZE_MARGIN = DisplayUtil.convertDIP2PX(2);
	private LayoutInflater mInflater;
	private List<MonthViewModel> monthViewModels;
	/**
	 * Number of pages still to be reported as POSITION_NONE after the last data change.
	 */
	private int mChildCount;
	private CalendarDayItemClickListener listener;

	public CalendarPagerAdapter(LayoutInflater inflater) {
		this.mInflater = inflater;
	}

	public void setCalendarDayItemClickListener(CalendarDayItemClickListener l) {
		listener = l;
	}

	public void setData(List<MonthViewModel> monthViewModels) {
		this.monthViewModels = monthViewModels;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return monthViewModels != null && monthViewModels.size() > 0 ? monthViewModels.size() : 0;
	}

	@Override
	public void notifyDataSetChanged() {
		mChildCount = getCount();
		super.notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		// After a data change the pager asks about each page it holds, and the first mChildCount
		// answers are POSITION_NONE, so those pages are destroyed and re-created. With three
		// months, three calls return POSITION_NONE and later calls fall back to the default, which
		// keeps the page.
		if (mChildCount > 0) {
			mChildCount--;
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		RecyclerView recyclerView = new RecyclerView(container.getContext());
		RecyclerView.LayoutManager layoutManager = new GridLayoutManager(container.getContext(), 7);
		recyclerView.setLayoutManager(layoutManager);
		CalendarDayItemAdapter adapter = new CalendarDayItemAdapter(mInflater);
		recyclerView.setAdapter(adapter);
		recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				// Each cell gets a 2 dp gap above it, which spaces the week rows apart.
				outRect.top = SIZE_MARGIN;
			}
		});
		final MonthViewModel monthViewModel = monthViewModels.get(position);

		adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(ViewGroup parent, View view, int pos) {
				if (listener != null) {
					// position is the month index captured when this page was built; it stays
					// correct because data changes rebuild the pages.
					listener.onDateItemClick(position, pos);
				}
			}
		});
		adapter.setData(monthViewModel.dateViewModels);
		recyclerView.setTag(monthViewModel.tag);
		container.addView(recyclerView);
		return recyclerView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (object instanceof View) {
			View view = (View) object;
			container.removeView(view);
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
