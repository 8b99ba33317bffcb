/*
 * Base for the app's activities. onCreate records the screen size once, registers the activity on
 * the default EventBus, then runs the subclass's initView before ButterKnife binding and the
 * onViewBinded hook. Screen changes travel as a BaseViewCache in a bundle under ChangePage, and
 * results return through finish as a bundle under Result, which onActivityResult unpacks into the
 * view-cache overload. Resume and pause report to ActivityManager and MobclickAgent, and a
 * QuitEvent on the bus finishes each activity that receives it here.
 */
package com.dorvenia.yiqimei.common.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.dorvenia.framework.ui.activitys.BaseActivity;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.bll.ActivityManager;
import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.common.dal.event.BaseEvent;
import com.dorvenia.yiqimei.common.dal.event.QuitEvent;
import com.dorvenia.yiqimei.common.ui.viewcache.BaseViewCache;
import com.dorvenia.yiqimei.common.utils.DisplayUtil;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrInterface;
import com.r0adkll.slidr.model.SlidrPosition;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public abstract class YQMBaseActivity<CONTROL extends YQMBaseController> extends BaseActivity<CONTROL> {

    private SlidrInterface slidrInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Screen width and height are static and stay 0 until the first activity fills them, so
        // later activities skip the query; attachSwipeBack sizes its touch strip from the width.
        if (DisplayUtil.screenW == 0) {
            WindowManager mWindowManager = this.getWindowManager();
            Display display = mWindowManager.getDefaultDisplay();
            DisplayUtil.screenW = display.getWidth();
            DisplayUtil.screenH = display.getHeight();
        }
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundResource(0);
        registEventBus();
        // bindIOC runs after initView and onViewBinded runs last, so overrides of onViewBinded can
        // use the fields ButterKnife filled.
        initView(savedInstanceState);
        bindIOC();
        onViewBinded();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ActivityManager hears when an activity becomes visible here and again in onPause;
        // MobclickAgent gets the same resume and pause pair.
        ActivityManager.registShowing();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityManager.unregistShowing();
        MobclickAgent.onPause(this);
    }

    /**
     * Only subclasses that call this get swipe-to-close from the left edge. touchSize is one
     * eighth of the screen width, so a 1080-pixel-wide screen gives a 135-pixel strip; 0.25 and
     * 2400 are the distance fraction and velocity limits handed to Slidr.
     */
    protected void attachSwipeBack() {

        int mPrimaryColor = getResources().getColor(R.color.orange1);
        int mSecondaryColor = getResources().getColor(R.color.orange2);
        SlidrPosition mPosition = SlidrPosition.LEFT;
        SlidrConfig mConfig = new SlidrConfig.Builder()
                .primaryColor(mPrimaryColor)
                .secondaryColor(mSecondaryColor)
                .position(mPosition)
                .velocityThreshold(2400)
                .distanceThreshold(0.25f)
                .edge(true)
                .touchSize(DisplayUtil.screenW / 8).build();
        slidrInterface = Slidr.attach(this, mConfig);
    }

    /**
     * Both lock and unlock do nothing until attachSwipeBack has stored the Slidr interface.
     */
    public void lockSwpieBack() {
        if (slidrInterface != null) {
            slidrInterface.lock();
        }
    }

    public void unLockSwipeBack() {
        if (slidrInterface != null) {
            slidrInterface.unlock();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegistEventBus();
    }

    /**
     * The view cache goes into a bundle that is itself stored under ChangePage, so receivers call
     * getBundleExtra and then getSerializable with that key, as
     * SingleTaskTitleFragmentActivity.onNewIntent does.
     */
    public static void putExtra(Intent intent, BaseViewCache viewCache) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ChangePage", viewCache);
        intent.putExtra("ChangePage", bundle);
    }

    protected void registEventBus() {
        EventBus.getDefault().register(this);
    }

    protected void unRegistEventBus() {
        // The isRegistered check lets this run even when registration did not happen, for example
        // if a subclass overrides registEventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected void onViewBinded() {
    }

    protected void bindIOC() {
        ButterKnife.bind(this);
    }

    /**
     * A null bundle sets only the result code; otherwise the bundle is attached under Result, the
     * key onActivityResult reads on the caller's side.
     */
    public void finish(int result, Bundle bundle) {
        if (bundle != null) {
            Intent intent = new Intent();
            intent.putExtra("Result", bundle);
            setResult(result, intent);
        } else {
            setResult(result);
        }
        finish();
    }

    /**
     * A null view cache sends the result code alone; otherwise the cache travels in a bundle under
     * ResultPage, so the caller's onActivityResult can rebuild it.
     */
    public void finish(int result, BaseViewCache viewCache) {
        Bundle bundle = null;
        if (viewCache != null) {
            bundle = new Bundle();
            bundle.putSerializable("ResultPage", viewCache);
        }
        finish(result, bundle);
    }

    /**
     * EventBus calls this for each posted BaseEvent; only a QuitEvent is acted on, and it finishes
     * the activity.
     */
    public void onEvent(BaseEvent baseEvent) {
        if (baseEvent instanceof QuitEvent) {
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The view-cache overload is called only when data, its Result bundle and the ResultPage
        // entry are all present, so a result sent with finish(int, Bundle) and no ResultPage entry
        // reaches only this method.
        if (data != null) {
            Bundle bundle = data.getBundleExtra("Result");
            if (bundle != null) {
                BaseViewCache viewCache = (BaseViewCache) bundle.getSerializable("ResultPage");
                if (viewCache != null) {
                    onActivityResult(requestCode, resultCode, viewCache);
                }
            }
        }
    }

    /**
     * Empty hook for subclasses; ContainerFragmentActivity overrides it to pass the cache to its
     * fragment.
     */
    protected void onActivityResult(int requestCode, int resultCode, BaseViewCache viewCachce) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Called from onCreate after event bus registration and before view binding;
     * savedInstanceState is null on a fresh start.
     */
    protected abstract void initView(@Nullable Bundle savedInstanceState);

}
