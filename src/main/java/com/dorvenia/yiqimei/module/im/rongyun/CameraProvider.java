/*
 * Adds a camera button to the chat input. Clicking it opens the camera through CarmeraController
 * with request code 1000, and getFileViewModels turns the returned photo Uri into a one-item list
 * of FileViewModel. The constructor stores each new instance in the static cameraProvider field.
 */
package com.dorvenia.yiqimei.module.im.rongyun;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.module.picture.bll.controller.CarmeraController;
import com.dorvenia.yiqimei.module.picture.ui.viewcache.PictureSelectedViewCache;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.FileViewModel;

import io.rong.imkit.RongContext;

import java.util.ArrayList;
import java.util.List;

public class CameraProvider extends ImageInputProvider {

    /**
     * Overwritten by every constructor call, so it always holds the most recently built provider.
     */
    public static CameraProvider cameraProvider;

    public static final int REQUES_CAMERA = 1000;

    public CameraProvider(RongContext context) {
        super(context);
        cameraProvider = this;
    }

    @Override
    public void onPluginClick(View view) {
        // The cast assumes the button sits in a YQMBaseActivity; any other host context throws
        // ClassCastException.
        YQMBaseActivity activity = (YQMBaseActivity) view.getContext();
        CarmeraController.openCarmera(activity, getCurrentFragment(), REQUES_CAMERA);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return getContext().getResources().getDrawable(R.drawable.icon_input_camera);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "拍照";
    }

    @Override
    protected List<FileViewModel> getFileViewModels(int requestCode, int resultCode, Intent data) {
        // data must not be null here, or this call throws a NullPointerException; the Uri it
        // returns is passed on as is.
        Uri photoUri = data.getData();
        // Only the list inside this cache is returned; the cache object and its type are not kept.
        PictureSelectedViewCache cache = new PictureSelectedViewCache();
        cache.type = 1;
        cache.selectedFileViewModels = new ArrayList<>();
        cache.selectedFileViewModels.add(FileViewModel.createFileViewModelByUri(photoUri));
        return cache.selectedFileViewModels;
    }
}
