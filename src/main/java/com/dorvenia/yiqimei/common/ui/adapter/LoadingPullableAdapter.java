/*
 * Contract for a load-more view: loading state callbacks, its view, and whether more data remains.
 */
package com.dorvenia.yiqimei.common.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface LoadingPullableAdapter {
    void onSuccess();

    void onFailue();

    void onLoadingData();

    View getView(ViewGroup parent);

    /**
     * 是否还有更多数据可以加载
     */
    void setHasMoreData(boolean hasMoredata);
}
