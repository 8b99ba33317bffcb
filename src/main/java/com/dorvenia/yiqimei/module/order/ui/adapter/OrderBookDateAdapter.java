/*
 * Turns DayViewModel items into fixed-size date cells, each showing a weekday string and a
 * month-day string and highlighted when selected. onCreateViewHolder gives every cell the computed
 * width and DATE_ITEM_HEIGHT. onBindViewHolder redraws the selection state and both texts on every
 * bind, then passes the holder to the base class's click wiring.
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

public class OrderBookDateAdapter extends
        BaseRecyclerAdapter<DayViewModel, OrderBookDateAdapter.ViewHolder> {

    public static final int DATE_ITEM_HEIGHT = DisplayUtil
            .convertDIP2PX(46);

    /**
     * Cell width is the screen width minus DisplayUtil.convertDIP2PX(18), divided by 5.5 and
     * truncated. For example, screenW 1080 and a converted margin of 54 give (1080 - 54) / 5.5 =
     * 186.5, so 186 pixels.
     */
    private int width = (int) ((DisplayUtil.screenW
            - DisplayUtil.convertDIP2PX(18) * 1.0f) / 5.5);

    public OrderBookDateAdapter(LayoutInflater mInflate) {
        super(mInflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        DayViewModel dayViewModel = getItem(position);
        viewHolder.itemView.setSelected(dayViewModel.isSelected);
        // INVISIBLE rather than GONE keeps the marker's space, so cell contents do not shift when
        // selection changes. Both branches are set because holders are reused.
        viewHolder.lineSelected.setVisibility(dayViewModel.isSelected ? View.VISIBLE
                : View.INVISIBLE);
        viewHolder.tvWeek.setText(dayViewModel.formatWeek);
        viewHolder.tvDate.setText(dayViewModel.formatMDDate);
        // Resource 0 clears the background, removing a gray highlight left by an earlier selected
        // bind of this holder.
        viewHolder.itemView
                .setBackgroundResource(dayViewModel.isSelected ? R.color.gray_10
                        : 0);
        setOnItemClickListener(viewHolder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        // Inflating without a parent ignores the layout root's own size attributes, so the size is
        // set explicitly below.
        View view = mInflater.inflate(R.layout.item_order_booking_date, null);

        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(width,
                DATE_ITEM_HEIGHT);
        view.setLayoutParams(lp);

        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_week)
        TextView tvWeek;
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.line_selected)
        View lineSelected;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
