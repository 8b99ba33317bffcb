/*
 * A fixed-height pull-to-refresh header that builds its own small spinner and label in code and
 * shows one of three prompts. PullRefreshLayout drives it: onPull switches between the normal and
 * ready prompts as the pull distance crosses the header height, and startRefresh enters the
 * refreshing state and calls the listener. The listener's owner then calls stopRefresh, which
 * resets the state and asks the parent layout to animate the header away. While refreshing,
 * isRefreshing makes the parent refuse new pulls.
 */
package com.dorvenia.yiqimei.common.ui.view.pullable.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新的头部View，放在PullRefreshLayout中；显示“下拉刷新/释放立即刷新/正在刷新”，
 * 下拉超过自身高度松手后回调OnRefreshListener，刷新结束调用stopRefresh收起。
 */
public class BaseHeaderView extends LinearLayout {
    static final int STATE_NORMAL = 0;
    static final int STATE_READY = 1;
    static final int STATE_REFRESHING = 2;

    private final int headerHeight;
    private final ProgressBar progressBar;
    private final TextView textView;
    /**
     * Starts at -1 so the constructor's setState(STATE_NORMAL) is not skipped by the equality
     * check, and the label text gets set.
     */
    private int state = -1;
    private OnRefreshListener onRefreshListener;

    public BaseHeaderView(Context context) {
        this(context, null);
    }

    public BaseHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // This is 60dp in pixels, for example 180px at density 3. The same value is both the
        // measured height and the pull distance needed to refresh.
        headerHeight = (int) (60 * density);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        LayoutParams progressParams = new LayoutParams((int) (20 * density), (int) (20 * density));
        progressParams.rightMargin = (int) (8 * density);
        addView(progressBar, progressParams);

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(0xFF999999);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setState(STATE_NORMAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度固定，下拉超过该高度松手即刷新
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
    }

    /**
     * 设置刷新监听
     */
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * 结束刷新，收起头部
     */
    public void stopRefresh() {
        setState(STATE_NORMAL);
        ViewParent parent = getParent();
        // The header scrolls back only when it is a direct child of PullRefreshLayout; otherwise
        // only the prompt resets.
        if (parent instanceof PullRefreshLayout) {
            ((PullRefreshLayout) parent).scrollBack();
        }
    }

    /**
     * 刷新需要下拉的距离
     */
    int getRefreshHeight() {
        return headerHeight;
    }

    boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    /**
     * 下拉中，根据是否超过刷新距离切换提示
     */
    void onPull(int offset) {
        // For example, with a 180px header an offset of 179 shows the normal prompt and an offset
        // of 180 shows the ready prompt.
        setState(offset >= headerHeight ? STATE_READY : STATE_NORMAL);
    }

    /**
     * 开始刷新并回调监听
     */
    void startRefresh() {
        setState(STATE_REFRESHING);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    private void setState(int newState) {
        // Skips redundant updates, so the repeated onPull calls during a drag touch the views only
        // when the state actually changes.
        if (state == newState) {
            return;
        }
        state = newState;
        switch (newState) {
            case STATE_READY:
                progressBar.setVisibility(GONE);
                textView.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                progressBar.setVisibility(VISIBLE);
                textView.setText("正在刷新...");
                break;
            default:
                progressBar.setVisibility(GONE);
                textView.setText("下拉刷新");
                break;
        }
    }

    /**
     * 刷新回调
     */
    public interface OnRefreshListener {
        void onRefresh(BaseHeaderView headerView);
    }
}
