/*
 * Draws the details of an AchievementBean as a bar chart of dates. Each entry is a bar image whose
 * top padding shrinks it in proportion to its value against the list's maximum for the metric
 * chosen by dataType. The bar height h is shared by every holder: it stays 0 until the first
 * holder's bar is laid out, is then stored once, and notifyDataSetChanged rebinds all rows so
 * their paddings use it. Binding also highlights the isFouced entry, turns negative performance
 * bars red, and adds a caption under the last entry and under entries whose date ends in "01".
 * Clicks and long clicks on a bar or its time label go to the single OnItemClickListener.
 */
package com.dorvenia.yiqimei.module.achievement.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.utils.MyDateUtils;
import com.dorvenia.yiqimei.common.utils.NumberUtil;
import com.dorvenia.yiqimei.module.achievement.dal.model.AchiExtraBean;
import com.dorvenia.yiqimei.module.achievement.dal.model.AchievementBean;

public class AChiDetailDateAdapter extends RecyclerView.Adapter<AChiDetailDateAdapter.AchiDateViewHolder>
{
    /**
     * getPaddingTop switches on the literal values 0 to 5, which must stay equal to these
     * constants.
     */
    public static final int DAY_YEJI = 0;
    public static final int DAY_RENCI = 1;
    public static final int DAY_KEDANJIA = 2;
    public static final int MONTH_YEJI = 3;
    public static final int MONTH_RENCI = 4;
    public static final int MONTH_KEDANJIA = 5;

    private AchievementBean listInfo;
    private Context ctx;
    private OnItemClickListener listener;
    private int dataType;//0 业绩;1人次;2客单价(按日);3,4,5 同上(按月)

    /**
     * While h is 0, getPaddingHight returns 0 in every case. Bars are therefore drawn with no top
     * padding until the first layout fills h in.
     */
    private int h;//最大高度

    public AChiDetailDateAdapter(Context ctx, AchievementBean listInfo, int dataType)
    {
        this.ctx = ctx;
        this.listInfo = listInfo;
        this.dataType = dataType;
    }

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public int getItemCount()
    {
        return listInfo != null&&listInfo.details!=null ? listInfo.details.size() : 0;
    }

    public int getCurrentFouces()
    {
        if (listInfo != null && listInfo.details != null)
        {
            for (int i = 0; i < listInfo.details.size(); i++)
            {
                AchiExtraBean achiExtraBean = listInfo.details.get(i);
                if (achiExtraBean.isFouced)
                {
                    return i;
                }
            }
        }
        return 0;
    }

    private int getPaddingTop(AchiExtraBean achiExtraBean)
    {
        int paddingHight;
        // The day and month variants read the same fields; only the summary and the matching list
        // maximum differ per metric. An unknown dataType gets padding h, so the whole bar height
        // is padding.
        switch (dataType)
        {
            case 0:
                paddingHight = getPaddingHight(achiExtraBean.performance.summary, listInfo.maxperformance);
                break;
            case 1:
                paddingHight = getPaddingHight(achiExtraBean.customers.summary, listInfo.maxcustomnum);
                break;
            case 2:
                paddingHight = getPaddingHight(achiExtraBean.perprice.summary, listInfo.maxperprice);
                break;
            case 3:
                paddingHight = getPaddingHight(achiExtraBean.performance.summary, listInfo.maxperformance);
                break;
            case 4:
                paddingHight = getPaddingHight(achiExtraBean.customers.summary, listInfo.maxcustomnum);
                break;
            case 5:
                paddingHight = getPaddingHight(achiExtraBean.perprice.summary, listInfo.maxperprice);
                break;
            default:
                paddingHight = h;
                break;
        }
        return paddingHight;
    }

    //按当前值占最大值的比例算出柱子顶部留空的高度
    private int getPaddingHight(String current, String total)
    {
        int i;
        // A missing value or a missing maximum gives full padding h, so the whole bar height is
        // padding.
        if(TextUtils.isEmpty(current) || TextUtils.isEmpty(total))
        {
            return h;
        }
        // Absolute values are used, so a negative performance is sized by its magnitude. Only its
        // red image, set in onBindViewHolder, marks it as negative.
        int ia = Math.abs(NumberUtil.stringNum2Int(current));
        int ia1 = Math.abs(NumberUtil.stringNum2Int(total));
        // A value at or above the maximum gets no padding, which draws a full bar. The ia > 0 test
        // sends 0 against 0 to the ia == 0 branch instead.
        if (ia >= ia1 && ia > 0)
        {
            i = 0;
        }
        else if (ia == 0)
        {
            i = h;
        } else
        {
            // Here 0 < ia < ia1, so ia1 is not 0. Example: h = 200, ia = 30, ia1 = 120 gives 200 -
            // 6000 / 120 = 150 of padding, leaving a 50 pixel bar. Multiplying first matters under
            // integer division, because 30 / 120 alone would be 0.
            i = h - h * ia / ia1;
        }
        return i;
    }

    @Override
    public void onBindViewHolder(AchiDateViewHolder holder, int position)
    {
        AchiExtraBean achiExtraBean = listInfo.details.get(position);
        holder.tv_time.setText(achiExtraBean.dateShow);

        //取数据对应pading的高度
        holder.iv_bar.setPadding(0,getPaddingTop(achiExtraBean),0,0);

        // Every branch resets the background, text color, arrow and image, because a recycled
        // holder may still show another item's focus state.
        if (achiExtraBean.isFouced)
        {
            holder.tv_time.setBackgroundResource(R.drawable.shape_achi_date_yuan_bg);
            holder.tv_time.setTextColor(ctx.getResources().getColor(R.color.orange25));
            holder.iv_arrow_up.setVisibility(View.VISIBLE);
            holder.iv_bar.setImageResource(R.drawable.shape_achi_date_bar);
        } else
        {
            holder.tv_time.setBackgroundResource(0);
            holder.tv_time.setTextColor(ctx.getResources().getColor(R.color.white_50p));
            holder.iv_arrow_up.setVisibility(View.INVISIBLE);
            holder.iv_bar.setImageResource(R.drawable.shape_achi_date_bar_bg);
        }
        // This runs after the focus branch. In performance modes a negative summary therefore
        // replaces whichever bar image was just set with the red one, whether the entry is focused
        // or not.
        if(dataType==DAY_YEJI||dataType==MONTH_YEJI)
        {
            int ps = NumberUtil.stringNum2Int(achiExtraBean.performance.summary);
            if(ps<0)
            {
                holder.iv_bar.setImageResource(R.drawable.shape_achi_date_bar_red);

            }
        }
        String date = achiExtraBean.date;
        // The last entry is checked first. It is captioned 今日 for day types or 本月 for month types,
        // even if its date ends in 01.
        if (position == listInfo.details.size() - 1)
        {
            holder.tv_extra.setVisibility(View.VISIBLE);
            if(dataType==DAY_YEJI||dataType==DAY_RENCI||dataType==DAY_KEDANJIA)
            {
                holder.tv_extra.setText("今日");
            }else
            {
                holder.tv_extra.setText("本月");
            }
            holder.tv_extra.setTextColor(ctx.getResources().getColor(R.color.white_30p));
        } else if (date.endsWith("01"))
        {
            holder.tv_extra.setVisibility(View.VISIBLE);
            if(dataType==DAY_YEJI||dataType==DAY_RENCI||dataType==DAY_KEDANJIA)
            {
                holder.tv_extra.setText(MyDateUtils.getMonthOfDate(MyDateUtils.getString2Date(date,"yyyyMMdd")));
            }else
            {
                // Month types show the first four characters of the date, e.g. 202401 gives 2024.
                holder.tv_extra.setText(date.substring(0,4));
            }
            holder.tv_extra.setTextColor(ctx.getResources().getColor(R.color.white_30p));
        } else
        {
            // INVISIBLE keeps the caption's place in the layout.
            holder.tv_extra.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public AchiDateViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new AchiDateViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_achi_detail_date, parent, false));
    }

    @Override
    public long getItemId(int position)
    {
        return super.getItemId(position);
    }

    public class AchiDateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
    {
        public TextView tv_time;
        public TextView tv_extra;
        public ImageView iv_arrow_up;
        public ImageView iv_bar;

        public AchiDateViewHolder(View view)
        {
            super(view);
            iv_bar = (ImageView) view.findViewById(R.id.iv_bar);
            iv_arrow_up = (ImageView) view.findViewById(R.id.iv_arrow_up);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_extra = (TextView) view.findViewById(R.id.tv_extra);
            iv_bar.setOnClickListener(this);
            tv_time.setOnClickListener(this);
            tv_time.setOnLongClickListener(this);
            iv_bar.setOnLongClickListener(this);

            //首次布局后记下柱子高度并刷新
            ViewTreeObserver viewTreeObserver = iv_bar.getViewTreeObserver();
            // Each holder registers a one-shot listener that removes itself on its first layout.
            // Only the first holder to find h still 0 stores its bar height, and that height is
            // then used for every row.
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout()
                {
                    iv_bar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (h == 0)
                    {
                        h = iv_bar.getHeight();
                        // Rebinds all rows so that paddings computed while h was 0 are redone with
                        // the real height.
                        notifyDataSetChanged();
                    }
                }
            });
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
            return listener != null ? listener.onItemLongClick(v, getAdapterPosition()) : false;
        }
    }

    public interface OnItemClickListener
    {
        void onItemClick(View view, int position);

        boolean onItemLongClick(View view, int position);
    }

}
