// Stand-in for FlycoDialog (com.flyco.dialog.widget.internal.BaseAlertDialog): a stand-in written from the app's
// callers, not the library's code. A real android.app.Dialog whose views are built in code (no layout files).
package com.flyco.dialog.widget.internal;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.utils.CornerUtils;

/**
 * 提示对话框基类：标题、内容和左/中/右三个按钮在构造时创建，由子类在onCreateView中摆放。
 * <p>
 * 按钮个数（btnNum）：1 = 只显示中间按钮；2 = 中间 + 右边；3 = 左、中、右。
 * setOnBtnClickL 的第1个回调属于右边按钮，第2个属于中间按钮，第3个属于左边按钮。
 */
public abstract class BaseAlertDialog<T extends BaseAlertDialog<T>> extends Dialog {

    protected LinearLayout ll_container;
    protected TextView tv_title;
    protected TextView tv_content;
    protected LinearLayout ll_btns;
    protected TextView tv_btn_left;
    protected TextView tv_btn_middle;
    protected TextView tv_btn_right;

    protected int titleTextColor = Color.parseColor("#DE000000");
    protected int contentTextColor = Color.parseColor("#8a000000");
    protected int leftBtnTextColor = Color.parseColor("#383838");
    protected int rightBtnTextColor = Color.parseColor("#468ED0");
    protected int middleBtnTextColor = Color.parseColor("#00796B");
    protected int bgColor = Color.WHITE;
    protected float titleTextSize_SP = 18f;
    protected float contentTextSize_SP = 16f;
    protected float cornerRadius_DP = 3f;

    protected int btnNum = 2;
    protected boolean isTitleShow = true;

    private OnBtnClickL onBtnLeftClickL;
    private OnBtnClickL onBtnMiddleClickL;
    private OnBtnClickL onBtnRightClickL;

    public BaseAlertDialog(Context context) {
        super(context);
        ll_container = new LinearLayout(context);
        ll_container.setOrientation(LinearLayout.VERTICAL);

        tv_title = new TextView(context);
        tv_content = new TextView(context);

        ll_btns = new LinearLayout(context);
        ll_btns.setOrientation(LinearLayout.HORIZONTAL);
        ll_btns.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

        tv_btn_left = createButton(context, "取消");
        tv_btn_middle = createButton(context, "确定");
        tv_btn_right = createButton(context, "取消");

        tv_btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButton(onBtnLeftClickL);
            }
        });
        tv_btn_middle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButton(onBtnMiddleClickL);
            }
        });
        tv_btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButton(onBtnRightClickL);
            }
        });
        applyBtnNum();
    }

    private TextView createButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        int padding = dp2px(12);
        button.setPadding(padding, padding, padding, padding);
        button.setClickable(true);
        return button;
    }

    /** 有回调时交给回调，没有回调时关闭对话框 */
    private void onButton(OnBtnClickL l) {
        if (l != null) {
            l.onBtnClick();
        } else {
            dismiss();
        }
    }

    /** 子类创建对话框内容 */
    public abstract View onCreateView();

    /** 显示前设置颜色、字号和背景 */
    public void setUiBeforShow() {
        tv_title.setTextColor(titleTextColor);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize_SP);
        tv_content.setTextColor(contentTextColor);
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize_SP);
        tv_btn_left.setTextColor(leftBtnTextColor);
        tv_btn_middle.setTextColor(middleBtnTextColor);
        tv_btn_right.setTextColor(rightBtnTextColor);
        ll_container.setBackgroundDrawable(CornerUtils.cornerDrawable(bgColor, dp2px(cornerRadius_DP)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        View view = onCreateView();
        setUiBeforShow();
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.88f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** 是否显示标题 */
    @SuppressWarnings("unchecked")
    public T isTitleShow(boolean isTitleShow) {
        this.isTitleShow = isTitleShow;
        tv_title.setVisibility(isTitleShow ? View.VISIBLE : View.GONE);
        return (T) this;
    }

    /** 标题 */
    @SuppressWarnings("unchecked")
    public T title(String title) {
        tv_title.setText(title);
        return (T) this;
    }

    /** 内容 */
    @SuppressWarnings("unchecked")
    public T content(String content) {
        tv_content.setText(content);
        return (T) this;
    }

    /** 按钮个数：1 中间；2 中间+右边；3 左、中、右 */
    @SuppressWarnings("unchecked")
    public T btnNum(int btnNum) {
        // Any value is taken here, and 0 or less hides the whole button row; the library accepts
        // only 1 to 3 and throws IllegalStateException otherwise.
        this.btnNum = btnNum;
        applyBtnNum();
        return (T) this;
    }

    private void applyBtnNum() {
        ll_btns.setVisibility(btnNum > 0 ? View.VISIBLE : View.GONE);
        tv_btn_middle.setVisibility(btnNum >= 1 ? View.VISIBLE : View.GONE);
        tv_btn_right.setVisibility(btnNum >= 2 ? View.VISIBLE : View.GONE);
        tv_btn_left.setVisibility(btnNum >= 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * 按钮回调：第1个属于右边按钮，第2个属于中间按钮，第3个属于左边按钮
     */
    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        // This stub accepts any number of callbacks, including none, and ignores extras past
        // three; the library throws IllegalStateException unless one to three are given.
        onBtnRightClickL = onBtnClickLs.length > 0 ? onBtnClickLs[0] : null;
        onBtnMiddleClickL = onBtnClickLs.length > 1 ? onBtnClickLs[1] : null;
        onBtnLeftClickL = onBtnClickLs.length > 2 ? onBtnClickLs[2] : null;
    }

    /** dp转px */
    protected int dp2px(float dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
