/*
 * Relative layout that turns large vertical resizes into keyboard show and hide callbacks on one
 * optional listener. The whole decision lives in onSizeChanged, so it reacts only when the window
 * is resized for the keyboard.
 */
package com.dorvenia.yiqimei.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 监听软键盘弹出/收起的根布局：窗口为adjustResize时，键盘弹出会使布局变矮，收起会恢复高度。
 */
public class KeyboardListenLayout extends RelativeLayout {
    /**
     * 高度变化超过该值（100dp）才认为是键盘引起的
     */
    private final int minKeyboardHeight;
    /**
     * Optional; while null, size changes are ignored.
     */
    private OnKeyboardStateChanged onKeyboardStateChanged;

    public KeyboardListenLayout(Context context) {
        this(context, null);
    }

    public KeyboardListenLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardListenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Threshold in pixels, fixed at construction; e.g. density 3 gives 300px.
        minKeyboardHeight = (int) (100 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 设置键盘状态监听
     */
    public void setOnkeyboardStateChangedListener(OnKeyboardStateChanged onKeyboardStateChanged) {
        this.onKeyboardStateChanged = onKeyboardStateChanged;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 首次布局（oldh为0）或宽度变化（如旋转屏幕）不是键盘引起的
        if (oldh == 0 || w != oldw || onKeyboardStateChanged == null) {
            return;
        }
        // Example at density 2 (a 200px threshold): shrinking from 1800 to 1200 px reports show,
        // growing back reports hide, and a 150px change reports nothing.
        if (oldh - h > minKeyboardHeight) {
            onKeyboardStateChanged.onShow();
        } else if (h - oldh > minKeyboardHeight) {
            onKeyboardStateChanged.onHide();
        }
    }

    /**
     * 软键盘状态回调
     */
    public interface OnKeyboardStateChanged {
        /** 键盘弹出 */
        void onShow();

        /** 键盘收起 */
        void onHide();
    }
}
