/*
 * Holds one shared string key, "text", that other code references by name.
 */
package com.dorvenia.yiqimei.module.me.global;

public class MeConstants {
    public static final String STR_RESULT_KEY_EDIT = "text";
}
