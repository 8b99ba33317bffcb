/*
 * Runs the launcher picture sequence. After the view binds, it posts a delayed runnable that shows
 * the three drawables one at a time and then starts the transition. Each run performs one step, so
 * each further step needs another changeNextPic call. onChangedEnd broadcasts TransitionEndEvent
 * on the default EventBus, and onDestroy removes any pending run.
 */
package com.dorvenia.yiqimei.module.launcher.bll.controller;

import android.os.Handler;
import android.support.annotation.Nullable;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.module.launcher.bll.event.TransitionEndEvent;
import com.dorvenia.yiqimei.module.launcher.ui.uimanager.TransitionUIManager;
import com.dorvenia.yiqimei.module.launcher.ui.viewcache.TransitionViewCache;

import de.greenrobot.event.EventBus;

public class TransitionController extends YQMBaseController<TransitionUIManager, TransitionViewCache>
{
    static final int[] RES_IDS = {R.drawable.bg_launcher_pic1, R.drawable.bg_launcher_pic2, R.drawable.bg_launcher_pic3};
    static final int DURATION_CHANGE = 200;
    private int position;
    /**
     * The no-argument Handler posts to the looper of the thread that builds this controller.
     */
    private Handler handler = new Handler();
    /**
     * One step per run. It sets later delays to 200 ms, then shows RES_IDS[position] and advances,
     * or calls startTransition once position reaches 3. With no UI manager it does nothing, and
     * position is unchanged.
     */
    private Runnable runnable = new Runnable()
    {
        @Override
        public void run()
        {
            if(uiManager != null)
            {
                duration = DURATION_CHANGE;
                if(position < RES_IDS.length)
                {
                    uiManager.changePic(RES_IDS[position]);
                    position++;
                }
                else
                {
                    uiManager.startTransition();
                }
            }
        }
    };

    @Override
    protected boolean shouldCheckLogin() {
        return false;
    }

    /**
     * Delay before the first run only. With repeated changeNextPic calls, picture 1 shows at 600
     * ms, pictures 2 and 3 each 200 ms after the previous one, and startTransition runs 200 ms
     * after picture 3.
     */
    int duration = 600;
    @Override
    public void onViewBinded()
    {
        super.onViewBinded();
        // Resetting position makes a fresh binding start again from the first picture.
        position = 0;
        changeNextPic();
    }

    @Override
    @Nullable
    public void onResume(String fragmentTag, @Nullable TransitionUIManager uiManager)
    {
        super.onResume(fragmentTag, uiManager);
    }

    public void changeNextPic()
    {
        handler.postDelayed(runnable, duration);
    }

    public void onChangedEnd()
    {
        EventBus.getDefault().post(new TransitionEndEvent());
    }

    @Override
    public void onDestroy(String fragmentTag)
    {
        super.onDestroy(fragmentTag);
        // Drops a pending run, so no step fires after destroy.
        handler.removeCallbacks(runnable);
    }
}
