/*
 * Instantiates a fragment by class name through its public no-argument constructor.
 */
package com.dorvenia.yiqimei.common.ui;

import android.support.v4.app.Fragment;

/**
 * 根据类名创建fragment
 */
public class FragmentHelper {

    /**
     * 通过反射调用无参构造方法创建fragment
     *
     * @param className fragment的完整类名
     * @return fragment
     */
    public static Fragment createFragment(String className) {
        try {
            return (Fragment) Class.forName(className).newInstance();
        } catch (Exception e) {
            // Any failure, such as an unknown class, no accessible no-arg constructor or a class
            // that is not a Fragment, surfaces as IllegalArgumentException with the cause
            // attached.
            throw new IllegalArgumentException("can not create fragment " + className, e);
        }
    }
}
