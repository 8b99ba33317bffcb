/*
 * Shows a month calendar: a header with month, year and two pairs of previous and next arrows,
 * above a swipeable pager of month grids. setDatas stores a CalendarViewModel, hands its months to
 * CalendarPagerAdapter and refreshes the header. Both swipes and arrow taps end in a page change,
 * and its listener writes the new index into viewModel.currentPosition and redraws the header and
 * arrows. setDatas must be called before the user can swipe or tap, because these paths read
 * viewModel.
 */
package com.dorvenia.yiqimei.common.ui.view.calendarview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.view.YQMViewPager;
import com.dorvenia.yiqimei.common.ui.viewmodel.MonthViewModel;

public class CalendarView extends LinearLayout implements View.OnClickListener {

    @Bind(R.id.btn_arrow_left)
    ImageButton btnArrowLeft;
    @Bind(R.id.btn_arrow_right)
    ImageButton btnArrowRight;
    @Bind(R.id.tv_month)
    TextView tvMonth;
    @Bind(R.id.btn_month_arrow_left)
    ImageButton btnMonthArrowLeft;
    @Bind(R.id.tv_month_ch)
    TextView tvMonthCh;
    @Bind(R.id.btn_month_arrow_right)
    ImageButton btnMonthArrowRight;
    @Bind(R.id.tv_year)
    TextView tvYear;
    @Bind(R.id.line_top)
    View lineTop;
    @Bind(R.id.vp_calendar)
    YQMViewPager vpCalendar;
    @Bind(R.id.layout_week)
    LinearLayout layoutWeek;
    @Bind(R.id.line_bottom)
    View lineBottom;

    private LayoutInflater mInflate;

    private View rootView;

    private CalendarPagerAdapter pagerAdapter;

    /**
     * Shared state for the pager, the header and the arrows; currentPosition is the selected month
     * index.
     */
    private CalendarViewModel viewModel;


    public CalendarView(Context context) {
        super(context);
        init(context);
    }

    public CalendarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    private void init(Context context) {
        mInflate = LayoutInflater.from(context);
        // The layout is inflated without a parent and then added to this LinearLayout to fill it,
        // so the params below take the place of the root's own layout_ attributes.
        rootView = mInflate.inflate(R.layout.layout_calendar, null);
        // Binding must happen before the adapter is set below, because vpCalendar is one of the
        // bound fields.
        ButterKnife.bind(this, rootView);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(rootView, lp);

        pagerAdapter = new CalendarPagerAdapter(mInflate);
        vpCalendar.setAdapter(pagerAdapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The page listener is registered only while the view is attached, so page changes made
        // while detached do not update the header.
        vpCalendar.addOnPageChangeListener(onPageChangeListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        vpCalendar.removeOnPageChangeListener(onPageChangeListener);
    }

    public void setDatas(CalendarViewModel calendarViewModel) {
        viewModel = calendarViewModel;
        notifyDataSetChanged();
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            viewModel.currentPosition = position;
            notifyHeadUI();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void notifyDataSetChanged() {
        // setData makes the pager rebuild every page, and then the header is refreshed for the
        // current position.
        pagerAdapter.setData(viewModel.monthViewModels);
        notifyHeadUI();
    }

    private void notifyHeadUI() {
        // currentPosition must be a valid index into monthViewModels, or get throws.
        MonthViewModel monthViewModel = viewModel.monthViewModels.get(viewModel.currentPosition);
        tvMonth.setText(monthViewModel.month);
        tvMonthCh.setText(monthViewModel.monthChn);
        tvYear.setText(monthViewModel.year);

        updateArrowUI();
    }

    private void updateArrowUI() {
        viewModel.changeArrowState();
        // A hidden arrow also loses its click listener; at position 0 the left arrows have none,
        // so onClick can never move to -1.
        btnMonthArrowLeft.setOnClickListener(viewModel.isShowLeftArrow ? this : null);
        btnArrowLeft.setOnClickListener(viewModel.isShowLeftArrow ? this : null);
        // INVISIBLE keeps the arrows' space, so the header text does not shift when an arrow
        // hides.
        btnMonthArrowLeft.setVisibility(viewModel.isShowLeftArrow ? View.VISIBLE : View.INVISIBLE);
        btnArrowLeft.setVisibility(viewModel.isShowLeftArrow ? View.VISIBLE : View.INVISIBLE);
        btnMonthArrowRight.setOnClickListener(viewModel.isShowRightArrow ? this : null);
        btnArrowRight.setOnClickListener(viewModel.isShowRightArrow ? this : null);
        btnMonthArrowRight.setVisibility(viewModel.isShowRightArrow ? View.VISIBLE : View.INVISIBLE);
        btnArrowRight.setVisibility(viewModel.isShowRightArrow ? View.VISIBLE : View.INVISIBLE);
        btnArrowRight.setImageResource(viewModel.rightArrowResId);
        btnMonthArrowRight.setImageResource(viewModel.rightArrowResId);
        btnMonthArrowLeft.setImageResource(viewModel.leftArrowResId);
        btnArrowLeft.setImageResource(viewModel.leftArrowResId);
    }

    public void setCalendarDayItemClickListener(CalendarDayItemClickListener listener) {
        pagerAdapter.setCalendarDayItemClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_arrow_left:
            case R.id.btn_month_arrow_left:
                viewModel.currentPosition--;
                break;
            case R.id.btn_arrow_right:
            case R.id.btn_month_arrow_right:
                viewModel.currentPosition++;
                break;
            default:
                break;
        }
        // setCurrentItem fires onPageSelected when the page actually changes, and that redraws the
        // header. For example, tapping right at position 1 sets 2, selects page 2 and hides the
        // right arrows.
        vpCalendar.setCurrentItem(viewModel.currentPosition);
    }

    public CalendarPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    public YQMViewPager getVpCalendar() {
        return vpCalendar;
    }
}
