/*
 * Immutable description of one image load, assembled through the nested Builder and read by the
 * loader implementations. The constructor fills in defaults: a null context becomes the
 * application instance, and a width or height of zero or less is taken from the ImageView's layout
 * params. A missing tag becomes the view's hash code, null filters become Filters.NONE, and
 * placeholder and error ids below zero become the shared default drawable. An empty URL marks the
 * request as a resource image.
 */
package com.dorvenia.yiqimei.common.dal.imageloader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.app.YQMApplication;
import com.dorvenia.yiqimei.module.picture.global.Filters;

/**
 * 图片加载请求
 */
public class ImageRequest {
    //默认没有缩放
    public static final byte SCALE_TYPE_NORMAL=0;
    //按照你设置的伸缩比例伸缩
    public static final byte SCALE_TYPE_FIT=1;
    //按照你设置的IV大小伸缩
    public static final byte SCALE_TYPE_CENTER_CROP=2;
    //按照你设置的IV避免溢出伸缩
    public static final byte SCALE_TYPE_CENTER_INSIDE=3;
    /**
     * May be empty or null; loaders that check resId > 0 then load from the resource id instead.
     */
    private final String url;
    private final Context context;
    private final ImageView imageView;
    private final View progressBar;
    private final int height;
    private final int width;
    /**
     * Passed to Picasso's tag(), so the loader's cancel, pause and resume calls act on it; without
     * one it is the ImageView's hash code boxed as an Integer.
     */
    private final Object tag;
    private final Filters filters;
    /**
     * Zero means loadBitmapByFilter and loadImageByFilter add no rotation.
     */
    private final float rotate;
    private final ImageLoaderCallback callback;
    /**
     * A positive value makes the Picasso loader load this resource rather than the URL; 0, the
     * Builder default, means none.
     */
    private final int resId;
    /**
     * Derived from the URL only, not from resId: true whenever the URL is empty, even if resId is
     * 0.
     */
    private final boolean isResImage;
    /**
     * One of the SCALE_TYPE constants; any other value matches no case in the loaders' switches
     * and adds no crop, inside or fit step.
     */
    private final byte scaleType;
    /**
     * Never below zero after construction, because negatives become the default drawable; zero
     * stays zero, and loadImage then sets no placeholder because it requires a value above zero.
     */
    private final int placeholderResId;
    private final int errorResId;

    /**
     * The Builder passes its fields in this order; note that height comes before width here.
     */
    public ImageRequest(Context context, String url, int resId, ImageView imageView, View progressBar, int height, int width, byte scaleType, Object tag, Filters filters, float rotate, int placeholderResId, int errorResId, ImageLoaderCallback callback) {
        this.url = url;
        this.resId = resId;
        this.scaleType=scaleType;
        if (StrUtil.isEmpty(url)) {
            this.isResImage = true;
        } else {
            this.isResImage = false;
        }
        // Replacing a null context with the application instance lets a request built without
        // setContext still carry a context.
        if (context == null) {
            this.context = YQMApplication.getInstance();
        } else {
            this.context = context;
        }
        this.imageView = imageView;
        // Falls back to the view's layout height only when the given height is 0 or less and the
        // view has layout params; the fallback may itself be MATCH_PARENT (-1) or WRAP_CONTENT
        // (-2), stored as-is. Example: height not set and a layout height of 200 gives 200.
        if (height <= 0 && imageView != null && imageView.getLayoutParams() != null) {
            this.height = imageView.getLayoutParams().height;
        } else {
            this.height = height;
        }
        // Same fallback for width: width 0 with a layout width of 300 stores 300.
        if (width <= 0 && imageView != null && imageView.getLayoutParams() != null) {
            this.width = imageView.getLayoutParams().width;
        } else {
            this.width = width;
        }
        // Reassigns the parameter so the final field is set once below; with neither an ImageView
        // nor a tag, the tag stays null.
        if (tag == null && imageView != null) {
            tag = imageView.hashCode();
        }
        this.tag = tag;
        this.callback = callback;
        // Normalising null to Filters.NONE lets loaders compare with != Filters.NONE without a
        // null check.
        this.filters=filters==null?Filters.NONE:filters;
        this.rotate=rotate;
        this.progressBar=progressBar;
        // The Builder starts at -1, so an unset id maps to the default drawable, while 0 is kept
        // as given.
        if(placeholderResId>-1){
            this.placeholderResId=placeholderResId;
        }else{
            this.placeholderResId=R.drawable.bg_normal_imageloader;
        }
        // Same mapping for the error drawable; 0 is kept, and loadImage then sets no error image.
        if(errorResId>-1){
            this.errorResId=errorResId;
        }else{
            this.errorResId=R.drawable.bg_normal_imageloader;
        }
    }

    public byte getScaleType() {
        return scaleType;
    }

    public String getUrl() {
        return url;
    }

    public Context getContext() {
        return context;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public View getProgressBar() {
        return progressBar;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public Object getTag() {
        return tag;
    }

    public ImageLoaderCallback getCallback() {
        return callback;
    }

    public int getResId() {
        return resId;
    }

    public boolean isResImage() {
        return isResImage;
    }

    public Filters getFilters() {
        return filters;
    }

    public float getRotate() {
        return rotate;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public int getErrorResId() {
        return errorResId;
    }

    /**
     * Mutable collector whose setters return this for chaining; each build() call passes the
     * current values to a new ImageRequest.
     */
    public static class Builder {
        private byte scaleType=SCALE_TYPE_NORMAL;
        private String url;
        private int resId;
        private Context context;
        private ImageView imageView;
        private View progressBar;
        private int height;
        private int width;
        private Object tag;
        private ImageLoaderCallback callback;
        private Filters filters;
        private float rotate;
        /**
         * -1 marks an id as unset so the ImageRequest constructor substitutes the default
         * drawable.
         */
        private int placeholderResId=-1;
        private int errorResId=-1;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setResId(int resId) {
            this.resId = resId;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        /**
         * Accepts only a ProgressBar although the request stores any View; loaders toggle its
         * visibility around the load.
         */
        public Builder setProgressBar(ProgressBar progressBar) {
            this.progressBar = progressBar;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder setCallback(ImageLoaderCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setScaleType(byte scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public Builder setFilters(Filters filters) {
            this.filters = filters;
            return this;
        }

        public Builder setRotate(float rotate) {
            this.rotate = rotate;
            return this;
        }

        public Builder setErrorResId(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        public Builder setPlaceholderResId(int placeholderResId) {
            this.placeholderResId = placeholderResId;
            return this;
        }

        /**
         * Defaults are applied in the ImageRequest constructor, not here, so the Builder's fields
         * keep the raw values.
         */
        public ImageRequest build() {
            return new ImageRequest(context, url, resId, imageView, progressBar, height, width,scaleType, tag,filters,rotate, placeholderResId, errorResId,callback);
        }
    }
}
