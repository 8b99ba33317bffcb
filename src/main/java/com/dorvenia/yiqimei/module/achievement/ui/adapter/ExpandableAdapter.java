/*
 * Shows a two-level list in a RecyclerView from one flat list of AchiExpandableItem, where items
 * with type 1 are parents and all others are children. Tapping a parent row that has children
 * either splices its childObjects into the list right after it or removes them again. The exact
 * changed range is reported to the RecyclerView, so only those rows update. Each parent's
 * isExpanded records its current state and drives both the click branch and the icon drawn on
 * bind.
 */
package com.dorvenia.yiqimei.module.achievement.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.module.achievement.dal.model.AchiExpandableItem;

import java.util.List;

public class ExpandableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Kept by reference, so expand and collapse modify the caller's list itself. The children in
     * the list are the same objects held in their parent's childObjects.
     */
    private List<AchiExpandableItem> itemsList;

    private static final int VIEW_TYPE_PARENT = 0;
    private static final int VIEW_TYPE_CHILD = 1;

    public ExpandableAdapter(List<AchiExpandableItem> itemsList)
    {
        this.itemsList = itemsList;
    }

    public void setData(List<AchiExpandableItem> itemsList)
    {
        // Swaps the list without any notify call, so the RecyclerView shows the new data only
        // after the caller notifies it.
        this.itemsList=itemsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The literal 0 here is VIEW_TYPE_PARENT, as returned by getItemViewType.
        return viewType == 0 ?
                new ParentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.expandable_item_parent, parent, false)) :
                new ChildViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.expandable_item_child, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof ParentViewHolder)
        {
            ParentViewHolder expandableItemParentViewHolder = (ParentViewHolder) holder;
            onBindParentViewHolder(expandableItemParentViewHolder, position);
        } else
        {
            ChildViewHolder expandableItemParentViewHolder = (ChildViewHolder) holder;
            onBindChildViewHolder(expandableItemParentViewHolder, position);
        }
    }

    public void onBindParentViewHolder(ParentViewHolder expandableItemParentViewHolder, int position)
    {
        AchiExpandableItem mAchiExpandableItem = itemsList.get(position);

        // An isEnpty item keeps its row but hides its content with INVISIBLE, so it still takes up
        // space.
        if(mAchiExpandableItem.isEnpty)
        {
            expandableItemParentViewHolder.rl_item.setVisibility(View.INVISIBLE);
        }else
        {
            expandableItemParentViewHolder.rl_item.setVisibility(View.VISIBLE);
        }
        expandableItemParentViewHolder.tv_title.setText(mAchiExpandableItem.title);
        expandableItemParentViewHolder.tv_achi.setText(mAchiExpandableItem.sumperf);
        expandableItemParentViewHolder.tv_ticheng.setText("提成 "+mAchiExpandableItem.sumcomm);
        expandableItemParentViewHolder.tv_percent.setText(mAchiExpandableItem.percent);

        // The toggle icon is shown only for parents with at least one child.
        if (mAchiExpandableItem.childObjects != null && mAchiExpandableItem.childObjects.size() > 0)
        {
            expandableItemParentViewHolder.iv_icon.setVisibility(View.VISIBLE);
        } else
        {
            expandableItemParentViewHolder.iv_icon.setVisibility(View.INVISIBLE);
        }

        // The icon is set from isExpanded on every bind. onClick changes only the holder it ran
        // in, and recycled holders keep their old images.
        if (mAchiExpandableItem.isExpanded)
        {
            expandableItemParentViewHolder.iv_icon.setImageResource(R.drawable.icon_stop);
        } else
        {
            expandableItemParentViewHolder.iv_icon.setImageResource(R.drawable.icon_open);
        }
    }

    public void onBindChildViewHolder(ChildViewHolder expandableItemParentViewHolder, int position)
    {
        // Children use the same title, sumperf and percent fields as parents but show no
        // commission.
        AchiExpandableItem mAchiExpandableItem = itemsList.get(position);
        expandableItemParentViewHolder.tv_item_name.setText(mAchiExpandableItem.title);
        expandableItemParentViewHolder.tv_achi.setText(mAchiExpandableItem.sumperf);
        expandableItemParentViewHolder.tv_percent.setText(mAchiExpandableItem.percent);
    }

    @Override
    public int getItemCount()
    {
        return itemsList != null ? itemsList.size() : 0;
    }


    @Override
    public int getItemViewType(int position)
    {
        // type 1 marks a parent. Any other value, including 0, is drawn as a child.
        return itemsList.get(position).type == 1 ? VIEW_TYPE_PARENT : VIEW_TYPE_CHILD;
    }

    public class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public TextView tv_title;
        public ImageView iv_icon;
        public TextView tv_percent;
        public TextView tv_achi;
        public TextView tv_ticheng;
        public RelativeLayout rl_item;

        public ParentViewHolder(View view)
        {
            super(view);
            rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            tv_percent = (TextView) view.findViewById(R.id.tv_percent);
            tv_achi = (TextView) view.findViewById(R.id.tv_achi);
            tv_ticheng = (TextView) view.findViewById(R.id.tv_ticheng);
            // Every view in the parent row, not just the icon, toggles the group.
            rl_item.setOnClickListener(this);
            tv_title.setOnClickListener(this);
            iv_icon.setOnClickListener(this);
            tv_percent.setOnClickListener(this);
            tv_achi.setOnClickListener(this);
            tv_ticheng.setOnClickListener(this);
        }


        @Override
        public void onClick(View v)
        {
            AchiExpandableItem achiExpandableItem = itemsList.get(getAdapterPosition());

            // A parent without children ignores the tap, so its isExpanded never changes.
            if (achiExpandableItem.childObjects == null || achiExpandableItem.childObjects.size() == 0)
            {
                return;
            }

            if (achiExpandableItem.isExpanded)
            {
                // Collapse reads the count before removal and the parent's index after it. With
                // the parent at 2 and three children at 3 to 5, rows 3 to 5 are reported as
                // removed. removeAll drops every list element equal to any child, not only the
                // block after the parent.
                int count = achiExpandableItem.childObjects.size();
                itemsList.removeAll(achiExpandableItem.childObjects);
                int index = itemsList.indexOf(achiExpandableItem);
                notifyItemRangeRemoved(index + 1, count);
                iv_icon.setImageResource(R.drawable.icon_open);
                achiExpandableItem.isExpanded = false;
            } else
            {
                List<AchiExpandableItem> children = achiExpandableItem.childObjects;
                // Expand puts the children right after the parent. For example, a parent at 2 with
                // three children fills positions 3 to 5, and later rows shift down by three.
                int index = itemsList.indexOf(achiExpandableItem);
                itemsList.addAll(index + 1, children);
                notifyItemRangeInserted(index + 1, children.size());
                iv_icon.setImageResource(R.drawable.icon_stop);
                // The flag flips after the list change, so the next tap takes the other branch and
                // later binds draw the matching icon.
                achiExpandableItem.isExpanded = true;
            }
        }
    }


    public class ChildViewHolder extends RecyclerView.ViewHolder
    {
        public TextView tv_item_name;
        public TextView tv_percent;
        public TextView tv_achi;

        public ChildViewHolder(View view)
        {
            super(view);
            tv_item_name = (TextView) view.findViewById(R.id.tv_item_name);
            tv_percent = (TextView) view.findViewById(R.id.tv_percent);
            tv_achi = (TextView) view.findViewById(R.id.tv_achi);
        }
    }

}
