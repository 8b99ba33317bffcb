// Stand-in for FlycoDialog (com.flyco.dialog.widget.ActionSheetDialog): a stand-in written from the app's callers,
// not the library's code. A real android.app.Dialog at the bottom of the screen, built in code (no layout files).
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.entity.DialogMenuItem;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.utils.CornerUtils;

import java.util.ArrayList;

/**
 * 底部菜单对话框：可选标题、菜单项列表和“取消”按钮；点击菜单项回调其下标（从0开始）
 */
public class ActionSheetDialog extends Dialog {

    private final ArrayList<DialogMenuItem> items;
    private final LinearLayout ll_container;
    private final TextView tv_title;
    private final ListView lv;
    private final TextView tv_cancel;
    private int itemTextColor = Color.parseColor("#303030");
    private OnOperItemClickL onOperItemClickL;

    /**
     * The animateView argument is ignored in this stub; in the library it is the view that is
     * animated while the sheet shows and hides.
     */
    public ActionSheetDialog(Context context, ArrayList<DialogMenuItem> items, View animateView) {
        super(context);
        this.items = items == null ? new ArrayList<DialogMenuItem>() : items;

        int padding = dp2px(10);
        ll_container = new LinearLayout(context);
        ll_container.setOrientation(LinearLayout.VERTICAL);
        ll_container.setPadding(padding, padding, padding, padding);

        LinearLayout ll_sheet = new LinearLayout(context);
        ll_sheet.setOrientation(LinearLayout.VERTICAL);
        ll_sheet.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.WHITE, dp2px(5)));

        tv_title = new TextView(context);
        tv_title.setGravity(Gravity.CENTER);
        tv_title.setTextColor(Color.parseColor("#8F8F8F"));
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.5f);
        tv_title.setPadding(padding, padding, padding, padding);
        ll_sheet.addView(tv_title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        lv = new ListView(context);
        lv.setAdapter(new ItemAdapter());
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onOperItemClickL != null) {
                    onOperItemClickL.onOperItemClick(parent, view, position, id);
                } else {
                    dismiss();
                }
            }
        });
        ll_sheet.addView(lv, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll_container.addView(ll_sheet, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tv_cancel = new TextView(context);
        tv_cancel.setText("取消");
        tv_cancel.setGravity(Gravity.CENTER);
        tv_cancel.setTextColor(itemTextColor);
        tv_cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.5f);
        tv_cancel.setPadding(padding, dp2px(14), padding, dp2px(14));
        tv_cancel.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.WHITE, dp2px(5)));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = dp2px(7);
        ll_container.addView(tv_cancel, cancelParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(ll_container);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** 是否显示标题 */
    public ActionSheetDialog isTitleShow(boolean isTitleShow) {
        tv_title.setVisibility(isTitleShow ? View.VISIBLE : View.GONE);
        return this;
    }

    /** 标题 */
    public ActionSheetDialog title(String title) {
        tv_title.setText(title);
        return this;
    }

    /** 菜单项文字颜色 */
    public ActionSheetDialog itemTextColor(int itemTextColor) {
        this.itemTextColor = itemTextColor;
        tv_cancel.setTextColor(itemTextColor);
        ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
        return this;
    }

    /** 标题字号（sp） */
    public ActionSheetDialog titleTextSize_SP(float titleTextSize_SP) {
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize_SP);
        return this;
    }

    /** 菜单列表的布局动画，null表示无动画 */
    public ActionSheetDialog layoutAnimation(LayoutAnimationController layoutAnimation) {
        lv.setLayoutAnimation(layoutAnimation);
        return this;
    }

    /** 菜单项点击回调 */
    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        this.onOperItemClickL = onOperItemClickL;
    }

    private int dp2px(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 菜单项：图标（resId不为0时）和文字 */
    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            DialogMenuItem item = items.get(position);
            tv.setText(item.operName);
            tv.setTextColor(itemTextColor);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.5f);
            tv.setGravity(Gravity.CENTER);
            int padding = dp2px(14);
            tv.setPadding(padding, padding, padding, padding);
            tv.setCompoundDrawablesWithIntrinsicBounds(item.resId, 0, 0, 0);
            return tv;
        }
    }
}
