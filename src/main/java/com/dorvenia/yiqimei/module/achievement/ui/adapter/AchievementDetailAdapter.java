/*
 * Supplies six fragment pages to a pager. Positions 0 to 2 are the Yeji, Renci and Kedanjia
 * fragments built with getInstans(0), and positions 3 to 5 are the same three built with
 * getInstans(1). getItem builds a fresh instance on each call. Because getItemPosition returns
 * POSITION_NONE, the pager drops and rebuilds every page whenever notifyDataSetChanged is called.
 */
package com.dorvenia.yiqimei.module.achievement.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dorvenia.yiqimei.module.achievement.ui.fragments.AchiBaseDetailFragment;
import com.dorvenia.yiqimei.module.achievement.ui.fragments.AchiKedanjiaFragment;
import com.dorvenia.yiqimei.module.achievement.ui.fragments.AchiRenciFragment;
import com.dorvenia.yiqimei.module.achievement.ui.fragments.AchiYejiFragment;

public class AchievementDetailAdapter extends FragmentStatePagerAdapter
{

    public AchievementDetailAdapter(FragmentManager fm)
    {
        super(fm);
    }

    @Override
    public Fragment getItem(int position)
    {
        AchiBaseDetailFragment fragment;
        switch (position)
        {
            case 0:
                fragment = AchiYejiFragment.getInstans(0);
                break;
            case 1:
                fragment = AchiRenciFragment.getInstans(0);
                break;
            case 2:
                fragment = AchiKedanjiaFragment.getInstans(0);
                break;
            case 3:
                fragment = AchiYejiFragment.getInstans(1);
                break;
            case 4:
                fragment = AchiRenciFragment.getInstans(1);
                break;
            case 5:
                fragment = AchiKedanjiaFragment.getInstans(1);
                break;
            // Only reached for positions outside 0 to 5, which getCount never produces. It falls
            // back to the page 0 fragment.
            default:
                fragment = AchiYejiFragment.getInstans(0);
                break;
        }
        return fragment;
    }


    @Override
    public int getCount()
    {
        return 6;
    }

    @Override
    public int getItemPosition(Object object)
    {
        return POSITION_NONE;
    }
}
