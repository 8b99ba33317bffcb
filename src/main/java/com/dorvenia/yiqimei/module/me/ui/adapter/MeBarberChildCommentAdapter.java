/*
 * Adapter for the nested reply list under a comment. Each row is a plain TextView built in code,
 * and binding copies text, colour and bold style from a BarberCommentViewModel.
 */
package com.dorvenia.yiqimei.module.me.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvenia.yiqimei.common.ui.adapter.BaseRecyclerAdapter;
import com.dorvenia.yiqimei.common.utils.DisplayUtil;
import com.dorvenia.yiqimei.module.me.ui.viewmodel.BarberCommentViewModel;

public class MeBarberChildCommentAdapter extends BaseRecyclerAdapter<BarberCommentViewModel, RecyclerView.ViewHolder> {

    /**
     * Converted from 3 dp once, when the class loads, and reused for every row.
     */
    static final int SIZE_PADDING_TOP_BOTTOM = DisplayUtil.convertDIP2PX(3);

    public MeBarberChildCommentAdapter(LayoutInflater mInflater) {
        super(mInflater);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BarberCommentViewModel viewModel = getItem(position);
        TextView textView = (TextView) viewHolder.itemView;
        TextPaint textPaint = textView.getPaint();
        // Set on every bind, true or false, because a recycled row keeps its paint's previous bold
        // state.
        textPaint.setFakeBoldText(viewModel.isBold);
        textView.setText(viewModel.childItemShowText);
        textView.setTextColor(viewModel.childItemTextColor);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        TextView tvContnent = new TextView(viewGroup.getContext());
        RecyclerView.LayoutParams linearLayoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);

        // Horizontal padding is 10 raw pixels and is not converted, unlike the vertical padding.
        tvContnent.setPadding(10, SIZE_PADDING_TOP_BOTTOM, 10, SIZE_PADDING_TOP_BOTTOM);

        tvContnent.setLayoutParams(linearLayoutParams);

        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(tvContnent) {
        };
    }
}
