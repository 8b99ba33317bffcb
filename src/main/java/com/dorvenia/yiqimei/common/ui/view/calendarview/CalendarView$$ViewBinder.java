/*
 * Connects each @Bind field of a CalendarView to the matching view inside the source passed to
 * ButterKnife.bind, which for CalendarView is the inflated layout_calendar root. bind looks up
 * every id with findRequiredView and casts the result to the field's type. findRequiredView fails
 * with the quoted field description when an id is absent. unbind sets the same fields back to
 * null.
 */
package com.dorvenia.yiqimei.common.ui.view.calendarview;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.view.YQMViewPager;

public class CalendarView$$ViewBinder<T extends CalendarView> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The local view is reused for each lookup; only the field assignment keeps the result.
		view = finder.findRequiredView(source, R.id.btn_arrow_left, "field 'btnArrowLeft'");
		target.btnArrowLeft = finder.castView(view, R.id.btn_arrow_left, "field 'btnArrowLeft'");
		view = finder.findRequiredView(source, R.id.btn_arrow_right, "field 'btnArrowRight'");
		target.btnArrowRight = finder.castView(view, R.id.btn_arrow_right, "field 'btnArrowRight'");
		view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth'");
		target.tvMonth = finder.castView(view, R.id.tv_month, "field 'tvMonth'");
        view = finder.findRequiredView(source, R.id.btn_month_arrow_left, "field 'btnMonthArrowLeft'");
        target.btnMonthArrowLeft = finder.castView(view, R.id.btn_month_arrow_left, "field 'btnMonthArrowLeft'");
        view = finder.findRequiredView(source, R.id.tv_month_ch, "field 'tvMonthCh'");
        target.tvMonthCh = finder.castView(view, R.id.tv_month_ch, "field 'tvMonthCh'");
        view = finder.findRequiredView(source, R.id.btn_month_arrow_right, "field 'btnMonthArrowRight'");
        target.btnMonthArrowRight = finder.castView(view, R.id.btn_month_arrow_right, "field 'btnMonthArrowRight'");
        view = finder.findRequiredView(source, R.id.tv_year, "field 'tvYear'");
        target.tvYear = finder.castView(view, R.id.tv_year, "field 'tvYear'");
        view = finder.findRequiredView(source, R.id.line_top, "field 'lineTop'");
        // lineTop and lineBottom are plain View fields, so no cast is needed.
        target.lineTop = view;
        view = finder.findRequiredView(source, R.id.vp_calendar, "field 'vpCalendar'");
        // vpCalendar is cast to YQMViewPager, so the layout must declare that class for
        // vp_calendar.
        target.vpCalendar = finder.castView(view, R.id.vp_calendar, "field 'vpCalendar'");
        view = finder.findRequiredView(source, R.id.layout_week, "field 'layoutWeek'");
        target.layoutWeek = finder.castView(view, R.id.layout_week, "field 'layoutWeek'");
        view = finder.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
        target.lineBottom = view;
    }

    @Override
    public void unbind(T target) {
        // Clearing every field drops the references to the views, so this CalendarView no longer
        // holds the layout's views through these fields.
        target.btnArrowLeft = null;
        target.btnArrowRight = null;
        target.tvMonth = null;
        target.btnMonthArrowLeft = null;
        target.tvMonthCh = null;
        target.btnMonthArrowRight = null;
        target.tvYear = null;
        target.lineTop = null;
        target.vpCalendar = null;
        target.layoutWeek = null;
        target.lineBottom = null;
    }
}
