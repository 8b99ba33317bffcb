/*
 * Base activity that gets its controller once in onCreate and passes the page key, saved state and
 * launch bundle to it. After that it forwards the resume, pause and save-state lifecycle events,
 * and each forward is skipped when getController returned null.
 */
package com.dorvenia.framework.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dorvenia.framework.bll.Controller;
import com.dorvenia.framework.util.ControllerUtil;
import com.dorvenia.framework.util.StrUtil;

public abstract class BaseActivity<CONTROL extends Controller> extends AppCompatActivity {
    //log tag
    protected static String TAG;
    protected CONTROL controller;
    private String key;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TAG is static, so all subclasses share it, and it holds the simple name of whichever
        // activity ran onCreate last.
        TAG = getClass().getSimpleName();
        controller = getController();
        if (controller != null) {
            // The key comes first from the "PageCurrent" entry of the saved state and otherwise
            // from ControllerUtil.getKey for this activity's class.
            if (StrUtil.isEmpty(key)) {
                if (savedInstanceState != null) {
                    key = savedInstanceState.getString("PageCurrent");
                }
                if (StrUtil.isEmpty(key)) {
                    key = ControllerUtil.getKey(this.getClass());
                }
            }
            Bundle bundle = null;
            if (getIntent() != null) {
                // An optional "ChangePage" bundle from the launching intent reaches the
                // controller's init together with the saved state.
                bundle = getIntent().getBundleExtra("ChangePage");
            }
            controller.init(key, savedInstanceState, bundle, null);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (controller != null) {
            controller.onResume(key, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (controller != null) {
            controller.onPause(key);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (controller != null) {
            controller.onSaveInstanceState(key, outState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called only once, in onCreate, so returning null turns off all controller forwarding for
     * this activity.
     */
    public abstract CONTROL getController();


}
