/*
 * Wraps single fragment transactions (show, add, remove), each committed with
 * commitAllowingStateLoss. Such commits do not throw after the host has saved its state, but that
 * change may be lost if the state is restored.
 */
package com.dorvenia.framework.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * fragment添加、移除工具类，提交时允许状态丢失
 */
public class FragmentUtil {

    /**
     * 显示fragment：已经detach的重新attach，未添加的添加到容器中
     */
    public static void initFragment(FragmentManager fragmentManager, Fragment fragment, int containerId, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A fragment that is already added or detached is attached rather than added again,
        // because adding the same instance twice fails; otherwise it goes into the container with
        // the tag.
        if (fragment.isAdded() || fragment.isDetached()) {
            transaction.attach(fragment);
        } else {
            transaction.add(containerId, fragment, tag);
        }
        // The commit is scheduled, not run at once, so isAdded may still be false right after this
        // returns.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 添加fragment到容器中
     */
    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, int containerId, String tag) {
        fragmentManager.beginTransaction().add(containerId, fragment, tag).commitAllowingStateLoss();
    }

    /**
     * 移除fragment
     */
    public static void removeFragment(FragmentManager fragmentManager, Fragment fragment) {
        fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}
