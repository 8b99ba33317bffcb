/*
 * A FrameLayout that lays one state view (loading, error, empty or no-data) over its single
 * content child, or removes it to reveal the content. Each state view is created lazily on first
 * use, given the loading background and made clickable so it covers the content and takes its
 * touches. showingView records the one overlay currently added: each show method returns early if
 * the same view already shows, and otherwise removes the old overlay before adding the new one.
 * The error, empty and no-data views share layout_load_error and reach its children through a
 * ViewHolder kept as the view's tag.
 */
package com.dorvenia.yiqimei.common.ui.view.loadinghelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.R;

public class LoadingHelperLayout extends FrameLayout implements LoadingHelperUIManager {

    // ============== Variables ================
    private static final LayoutParams LAYOUT_PARAMS_MM = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    private LayoutInflater mInflate;

    private View contentView;
    private View loadingView;
    private View errorView;
    private View emptyView;
    private View noDataView;
    /**
     * The overlay currently added as a child, or null when only the content is visible; at most
     * one overlay is attached at a time.
     */
    private View showingView;
    private OnRetryClickListener onRetryClickListener;
    /**
     * Read only when a state view is first created, so a later change through
     * setLoadingBackgroundRes affects only views not built yet.
     */
    private int loadingBackgroundRes = R.color.white_gray3;

    public LoadingHelperLayout(Context context) {
        super(context);
        init(context, null);
    }

    public LoadingHelperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated XML may hold at most the content view; two or more children throw.
        if(getChildCount() > 1) {
            throw new IllegalArgumentException();
        }

        // With no children, contentView stays null unless setContentView is called.
        if(getChildCount() == 1) {
            contentView = getChildAt(0);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        mInflate = LayoutInflater.from(context);
    }

    /**
     * Sets the background and makes the view clickable, so taps are consumed here instead of
     * reaching the content below.
     */
    private void hideContent(View view) {
        view.setBackgroundResource(loadingBackgroundRes);
        view.setClickable(true);
    }

    /**
     * The content child is never removed; taking the overlay away is what shows it. The removed
     * overlay stays in its field for reuse.
     */
    @Override public void showContent() {
        if(showingView != null) {
            removeView(showingView);
            showingView = null;
        }
    }

    @Override public void showEmpty() {
        // A repeated call while the empty view shows does nothing.
        if(showingView != null && showingView == emptyView) {
            return;
        }
        if(showingView != null) {
            removeView(showingView);
        }
        checkEmptyViewInstance();
        addView(emptyView, LAYOUT_PARAMS_MM);

        showingView = emptyView;
    }

    @Override public void showError(String errorText) {
        // A second showError while the error view shows returns here, so a new errorText is not
        // applied.
        if(showingView != null && showingView == errorView) {
            return;
        }
        if(showingView != null) {
            removeView(showingView);
        }
        checkErrorViewInstance();
        if(!(errorView.getTag() instanceof ViewHolder)) {
            // A custom error view set through setErrorView is shown as is, without the error text.
        } else if(!StrUtil.isEmpty(errorText)) {
            getViewHodlder(errorView).tvText.setText(errorText);
        } else {
            getViewHodlder(errorView).tvText.setText(getResources().getString(R.string.error_normal));
        }
        addView(errorView, LAYOUT_PARAMS_MM);

        showingView = errorView;
    }

    @Override public void showLoading(String loadingText) {
        if(showingView != null && showingView == loadingView) {
            return;
        }
        if(showingView != null) {
            removeView(showingView);
        }
        checkLoadingViewInstance();
        // Only the built-in NormalLoadingLayout receives the text; with an empty loadingText it
        // keeps whatever text it already had.
        if(loadingView instanceof NormalLoadingLayout) {
            NormalLoadingLayout normalLoadingLayout = ((NormalLoadingLayout)loadingView);
            if(!StrUtil.isEmpty(loadingText)) {
                normalLoadingLayout.setProgressText(loadingText);
            }
        }
        addView(loadingView, LAYOUT_PARAMS_MM);

        showingView = loadingView;
    }

    @Override public void showNoData(String nodataText) {
        if(showingView != null && showingView == noDataView) {
            return;
        }
        if(showingView != null) {
            removeView(showingView);
        }
        checkNoDataViewInstance();
        // Unlike showError, there is no tag check here, so the no-data view is expected to carry a
        // ViewHolder tag.
        if(!StrUtil.isEmpty(nodataText)) {
            getViewHodlder(noDataView).tvText.setText(nodataText);
        } else {
            getViewHodlder(noDataView).tvText.setText(getResources().getString(R.string.error_nodata_normal));
        }
        addView(noDataView, LAYOUT_PARAMS_MM);

        showingView = noDataView;
    }

    private void checkEmptyViewInstance() {
        if(emptyView == null) {
            // Inflated without a parent; its layout params come later from addView. The empty view
            // reuses the error layout with the retry button hidden.
            emptyView = mInflate.inflate(R.layout.layout_load_error, null);
            hideContent(emptyView);
            // The tag must be set before any getViewHodlder call, which reads it back.
            emptyView.setTag(new ViewHolder(emptyView, false));

            getViewHodlder(emptyView).ivIcon.setImageResource(R.drawable.icon_progress_0);
        }
    }

    private void checkErrorViewInstance() {
        if(errorView == null) {
            errorView = mInflate.inflate(R.layout.layout_load_error, null);
            hideContent(errorView);
            errorView.setTag(new ViewHolder(errorView, true));

            getViewHodlder(errorView).ivIcon.setImageResource(R.drawable.icon_error_net);
            // The listener field is read at click time, so setOnRetryClickListener takes effect
            // even after this view exists.
            getViewHodlder(errorView).btnRetry.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onRetryClickListener != null) {
                        onRetryClickListener.onRetryClicked(v);
                    }
                }
            });
        }
    }

    private void checkLoadingViewInstance() {
        if(loadingView == null) {
            // The default loading view is built in code rather than inflated, which is why
            // showLoading can recognise it by type.
            loadingView = new NormalLoadingLayout(getContext());
            hideContent(loadingView);
        }
    }

    private void checkNoDataViewInstance() {
        if(noDataView == null) {
            noDataView = mInflate.inflate(R.layout.layout_load_error, null);
            hideContent(noDataView);
            noDataView.setTag(new ViewHolder(noDataView, false));

            getViewHodlder(noDataView).ivIcon.setImageResource(R.drawable.icon_error_nodata);
            // Initial text; showNoData overwrites it on every first display.
            getViewHodlder(noDataView).tvText.setText(R.string.error_nodata_normal);
        }
    }

    /**
     * Casts the view's tag, so it returns null for an untagged view.
     */
    private ViewHolder getViewHodlder(View view) {
        return (ViewHolder)view.getTag();
    }

    /**
     * These setters only store the reference. A view passed in skips lazy creation, so it gets no
     * loading background, clickability or ViewHolder tag, and a view already on screen is not
     * removed.
     */
    public void setContentView(View contentView) {
        this.contentView = contentView;
    }
    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
    }
    public View getContentView() {
        return contentView;
    }
    public View getLoadingView() {
        return loadingView;
    }
    public View getErrorView() {
        return errorView;
    }
    public void setErrorView(View errorView) {
        this.errorView = errorView;
    }
    public View getEmptyView() {
        return emptyView;
    }
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }
    public View getNoDataView() {
        return noDataView;
    }
    public void setNoDataView(View noDataView) {
        this.noDataView = noDataView;
    }
    public void setLoadingBackgroundRes(int backgroundRes) {
        this.loadingBackgroundRes = backgroundRes;
    }
    public void setOnRetryClickListener(OnRetryClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }

    /**
     * Built only by the check methods. Butter Knife fills the fields from the root, and the retry
     * button's visibility is fixed once: only the error view passes true.
     */
    static class ViewHolder {
        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.tv_text)
        TextView tvText;
        @Bind(R.id.btn_retry)
        Button btnRetry;
        ViewHolder(View root, boolean isRetryEnable) {
            ButterKnife.bind(this, root);
            btnRetry.setVisibility(isRetryEnable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Called with the retry button as the view when it is clicked on the error view.
     */
    public interface OnRetryClickListener {
        void onRetryClicked(View view);
    }
}
