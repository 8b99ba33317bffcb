/*
 * Gives a ViewPager no pages until addFragment is called, then a day page and a month page.
 * addFragment flips the count from 0 to 2 and notifies the pager, which then asks getItem for both
 * positions.
 */
package com.dorvenia.yiqimei.module.achievement.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorvenia.yiqimei.module.achievement.ui.fragments.AchiDayFragment;
import com.dorvenia.yiqimei.module.achievement.ui.fragments.AchiMonthFragment;

/**
 * 业绩首页的ViewPager适配器：日、月数据都加载完后通过addFragment添加两页，第0页为日业绩，第1页为月业绩
 */
public class AchievementHomeAdapter extends FragmentPagerAdapter
{
    /**
     * 是否已添加日、月两页
     */
    private boolean isAdded;

    public AchievementHomeAdapter(FragmentManager fm)
    {
        super(fm);
    }

    /**
     * 添加日、月两页（只在日、月数据都存在后调用，重复调用无效）
     */
    public void addFragment()
    {
        if (!isAdded)
        {
            isAdded = true;
            notifyDataSetChanged();
        }
    }

    @Override
    public Fragment getItem(int position)
    {
        // Each call builds a new fragment; any position other than 0 gives the month page.
        return position == 0 ? new AchiDayFragment() : new AchiMonthFragment();
    }

    @Override
    public int getCount()
    {
        return isAdded ? 2 : 0;
    }
}
