/*
 * Shared constants for the picture module: byte codes for how picture picking was started, keys
 * for crop and image results, and the ordered filter list that PictureFilterAdapter shows.
 */
package com.dorvenia.yiqimei.module.picture.global;

import java.util.Arrays;
import java.util.List;

public class PictureConstants {

    /**
     * 图片选取启动方式 -- 一般启动方式
     */
    public final static byte TYPE_START_NORMAL = 0;
    /**
     * 图片选取启动方式 -- 社区发布图片
     */
    public final static byte TYPE_START_POST_NEW_COMMUNITY = 1;
    /**
     * 图片选取启动方式 -- 修改用户头像
     */
    public final static byte TYPE_START_CHANGE_USER_HEAD = 2;
    /**
     * 图片选取启动方式 -- 会话中
     */
    public final static byte TYPE_START_CONVERSATION = 3;

    /**
     * Holds eight of the nine Filters constants, leaving out BLUR; this order is the row order in
     * PictureFilterAdapter, so NONE sits at position 0.
     */
    private static final Filters[] filters = {Filters.NONE, Filters.LOMO, Filters.SATURATION, Filters.JAPANESE, Filters.AMATORKA, Filters.ETIKATE, Filters.ELEGANCE, Filters.SELECTIVE_BLUR};
    /**
     * Arrays.asList gives a fixed-size list backed by the array, so add or remove on it throws
     * UnsupportedOperationException.
     */
    public static final List<Filters> filtersArr = Arrays.asList(filters);

    /**
     * 图片裁剪 返回结果Key
     */
    public static final String STR_RESULT_CROP_IMG = "crop_img";
    public static final String STR_RESULT_CROP_POSITION = "crop_position";
    public static final String STR_RESULT_IMG = "img";
}
