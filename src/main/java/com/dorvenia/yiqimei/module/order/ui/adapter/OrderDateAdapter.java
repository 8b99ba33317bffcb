/*
 * Turns DayViewModel items into calendar-style day cells, each showing a weekday and a day number.
 * Every cell gets the shared static width, applied at bind time. The day number is styled by a
 * three-way choice, checked in order: selected, then current day, then plain. The two text colors
 * start from the orange1 and white resources and can be replaced through the setters.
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
import com.dorvenia.yiqimei.common.utils.DisplayUtil;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.DayViewModel;

public class OrderDateAdapter extends
        BaseRecyclerAdapter<DayViewModel, OrderDateAdapter.ViewHolder> {

    /**
     * This is computed once at class initialization as 78% of the screen width split into 7 cells.
     * For example, screenW 1080 gives (1080 - 237.6) / 7 ≈ 120.3, truncated to 120.
     */
    public static final int width = (int) ((DisplayUtil.screenW - DisplayUtil.screenW * 0.22f) / 7);
    private int currentDayColor;
    private int normalDayColor;

    public OrderDateAdapter(LayoutInflater mInflater) {
        super(mInflater);
        currentDayColor = mInflater.getContext().getResources()
                .getColor(R.color.orange1);
        normalDayColor = mInflater.getContext().getResources()
                .getColor(R.color.white);
    }

    /**
     * The new color applies only to rows bound after the call, because this class triggers no
     * redraw itself.
     */
    public void setCurrentDayColor(int currentDayColor) {
        this.currentDayColor = currentDayColor;
    }

    public void setNormalDayColor(int normalDayColor) {
        this.normalDayColor = normalDayColor;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.itemView
                .getLayoutParams();
        // Items are inflated without a parent, so a holder can reach its bind with no layout
        // params yet and gets new ones with WRAP_CONTENT height. Otherwise the existing params
        // only get the width.
        if (layoutParams != null) {
            layoutParams.width = width;
        } else {
            layoutParams = new RecyclerView.LayoutParams(width,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            viewHolder.itemView.setLayoutParams(layoutParams);
        }

        DayViewModel dayViewModel = getItem(position);
        viewHolder.tvWeek.setText(dayViewModel.week);
        viewHolder.tvDay.setText(dayViewModel.day);

        // Selection wins over the current day, so a day that is both gets the circle with
        // normalDayColor. The else branch resets background and color so a reused holder shows
        // nothing from its previous row.
        if(dayViewModel.isSelected) {
            viewHolder.tvDay.setBackgroundResource(R.drawable.icon_order_date_circle);
            viewHolder.tvDay.setTextColor(normalDayColor);
        } else if(dayViewModel.isCurrentDay) {
            viewHolder.tvDay.setBackgroundResource(R.drawable.icon_order_date_today);
            viewHolder.tvDay.setTextColor(currentDayColor);
        } else {
            viewHolder.tvDay.setBackgroundResource(0);
            viewHolder.tvDay.setTextColor(normalDayColor);
        }
        setOnItemClickListener(viewHolder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        View view = mInflater.inflate(R.layout.item_order_date, null);
        return new ViewHolder(view);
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
