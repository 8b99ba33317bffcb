/*
 * Holds one Gson instance, created when the class loads and shared by every caller.
 */
package com.dorvenia.framework.util;

import com.google.gson.Gson;

/**
 * Gson单例
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static Gson getGsonInstance() {
        return GSON;
    }
}
