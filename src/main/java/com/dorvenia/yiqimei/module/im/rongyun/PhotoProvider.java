/*
 * Adds a picture button to the chat input. Clicking it opens PicturePickerFragment with request
 * code 10001, and getFileViewModels reads the picked files back from the result Intent. The
 * constructor keeps the latest instance in the static photoProvider field.
 */
package com.dorvenia.yiqimei.module.im.rongyun;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.module.picture.ui.fragments.PicturePickerFragment;
import com.dorvenia.yiqimei.module.picture.ui.viewcache.PictureSelectedViewCache;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.FileViewModel;

import io.rong.imkit.RongContext;

import java.util.List;

public class PhotoProvider extends ImageInputProvider {

    /**
     * Overwritten by every constructor call, so it holds the most recently built provider.
     */
    public static PhotoProvider photoProvider;

    public static final int REQUEST_PHOTO = 10001;

    public PhotoProvider(RongContext context) {
        super(context);
        photoProvider = this;
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "图片";
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return getContext().getResources().getDrawable(R.drawable.icon_input_pic);
    }

    @Override
    public void onPluginClick(View view) {
        // The cast assumes the button sits in a YQMBaseActivity; any other host context throws
        // ClassCastException.
        YQMBaseActivity activity = (YQMBaseActivity) view.getContext();
        PicturePickerFragment.goPageByConversation(activity, getCurrentFragment(), REQUEST_PHOTO);
    }

    @Override
    protected List<FileViewModel> getFileViewModels(int requestCode, int resultCode, Intent data) {
        // The picker result is read from the bundle extra Result, which holds a serialized
        // PictureSelectedViewCache under the key ResultPage; a null data Intent throws here.
        Bundle bundle = data.getBundleExtra("Result");
        if (bundle != null) {
            PictureSelectedViewCache cache = (PictureSelectedViewCache) bundle.getSerializable("ResultPage");
            if (cache != null) {
                return cache.selectedFileViewModels;
            }
        }
        // Returns null, not an empty list, when either the bundle or the cache is missing.
        return null;
    }

}
