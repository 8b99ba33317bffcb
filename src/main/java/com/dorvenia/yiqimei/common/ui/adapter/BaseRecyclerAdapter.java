/*
 * Generic base for RecyclerView adapters that holds the item list, a layout inflater, an optional
 * item click listener and a free tag, while subclasses create and bind the view holders. setData
 * stores the list and then calls onSetDataCompleted, which by default refreshes every row. An
 * override of that hook should keep the refresh. Item count and getItem treat a null list as
 * empty.
 */
package com.dorvenia.yiqimei.common.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvenia.yiqimei.common.ui.interfaces.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * 基Adapter类
 */

public abstract class BaseRecyclerAdapter<VIEWMODEL, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * 各自的所需要的数据
     */
    protected List<VIEWMODEL> datas;

    /**
     * 打气筒用于加载view
     */
    protected LayoutInflater mInflater;

    /**
     * 监听
     */
    protected OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    /**
     * 可携带的信息(你行你上,看着办)
     */
    protected Object tag;

    public BaseRecyclerAdapter(LayoutInflater mInflater) {
        this.mInflater = mInflater;
    }

    /**
     * 设置监听
     */
    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    /**
     * 设置数据
     */
    public void setData(List<VIEWMODEL> datas) {
        // The caller's list is kept by reference, so later edits to it only show after another
        // notify call.
        this.datas = datas;
        onSetDataCompleted();
    }

    /**
     * 获取数据
     */
    public List<VIEWMODEL> datas() {
        return datas;
    }

    /**
     * 设置完成数据之后
     */
    protected void onSetDataCompleted() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows.
        return (datas == null || datas.size() <= 0) ? 0 : datas.size();
    }

    /**
     * 获取条目
     */
    public VIEWMODEL getItem(int position) {
        // For a list of 3 items, position 3 returns null instead of throwing.
        return (datas != null && datas.size() > 0 && position < datas.size()) ? datas.get(position) : null;
    }

    @Override
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public abstract void onBindViewHolder(VH holder, int position);

    /**
     * 设置tag
     */
    public void setTag(Object object) {
        this.tag = object;
    }

    /**
     * 设置条目点击事件
     */
    protected void setOnItemClickListener(final RecyclerView.ViewHolder viewHolder, final int position) {
        // With no listener set at this point, the row gets no click handler, so set the listener
        // before rows are bound.
        if (onRecyclerViewItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time, not the holder's current adapter
                    // position.
                    onRecyclerViewItemClickListener.onItemClick((ViewGroup) viewHolder.itemView.getParent(), viewHolder.itemView, position);
                }
            });
        }
    }
}
