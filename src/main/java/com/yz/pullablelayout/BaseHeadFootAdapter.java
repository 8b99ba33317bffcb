package com.yz.pullablelayout;

import android.support.v4.util.SimpleArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter的包装类，用来添加头部view和底部view
 * Add header view and footer view.
 *
 */
public class BaseHeadFootAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The negative header type and positive footer type keep apart from each other; the wrapped
     * adapter's own view types must avoid the header and footer types counted up from both values.
     */
    private final static int ITEM_TYPE_HEADER = -1000;
    private final static int ITEM_TYPE_FOOTER = 1000;

    private RecyclerView.Adapter adapter; //使用的adapter / Real adapter
    private SimpleArrayMap<Integer, MoreViewHolder> headerViewsMap = new SimpleArrayMap<>();    //储存的header view
    private SimpleArrayMap<Integer, MoreViewHolder> footerViewsMap = new SimpleArrayMap<>();    //储存的footer view

    public BaseHeadFootAdapter(RecyclerView.Adapter adapter) {
        setWrapAdapter(adapter);
    }

    private RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        // Holds the outer adapter so the callbacks below forward to it and not to the wrapped one.
        BaseHeadFootAdapter headfootAdapter = BaseHeadFootAdapter.this;

        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Positions are forwarded unchanged, without adding the header count.
            headfootAdapter.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            headfootAdapter.notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            headfootAdapter.notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // itemCount is dropped, so only a single-item move is forwarded.
            headfootAdapter.notifyItemMoved(fromPosition, toPosition);
        }
    };

    /**
     * Add header view to the {@HeadFootAdapter} 、
     * 添加Head
     */
    public void addHeader(View headView) {
        // Keys start at -1000 and grow with map size: the first header is -1000, the second -999.
        headerViewsMap.put(headerViewsMap.size() - 1000, new MoreViewHolder(headView));
    }

    /**
     * Add footer view to the ${HeadFootAdapter}
     * 添加Footer
     */
    public void addFooter(View footView) {
        // Keys start at 1000: the first footer is 1000, the second 1001.
        footerViewsMap.put(footerViewsMap.size() + 1000, new MoreViewHolder(footView));
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Positions 0 to headerCount-1 are headers, the next adapter.getItemCount() are wrapped
        // items, and the rest are footers. With 2 headers and 5 items, position 6 maps to wrapped
        // position 4 and position 7 is a footer.
        if (position < headerViewsMap.size()) {
            viewType = ITEM_TYPE_HEADER + position;
        } else if (position < adapter.getItemCount() + headerViewsMap.size()) {
            viewType = adapter.getItemViewType(position - headerViewsMap.size());
        } else {
            viewType = ITEM_TYPE_FOOTER + position - headerViewsMap.size() - adapter.getItemCount();
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + headerViewsMap.size() + footerViewsMap.size();
    }

    /**
     * The number of footer
     */
    public int getFooterSize() {
        return footerViewsMap.size();
    }

    /**
     * The number of header
     */
    public int getHeaderSize() {
        return headerViewsMap.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Header and footer holders are already bound to their views, so only wrapped items are
        // bound, shifted back by the header count.
        if (!(viewHolder instanceof MoreViewHolder)) {
            adapter.onBindViewHolder(viewHolder, position - getHeaderSize());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;

        if (headerViewsMap.containsKey(viewType)) {
            // Each header or footer has its own type, keyed to its holder.
            holder = headerViewsMap.get(viewType);
        } else if (footerViewsMap.containsKey(viewType)) {
            holder = footerViewsMap.get(viewType);
        } else {
            holder = adapter.onCreateViewHolder(viewGroup, viewType);
        }

        return holder;
    }

    /**
     * Set the adapter that is needed to use.
     * 设置需要包装的Adapter
     */
    public void setWrapAdapter(RecyclerView.Adapter adapter) {
        // A null adapter is ignored and the current one kept; the observer moves from the old
        // adapter to the new one so updates are not forwarded twice.
        if (adapter != null) {
            if (this.adapter != null) {
                this.adapter.unregisterAdapterDataObserver(observer);
            }

            this.adapter = adapter;
            this.adapter.registerAdapterDataObserver(observer);
        }
    }

    /**
     * Wraps a fixed header or footer view so onBindViewHolder can tell it apart from wrapped
     * items.
     */
    private static class MoreViewHolder extends RecyclerView.ViewHolder {
        public MoreViewHolder(View itemView) {
            super(itemView);
        }
    }
}
