/*
 * Adapter with no view that only records the pull offset, clamped so a pull-down adapter never
 * goes below 0 and a pull-up adapter never goes above 0.
 */
package com.yz.pullablelayout.header;

import android.view.View;

import com.yz.pullablelayout.PullableAdapter;

/**
 * 功能:下拉或上拉具有弹性的适配器 <br>
 */
public class FlexiableAdapter implements PullableAdapter {
    private boolean isPullDown;
    private int scrollY;

    public FlexiableAdapter(boolean isPullDown) {
        this.isPullDown = isPullDown;
    }

    /**
     * Example: a pull-down adapter given -30 stores 0, and given 45.7 stores 45 after the int
     * cast; mState is ignored.
     */
    @Override
    public void onUpdateUI(float scrollY, byte mState) {
        //下拉时不小于0,上拉时不大于0
        this.scrollY = (int) (
                (isPullDown && scrollY < 0 || (!isPullDown && scrollY > 0)) ? 0 : scrollY);
    }

    @Override
    public int getCurrentScrollY() {
        return scrollY;
    }

    /**
     * Returns null, as there is no view to attach.
     */
    @Override
    public View getAttchView() {
        return null;
    }
}
