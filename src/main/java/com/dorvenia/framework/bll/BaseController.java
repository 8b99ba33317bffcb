/*
 * Base page controller that holds the page's UI manager and a serializable view cache. init takes
 * the cache from saved state, then from the arguments bundle, and otherwise builds one by
 * reflection from the second type argument. onSaveInstanceState writes the cache back under the
 * same key, so a recreated page gets it again. registerUIManger swaps the UI manager reference and
 * onDestoryView clears it, while the other lifecycle hooks are empty for subclasses to override.
 */
package com.dorvenia.framework.bll;

import static com.dorvenia.framework.app.FrameworkConstants.CHANGE_PAGE_KEY;
import static com.dorvenia.framework.app.FrameworkConstants.PAGE_CURRENT_KEY;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvenia.framework.ui.uimanager.UIManager;
import com.dorvenia.framework.ui.viewcache.ViewCache;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 1.初始化，页面的对应逻辑请在该对象里面实现 2.该controller强制要求是使用 uiManager
 * 作为页面的逻辑布置作用，需要将所有的界面操作细节放在uiManager中，而controller作为当前页面的总逻辑 3.第1个泛型必须是
 * 针对该页面的uimanager，第2个必须 是针对该页面的viewcache
 *
 * 注意：大量的初始化操作放在{@link #registerUIManger(String key, UIManager uiManager)}
 */
public class BaseController<UIMANAGER extends UIManager, VIEWCACHE extends ViewCache>
        implements Controller<UIMANAGER> {
    protected static String TAG;
    /**
     * 页面的上下文，用于页面刚初始化时，使用
     */
    protected UIMANAGER uiManager;
    /**
     * 页面的数据缓存，页面的所有逻辑都将会在这个地方执行
     */
    protected VIEWCACHE viewcache;

    public VIEWCACHE getViewCache() {
        return viewcache;
    }

    /**
     * 该方法实现是给{@link com.dorvenia.framework.ui.uimanager.UIManager}体统数据支持
     *
     * @param savedInstanceState
     * @param uiManager
     */
    @Override
    @Nullable
    public void init(String key, @Nullable Bundle savedInstanceState, Bundle argument,
                     UIMANAGER uiManager) {
        this.uiManager = uiManager;
        // TAG is static, so every controller shares it and it holds the simple class name of
        // whichever controller ran init last.
        TAG = this.getClass().getSimpleName();
        // A cache saved in savedInstanceState wins; the argument bundle is read only when no
        // saved cache exists, and a fresh cache is created below if neither has one.
        if (savedInstanceState != null) {
            viewcache = (VIEWCACHE) savedInstanceState.getSerializable(CHANGE_PAGE_KEY);
        }
        if (viewcache == null && argument != null) {
            Serializable serial = argument.getSerializable(CHANGE_PAGE_KEY);
            if (serial != null) {
                viewcache = (VIEWCACHE) serial;
            }
        }

        // Covers a first launch with no stored cache; createViewCache may still return null, so
        // viewcache can be null after init.
        if (viewcache == null) {
            viewcache = createViewCache();
        }
    }

    /**
     * 获取viewcache的clazz对象
     *
     * @return
     */
    protected Class getViewCacheClazz() {
        // The concrete class's direct superclass must carry concrete type arguments: extends
        // BaseController<HomeUIManager, HomeViewCache> yields HomeViewCache, while a raw
        // superclass makes the ParameterizedType cast throw ClassCastException.
        Type t = getClass().getGenericSuperclass();
        ParameterizedType p = (ParameterizedType) t;
        Class<VIEWCACHE> vclass = (Class<VIEWCACHE>) p.getActualTypeArguments()[1];
        return vclass;
    }

    /**
     * 创建viewcache对象
     *
     * @return
     */
    protected VIEWCACHE createViewCache() {
        VIEWCACHE vcache = null;
        Type t = getClass().getGenericSuperclass();
        ParameterizedType p = (ParameterizedType) t;
        Class<VIEWCACHE> vclass = (Class<VIEWCACHE>) p.getActualTypeArguments()[1];
        try {
            // Needs an accessible no-argument constructor; any failure is caught and the method
            // returns null.
            vcache = vclass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Throwable e) {
        }
        return vcache;
    }

    @Override
    @Nullable
    public void onResume(String key, @Nullable UIMANAGER uiManager) {
    }

    @Override
    public void onPause(String key) {
    }

    @Override
    @Nullable
    public void onSaveInstanceState(String key, @Nullable Bundle outState) {
        // The cache and the page key are written together only when a cache exists, and outState
        // must then be non-null.
        if (viewcache != null) {
            outState.putSerializable(CHANGE_PAGE_KEY, viewcache);
            outState.putString(PAGE_CURRENT_KEY, key);
        }
    }

    @Override
    public void onDestroy(String key) {
    }

    /**
     * 源于fragment，释放fragment引用的view，防止潜在的内存泄露
     *
     * @param key
     */
    @Override
    public void onDestoryView(String key) {
        // Drops the UI manager reference so the fragment's views are not held after they are
        // destroyed; registerUIManger sets it again.
        unRegisterUIManager(key);
    }

    @Override
    @Nullable
    public void registerUIManger(String key, @Nullable UIMANAGER uiManager) {
        this.uiManager = uiManager;
    }

    @Override
    public void unRegisterUIManager(String key) {
        uiManager = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, UIMANAGER uimanager) {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * 仅支持fragment
     *
     * @param intent
     * @param viewcache
     */
    public void onNewIntent(Intent intent, VIEWCACHE viewcache, UIMANAGER uiManager) {

    }
}
