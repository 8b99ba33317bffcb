/*
 * Screen for choosing rest days, with a month calendar and a scrolling week picker whose state
 * lives in OrderResetSetController. User input is forwarded to the controller: submit, taps on the
 * picker, wheel selection and calendar day taps. Changes come back through the anonymous
 * OrderResetSetUIManager, which writes them into the bound views. Its methods use the bound
 * fields, so they only work after ButterKnife has bound the inflated layout.
 */
package com.dorvenia.yiqimei.module.order.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.activitys.TitleFragmentActivity;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.common.ui.view.calendarview.CalendarDayItemClickListener;
import com.dorvenia.yiqimei.common.ui.view.calendarview.CalendarView;
import com.dorvenia.yiqimei.common.ui.view.calendarview.CalendarViewModel;
import com.dorvenia.yiqimei.common.ui.view.loadinghelper.LoadingHelperLayout;
import com.dorvenia.yiqimei.common.ui.view.loadinghelper.LoadingHelperUIManager;
import com.dorvenia.yiqimei.common.ui.view.wheelview.LoopView;
import com.dorvenia.yiqimei.common.ui.view.wheelview.OnItemSelectedListener;
import com.dorvenia.yiqimei.module.order.bll.controller.OrderResetSetController;
import com.dorvenia.yiqimei.module.order.ui.uimanager.OrderResetSetUIManager;
import com.dorvenia.yiqimei.module.order.ui.viewcache.OrderResetSetViewCache;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.List;

public class OrderResetSetFragment extends
		ContainerFragment<OrderResetSetController, OrderResetSetUIManager> {

	/**
	 * Opens this screen inside a TitleFragmentActivity built from a fresh view cache, with a fixed
	 * page title.
	 */
	public static void goPage(YQMBaseActivity baseActivity) {
		TitleFragmentActivity.goNextActivity(baseActivity,
				OrderResetSetViewCache.createViewCache(), "休息日设置", true, 0);
	}

	@OnClick(R.id.btn_submit)
	public void onSubmit() {
		controller.toSubmit();
	}

	/**
	 * Bound to both the OK icon and the whole picker layout, so a tap on either is reported to the
	 * controller.
	 */
	@OnClick({ R.id.btn_ok, R.id.layout_loop_picker })
	public void onLooperLayoutRightClick() {
		controller.onLooperIconClick();
	}

	@Override
	protected View initView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order_resetset, null);
		return view;
	}

	@Bind(R.id.btn_submit)
	Button btnSubmit;
	@Bind(R.id.tv_hint)
	TextView tvHint;
	@Bind(R.id.loopview)
	LoopView loopview;
	@Bind(R.id.tv_week_left)
	TextView tvWeekLeft;
	@Bind(R.id.tv_week)
	TextView tvWeek;
	@Bind(R.id.btn_ok)
	ImageButton btnOk;
	@Bind(R.id.layout_loop_picker)
	PercentRelativeLayout layoutLoopPicker;
	@Bind(R.id.calendarView)
	CalendarView calendarView;
	@Bind(R.id.loadinghelperlayout)
	LoadingHelperLayout loadinghelperlayout;

	private OrderResetSetUIManager orderResetSetUIManager = new OrderResetSetUIManager() {
		@Override
		public void updateCalendarDateItems() {
			// Refreshes each month page the pager currently holds as a child. The null check skips
			// any index with no child, and each child is cast to RecyclerView, so every page must
			// be one.
			int count = calendarView.getVpCalendar().getChildCount();
			for(int i = 0; i <= count; i ++){
				RecyclerView rv = (RecyclerView) calendarView.getVpCalendar().getChildAt(i);
				if(rv != null){
					rv.getAdapter().notifyDataSetChanged();
				}
			}
		}

		@Override
		public void updateCalendarDateItem(String monthItemTag, String dateItemTag, int monthPos, int datePos) {
			// Finds the month page by its tag. If that month is not currently a child of the
			// pager, nothing is refreshed; otherwise only the date cell at datePos is redrawn.
			View v = calendarView.getVpCalendar().findViewWithTag(monthItemTag);
			if(v != null){
				RecyclerView rv = (RecyclerView) v;
				rv.getAdapter().notifyItemChanged(datePos);
			}
		}

		@Override
		public void updateLooperPickerLayout(boolean isShowLooperPicker, String selectedWeek) {
			// Showing the picker makes the wheel visible, hides tvWeek with INVISIBLE so it keeps
			// its space, and sets the OK icon. Hiding it removes the wheel with GONE, shows tvWeek
			// with selectedWeek and switches to the orange right arrow.
			loopview.setVisibility(isShowLooperPicker ? View.VISIBLE : View.GONE);
			tvWeek.setVisibility(isShowLooperPicker ? View.INVISIBLE : View.VISIBLE);
			tvWeek.setText(selectedWeek);
			btnOk.setImageResource(isShowLooperPicker ? R.drawable.icon_booking_ok : R.drawable.icon_booking_right_orange);
		}

		@Override
		public void updateLooperView(List<String> resetWeekViewModels) {
			loopview.setItems(resetWeekViewModels);
		}

		@Override
		public void updateCalendar(CalendarViewModel calendarViewModel) {
			calendarView.setDatas(calendarViewModel);
		}

		@Override
		public void onTitleBarOnViewBinded() {
			super.onTitleBarOnViewBinded();
			if (OrderResetSetFragment.this.getTitleBarUIManager() != null) {
				// titleBar页面背景色
				OrderResetSetFragment.this.getTitleBarUIManager().setBackGround(R.color.blue_dark1);
			}
		}

		@Override
		public void initLooperIndex(int selectedIndex) {
			loopview.setInitPosition(selectedIndex);
		}

		@Override
		public void initView() {
			super.initView();

			loadinghelperlayout.setLoadingBackgroundRes(R.color.blue_dark1);
			// The listener field is read when this runs, not when the UI manager is built, so its
			// later declaration does not leave it null here.
			calendarView.setCalendarDayItemClickListener(calendarDayItemClickListener);
			loopview.setLineColor(OrderResetSetFragment.this.getResources().getColor(
					android.R.color.transparent));
			// 滚动监听
			loopview.setListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(int index) {
					controller.changeLooperSelected(index);
				}
			});
		}

		@Override
		public LoadingHelperUIManager getLoadingHelper() {
			// The layout itself serves as the loading helper, so it must implement
			// LoadingHelperUIManager.
			return loadinghelperlayout;
		}
	};

	private CalendarDayItemClickListener calendarDayItemClickListener = new CalendarDayItemClickListener(){
		@Override
		public void onDateItemClick(int monthPosition, int currentPosition) {
			controller.onDateItemClick(monthPosition, currentPosition);
		}
	};

	@Override
	public OrderResetSetController createController() {
		return new OrderResetSetController();
	}

	@Override
	public OrderResetSetUIManager createUIManager() {
		return orderResetSetUIManager;
	}
}
