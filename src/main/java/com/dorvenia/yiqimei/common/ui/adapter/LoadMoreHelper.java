/*
 * Adds paging to a RecyclerView: it wraps the given adapter with a footer row, installs the
 * wrapper on the view and asks the listener for the next page when that footer row shows. Three
 * states (idle, loading, failed) and the hasMore flag decide when a load may start: only idle with
 * more data triggers one, and a failed load waits for a tap on the footer. The caller drives it
 * with setHasMore after each page and stopLoadMore when a load ends. Both may post a fresh
 * visibility check, since a short page can leave the footer on screen with no scroll event.
 */
package com.dorvenia.yiqimei.common.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yz.pullablelayout.BaseHeadFootAdapter;
import com.yz.pullablelayout.PullableLoadLayout;

/**
 * 列表加载更多的辅助类：用BaseHeadFootAdapter包装列表的adapter并设置给RecyclerView，
 * 最后一行是加载更多的footer。滚动到footer且还有更多数据时回调onLoadMore，
 * 加载失败后点击footer重试。
 */
public class LoadMoreHelper {
    /**
     * IDLE allows an automatic load, LOADING blocks new ones until stopLoadMore, FAILED waits for
     * a footer tap.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_FAILED = 2;

    private final RecyclerView recyclerView;
    private final BaseHeadFootAdapter headFootAdapter;
    private final PullableLoadLayout.OnLoadMoreListener onLoadMoreListener;
    private final LoadingPullableAdapter footer;
    /**
     * Starts false, so nothing loads until setHasMore(true) is called.
     */
    private boolean hasMore = false;
    private int state = STATE_IDLE;

    /**
     * A single shared instance, so postCheck can cancel a pending check before queueing another.
     */
    private final Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            checkLoadMore();
        }
    };

    public LoadMoreHelper(RecyclerView recyclerView, RecyclerView.Adapter adapter,
                          PullableLoadLayout.OnLoadMoreListener onLoadMoreListener) {
        this.recyclerView = recyclerView;
        this.onLoadMoreListener = onLoadMoreListener;
        this.headFootAdapter = new BaseHeadFootAdapter(adapter);
        this.footer = new LoadMoreFooter(recyclerView.getContext());
        View footerView = footer.getView(recyclerView);
        // Taps retry only in FAILED with more data; in any other state the footer ignores clicks.
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 加载失败时点击重试
                if (state == STATE_FAILED && hasMore) {
                    startLoad();
                }
            }
        });
        headFootAdapter.addFooter(footerView);
        // The footer starts collapsed to zero height until more data is announced.
        footer.setHasMoreData(false);
        // The wrapper is set on the view, so layout-manager positions count the footer and any
        // headers, which checkLoadMore relies on.
        recyclerView.setAdapter(headFootAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 滚动及布局完成（dx、dy为0）后都会回调
                checkLoadMore();
            }
        });
    }

    /**
     * 包装后的adapter（可添加头部，item数量含头部和footer）
     */
    public BaseHeadFootAdapter getAdapter() {
        return headFootAdapter;
    }

    /**
     * 加载结束
     *
     * @param success 是否成功；失败时footer显示点击重试
     */
    public void stopLoadMore(boolean success) {
        // Success returns to IDLE and posts a check, so a page too short to fill the screen
        // triggers the next load with no scroll; e.g. 5 rows filling half the screen leave the
        // footer visible and loading goes on.
        if (success) {
            state = STATE_IDLE;
            if (hasMore) {
                footer.onSuccess();
            }
            postCheck();
        } else {
            // FAILED blocks automatic loads; only a footer tap starts a new one.
            state = STATE_FAILED;
            footer.onFailue();
        }
    }

    /**
     * 设置是否还有更多数据
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // Also clears a FAILED or LOADING state.
        state = STATE_IDLE;
        footer.setHasMoreData(hasMore);
        if (hasMore) {
            postCheck();
        }
    }

    private void postCheck() {
        // Removing first leaves at most one queued check, however often this is called.
        recyclerView.removeCallbacks(checkRunnable);
        recyclerView.post(checkRunnable);
    }

    /**
     * footer可见、还有更多且当前未在加载时开始加载
     */
    private void checkLoadMore() {
        // Scroll callbacks keep arriving during a load; this guard prevents a second one.
        if (!hasMore || state != STATE_IDLE) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Other layout managers never trigger automatic loading.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // The footer is the last position, getItemCount() - 1; e.g. 20 items plus the footer give
        // 21, so loading starts once position 20 shows. NO_POSITION, when nothing is laid out, is
        // skipped.
        if (last != RecyclerView.NO_POSITION && last >= headFootAdapter.getItemCount() - 1) {
            // 布局过程中回调，延后通知，避免在布局中修改adapter
            state = STATE_LOADING;
            // The state changes before the post, so checks that arrive before the listener runs
            // see LOADING and return.
            footer.onLoadingData();
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    onLoadMoreListener.onLoadMore();
                }
            });
        }
    }

    /**
     * Used for the tap retry, which comes from a click rather than a layout pass, so the listener
     * is called directly.
     */
    private void startLoad() {
        state = STATE_LOADING;
        footer.onLoadingData();
        onLoadMoreListener.onLoadMore();
    }

    /**
     * 加载更多的footer：加载中显示进度，失败显示点击重试，没有更多时不显示内容
     */
    private static class LoadMoreFooter implements LoadingPullableAdapter {
        private final LinearLayout layout;
        private final ProgressBar progressBar;
        private final TextView textView;

        /**
         * Builds the footer in code: a centered row at least 48dp tall with a 20dp spinner, an 8dp
         * gap and grey 14sp text; dp values are multiplied by density, e.g. 48dp at density 2 is
         * 96px.
         */
        LoadMoreFooter(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER);
            layout.setMinimumHeight((int) (48 * density));
            // Params are set here because setHasMoreData and show change their height before the
            // view is ever attached.
            layout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams((int) (20 * density), (int) (20 * density));
            progressParams.rightMargin = (int) (8 * density);
            layout.addView(progressBar, progressParams);
            textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(0xFF999999);
            layout.addView(textView);
        }

        @Override
        public void onSuccess() {
            // Shows the same text and spinner as onLoadingData.
            show("加载中...", true);
        }

        @Override
        public void onFailue() {
            // Hides the spinner and shows the tap-to-retry text.
            show("加载失败，点击重试", false);
        }

        @Override
        public void onLoadingData() {
            show("加载中...", true);
        }

        @Override
        public View getView(ViewGroup parent) {
            return layout;
        }

        @Override
        public void setHasMoreData(boolean hasMoredata) {
            if (hasMoredata) {
                show("加载中...", true);
            } else {
                // 没有更多时footer不占高度
                layout.getLayoutParams().height = 0;
                // The row stays in the adapter as the last position, so checkLoadMore can still
                // see it; hasMore being false is what stops the load.
                layout.setVisibility(View.INVISIBLE);
                layout.requestLayout();
            }
        }

        private void show(String text, boolean isLoading) {
            // Restores WRAP_CONTENT after a collapse; requestLayout runs only when the height
            // actually changes.
            if (layout.getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                layout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layout.requestLayout();
            }
            layout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            textView.setText(text);
        }
    }
}
