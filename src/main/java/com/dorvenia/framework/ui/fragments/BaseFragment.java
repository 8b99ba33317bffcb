/*
 * Base fragment that builds a controller and a UI manager through subclass factory methods and
 * forwards the lifecycle callbacks to the controller, each tagged with a page key. The key is
 * resolved in onCreate: a value already in the field wins, then the value in the saved state, then
 * the class name. Page data travels in the arguments bundle, set through setArgument. Every
 * forwarding call is skipped when createController returned null.
 */
package com.dorvenia.framework.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvenia.framework.app.FrameworkConstants;
import com.dorvenia.framework.bll.Controller;
import com.dorvenia.framework.ui.uimanager.UIManager;
import com.dorvenia.framework.ui.viewcache.ViewCache;
import com.dorvenia.framework.util.ControllerUtil;
import com.dorvenia.framework.util.StrUtil;

/**
 * fragment基类，与{@link com.dorvenia.framework.ui.activitys.BaseActivity}对应：
 * 1.创建controller和uimanager
 * 2.将fragment的生命周期转交给controller
 * 3.页面数据viewcache通过arguments的"ChangePage"传入
 */
public abstract class BaseFragment<CONTROL extends Controller, UIMANAGER extends UIManager, ACTIVITY>
        extends Fragment implements View.OnClickListener {

    /**
     * Rebuilt in every onCreate; may be null, which turns lifecycle forwarding into no-ops.
     */
    protected CONTROL controller;

    protected UIMANAGER uiManager;

    /**
     * 页面的key，controller通过它区分页面
     */
    protected String key;

    /**
     * Set only when the attached context is an Activity; otherwise it stays null.
     */
    protected Activity activity;

    /**
     * Captured in onCreateView so subclasses can inflate views later.
     */
    protected LayoutInflater mInflater;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the overridable hook rather than setRetainInstance(true) directly, so a subclass
        // can opt out.
        setRetainInstance();
        controller = createController();
        uiManager = createUIManager();
        // The key is looked up only while empty, so a value set earlier is kept. Example: a first
        // creation with no saved state gets the class's fully qualified name as its key.
        if (StrUtil.isEmpty(key)) {
            if (savedInstanceState != null) {
                key = savedInstanceState.getString(FrameworkConstants.PAGE_CURRENT_KEY);
            }
            if (StrUtil.isEmpty(key)) {
                key = ControllerUtil.getKey(this.getClass());
            }
        }
        if (controller != null) {
            // Controller and UI manager are both built before init, which receives them together
            // with the saved state and the arguments.
            controller.init(key, savedInstanceState, getArguments(), uiManager);
        }
    }

    /**
     * 是否保留fragment实例，默认保留；嵌套的子fragment可覆盖为空实现
     */
    protected void setRetainInstance() {
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (controller != null) {
            controller.onResume(key, uiManager);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (controller != null) {
            controller.onPause(key);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The controller writes into the same bundle that onCreate later hands back to init.
        if (controller != null) {
            controller.onSaveInstanceState(key, outState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (controller != null) {
            controller.onDestoryView(key);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            controller.onDestroy(key);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 设置页面的viewcache，保存在arguments的"ChangePage"中
     *
     * @param viewCache
     */
    public void setArgument(ViewCache viewCache) {
        // Reuses an existing arguments bundle instead of setting a new one; the value goes under
        // the framework page-change key, replacing any earlier value.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
            bundle.putSerializable(FrameworkConstants.CHANGE_PAGE_KEY, viewCache);
            setArguments(bundle);
        } else {
            bundle.putSerializable(FrameworkConstants.CHANGE_PAGE_KEY, viewCache);
        }
    }

    /**
     * 关闭当前页面所在的activity
     */
    public void finish() {
        // getActivity is null while the fragment is detached, hence the guard.
        Activity act = getActivity();
        if (act != null) {
            act.finish();
        }
    }

    public CONTROL getController() {
        return controller;
    }

    public UIMANAGER getUiManager() {
        return uiManager;
    }

    public ACTIVITY getBaseActivity() {
        // Unchecked cast: a wrong ACTIVITY type only fails where the returned value is used.
        return (ACTIVITY) getActivity();
    }

    /**
     * Called in each onCreate; returning null disables lifecycle forwarding.
     */
    public abstract CONTROL createController();

    public abstract UIMANAGER createUIManager();
}
