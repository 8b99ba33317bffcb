/*
 * Header that shows pull progress and refresh status in one inflated view, and keeps the pull
 * distance as that view's layout height. The ready height is taken from the view's first measured
 * height. onUpdateUI resizes the view and writes a percentage prompt while idle or ready.
 * onLoading and onCompleted replace the text during and after a refresh.
 */
package com.yz.pullablelayout.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.yz.pullablelayout.PullableConstants;
import com.yz.pullablelayout.PullableLoadAdapter;
import com.yz.pullablelayout.R;

/**
 * 功能:刷新样式的适配器 <br>
 */
public class RefreshAdapter implements PullableLoadAdapter, PullableConstants {
    View container;
    Context context;
    TextView tvText;
    /**
     * Natural height of the header, set on the first layout pass; it is 0 until then.
     */
    int readySize;

    public RefreshAdapter(Context context) {
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflated with no parent, so the view only gets layout params once it is added to one;
        // onUpdateUI and getCurrentScrollY use those params.
        container = LayoutInflater.from(context).inflate(R.layout.layout_refresh, null);
        tvText = (TextView) container.findViewById(R.id.tv_text);
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {//准备好的一个高度
                // The first layout pass gives the inflated height. The header is then resized to
                // that height in the idle state, and the listener is removed so later height
                // changes do not reset readySize.
                readySize = container.getMeasuredHeight();
                onUpdateUI(readySize, STATE_IDLE);
                container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    public void onUpdateUI(float scrollY, byte mState) {
        if (scrollY < 0) {
            scrollY = 0;
        }
        // Example: a readySize of 120 and a scrollY of 90 give a rate of 0.75, shown as 75%.
        // Before the first layout readySize is 0, and the float division gives Infinity or NaN
        // instead of throwing.
        float rate = scrollY / getReadyScrollY();
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // The layout height is the only store of the pull distance; getCurrentScrollY reads it
        // back.
        layoutParams.height = (int) scrollY;
        container.setLayoutParams(layoutParams);
        // While refreshing or completed, the text is left to onLoading and onCompleted, but the
        // height still changes.
        if (!(mState == 3 || mState == 2)) {//正在刷新,完成状态
            //处理UI样式
            if (mState == 5) {//准刷新状态
                tvText.setText("松开后开始刷新..." + (int) (rate * 100) + "%");
            } else {//下拉刷新状态
                tvText.setText("继续下拉后刷新..." + (int) (rate * 100) + "%");
            }
        }

    }

    @Override
    public int getCurrentScrollY() {
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        return layoutParams.height;
    }

    @Override
    public int getReadyScrollY() {
        return readySize;
    }

    @Override
    public void onLoading() {//正在刷新
        tvText.setText("正在刷新...");
    }

    @Override
    public void onCompleted(boolean isSucess) {//刷新成功,刷新失败
        if (isSucess) {
            tvText.setText("刷新成功...");
        } else {
            tvText.setText("刷新失败...");
        }
    }

    @Override
    public View getAttchView() {
        return container;
    }
}
