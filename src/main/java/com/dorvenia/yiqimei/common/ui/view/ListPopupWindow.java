/*
 * Shows a dropdown popup whose content is a vertical list of icon-and-text rows, one per
 * PopListItemViewModel, with one-pixel divider lines between them. The constructor sets up the
 * window and builds the rows through notifyItems, and setData swaps the list and builds them
 * again. Every row shares one click listener. It reads the item id stored as the row's tag and
 * passes it to the registered OnPopListItemClickListener, if one is set.
 */
package com.dorvenia.yiqimei.common.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvenia.framework.ui.viewmodel.ViewModel;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.utils.DisplayUtil;

import java.util.List;

public class ListPopupWindow extends PopupWindow {

    /** 上下文 */
    protected Context context;
    /** 布局加载器 */
    protected LayoutInflater mInflater;
    /** 列表数据 */
    protected List<PopListItemViewModel> itemViewModels;
    /**
     * Container that the rows and dividers are added to; it is looked up inside the inflated popup
     * layout.
     */
    protected LinearLayout layoutList;
    protected View mContentView;
    /** 分割线的内边距 */
    private int padding = DisplayUtil.convertDIP2PX(3);
    /** item点击事件监听 */
    private OnPopListItemClickListener listItemClickListener;

    public ListPopupWindow(Context context, List<PopListItemViewModel> itemViewModels) {
        super(context);
        this.context = context;
        this.itemViewModels = itemViewModels;
        mInflater = LayoutInflater.from(context);
        mContentView = mInflater.inflate(R.layout.layout_pop_list, null);
        layoutList = (LinearLayout) mContentView.findViewById(R.id.layout_list);

        setContentView(mContentView);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        // An empty background drawable is set so the popup can react to touches outside it and
        // dismiss; without a background, older platform versions ignore outside touches.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);

        // Field initializers such as padding and onClickListener have already run at this point,
        // so the rows built here get a working listener.
        notifyItems();
    }

    public void setData(List<PopListItemViewModel> itemViewModels) {
        this.itemViewModels = itemViewModels;
        notifyItems();
    }

    /**
     * 设置item点击监听
     * @param listItemClickListener
     */
    public void setOnPopListItemClickListener(OnPopListItemClickListener listItemClickListener) {
        this.listItemClickListener = listItemClickListener;
    }

    /**
     * Rebuilds all rows from itemViewModels, which must be non-null; an empty list leaves the
     * container empty. A divider follows every row except the last, so three items give five
     * children: row, line, row, line, row.
     */
    public void notifyItems() {
        layoutList.removeAllViews();
        int i = 0;
        for (PopListItemViewModel viewModel : itemViewModels) {
            View view = mInflater.inflate(R.layout.layout_pop_list_item, null);

            ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            TextView tv_text = (TextView) view.findViewById(R.id.tv_text);

            iv_icon.setImageResource(viewModel.iconResId);
            tv_text.setText(viewModel.text);
            // The id is boxed into the tag so the shared listener can tell the rows apart; onClick
            // unboxes it again.
            view.setTag(Integer.valueOf(viewModel.id));
            view.setOnClickListener(onClickListener);

            layoutList.addView(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != itemViewModels.size() - 1) {
                View line = mInflater.inflate(R.layout.layout_common_line_horizontal, null);
                line.setPadding(padding, 0, padding, 0);
                layoutList.addView(line, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            }

            i++;
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listItemClickListener != null) {
                listItemClickListener.onItemClick((Integer) v.getTag());
            }
        }
    };

    /**
     * 列表item视图模型
     */
    public static class PopListItemViewModel extends ViewModel {

        public PopListItemViewModel(int id, int iconResId, String text) {
            this.id = id;
            this.iconResId = iconResId;
            this.text = text;
        }

        public int id;
        public int iconResId;
        public String text;
    }

    /**
     * 列表item点击事件接口
     */
    public interface OnPopListItemClickListener {
        void onItemClick(int id);
    }
}
