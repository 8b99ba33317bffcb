/*
 * Plain data for one displayable image: a full and a small url, pixel size, four padding values
 * and a flag telling single from multiple images, with toString listing every field.
 */
package com.dorvenia.yiqimei.module.picture.ui.viewmodel;

import com.dorvenia.yiqimei.common.ui.viewmodel.BaseViewModel;

/**
 * 图片ViewModel
 */
public class ImageViewModel extends BaseViewModel {

    /**
     * 图片url
     */
    public String url;

    /**
     * FileViewModel's factory sets only url, so for models it makes, smallUrl stays null and the
     * sizes stay 0.
     */
    public String smallUrl;

    /**
     * 图片height
     */
    public int height;

    /**
     * 图片width
     */
    public int width;

    public int paddingLeft;

    public int paddingRight;

    public int paddingTop;

    public int paddingBottom;

    /**
     * 区分多张还是单张
     */
    public boolean isSingle;

    @Override
    public String toString() {
        return "ImageViewModel{" +
                "url='" + url + '\'' +
                ", smallUrl='" + smallUrl + '\'' +
                ", height=" + height +
                ", width=" + width +
                ", paddingLeft=" + paddingLeft +
                ", paddingRight=" + paddingRight +
                ", paddingTop=" + paddingTop +
                ", paddingBottom=" + paddingBottom +
                ", isSingle=" + isSingle +
                '}';
    }
}
