/*
 * Shows the details of an AchievementBean as a row of date labels, one per entry, and draws the
 * entry flagged isFouced with a highlight background and orange text. The type field, TYPE_DAY or
 * TYPE_MONTH, only decides which caption appears under the last entry and under entries whose date
 * ends in "01". Each holder passes clicks and long clicks on its time label to the single
 * registered OnItemClickListener. getCurrentFouces lets a caller look up the highlighted index.
 */
package com.dorvenia.yiqimei.module.achievement.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.utils.MyDateUtils;
import com.dorvenia.yiqimei.module.achievement.dal.model.AchiExtraBean;
import com.dorvenia.yiqimei.module.achievement.dal.model.AchievementBean;

public class AChiDateAdapter extends RecyclerView.Adapter<AChiDateAdapter.AchiDateViewHolder>
{
    public static final int TYPE_DAY = 0;
    public static final int TYPE_MONTH = 1;

    /**
     * May be null or hold a null details list. getItemCount then returns 0, so onBindViewHolder is
     * never asked to read it.
     */
    private AchievementBean list;
    private Context ctx;
    private OnItemClickListener listener;
    private int type;

    public AChiDateAdapter(Context ctx, AchievementBean list,int type)
    {
        this.ctx = ctx;
        this.list = list;
        this.type = type;
    }

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public int getItemCount()
    {
        return list != null&&list.details!=null ? list.details.size() : 0;
    }

    /**
     * Scans from the start and returns the first flagged index. With no data or no flagged entry
     * it also returns 0, so 0 alone cannot tell "first entry" from "none".
     */
    public int getCurrentFouces()
    {
        if (list != null && list.details != null)
        {
            for (int i = 0; i < list.details.size(); i++)
            {
                AchiExtraBean achiExtraBean = list.details.get(i);
                if (achiExtraBean.isFouced)
                {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(AchiDateViewHolder holder, int position)
    {
        AchiExtraBean dateBean = list.details.get(position);
        holder.tv_time.setText(dateBean.dateShow);
        String date = dateBean.date;

        if (dateBean.isFouced)
        {
            holder.tv_time.setBackgroundResource(R.drawable.shape_achi_date_yuan_bg);
            holder.tv_time.setTextColor(ctx.getResources().getColor(R.color.orange25));
        } else
        {
            // Holders are recycled, so the unfocused branch has to clear the background (resource
            // 0) and reset the color. Otherwise a row could keep a previous item's highlight.
            holder.tv_time.setBackgroundResource(0);
            holder.tv_time.setTextColor(ctx.getResources().getColor(R.color.white_50p));
        }

        // This is checked before the "01" test, so the last entry gets 今日 or 当月 even when its date
        // also ends in 01.
        if (position == list.details.size() - 1)
        {
            holder.tv_extra.setVisibility(View.VISIBLE);
            if(type==TYPE_DAY)
            {
                holder.tv_extra.setText("今日");
            }else
            {
                holder.tv_extra.setText("当月");
            }
        } else if (date.endsWith("01"))
        {
            // For a date ending in 01, day mode parses it as yyyyMMdd and shows its month through
            // MyDateUtils. Month mode shows the first four characters, e.g. 202401 gives 2024.
            holder.tv_extra.setVisibility(View.VISIBLE);
            if(type==TYPE_DAY)
            {
                holder.tv_extra.setText(MyDateUtils.getMonthOfDate(MyDateUtils.getString2Date(date,"yyyyMMdd")));
            }else
            {
                holder.tv_extra.setText(date.substring(0,4));
            }
        } else
        {
            // INVISIBLE rather than GONE keeps the space the caption takes in the layout.
            holder.tv_extra.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public AchiDateViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new AchiDateViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_achi_date, parent, false));
    }

    @Override
    public long getItemId(int position)
    {
        // Only delegates. The default returns RecyclerView.NO_ID, so items have no stable ids.
        return super.getItemId(position);
    }

    public class AchiDateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
    {
        public TextView tv_time;
        public TextView tv_extra;

        public AchiDateViewHolder(View view)
        {
            super(view);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_extra = (TextView) view.findViewById(R.id.tv_extra);
            tv_time.setOnClickListener(this);
            tv_time.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            if (listener != null)
            {
                listener.onItemClick(v, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v)
        {
            // With no listener it returns false, which leaves the long click unconsumed. Otherwise
            // the listener's return value decides.
            return listener != null ? listener.onItemLongClick(v, getAdapterPosition()) : false;
        }
    }

    public interface OnItemClickListener
    {
        void onItemClick(View view, int position);

        boolean onItemLongClick(View view, int position);
    }

}
