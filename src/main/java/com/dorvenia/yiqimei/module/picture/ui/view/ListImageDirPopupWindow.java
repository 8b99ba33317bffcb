/*
 * A PopupWindow whose only content is a white, vertically scrolling RecyclerView bound to a
 * PictureDirPopAdapter. The constructor builds the whole view and sizes the window. Callers fill
 * it through setData and reach the adapter through getAdapter.
 */
package com.dorvenia.yiqimei.module.picture.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.utils.DisplayUtil;
import com.dorvenia.yiqimei.module.picture.ui.adapter.PictureDirPopAdapter;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.DirViewModel;

import java.util.List;

/**
 * 自定义PopupWindow
 */
public class ListImageDirPopupWindow extends PopupWindow {
    protected LayoutInflater mInflater;
    protected Context context;
    protected View mContentView;
    RecyclerView rvDirs;
    PictureDirPopAdapter adapter;
    private int padding = DisplayUtil.convertDIP2PX(3);
    public ListImageDirPopupWindow(Context context) {
        super(context);

        this.context = context;
        mInflater = LayoutInflater.from(context);

        rvDirs = new RecyclerView(context);
        rvDirs.setBackgroundResource(R.color.white);
        mContentView = rvDirs;
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvDirs.setLayoutManager(layoutManager);
        adapter = new PictureDirPopAdapter(mInflater);
        rvDirs.setAdapter(adapter);

        setContentView(mContentView);
        // Half the screen height and the full screen width, taken from DisplayUtil's stored screen
        // size. For example, on a 1080 by 1920 screen the window is 1080 by 960 pixels.
        setHeight((int) (DisplayUtil.screenH * 0.5));
        setWidth(DisplayUtil.screenW);
        setAnimationStyle(R.style.Anim_SlideTop);
        setFocusable(true);
        setTouchable(true);
        // A non-null background, together with focusable and outside-touchable, lets a touch
        // outside the window or the back key dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
    }

    /**
     * Passes the list straight to the adapter. The window holds no copy of its own.
     */
    public void setData(List<DirViewModel> dirs) {
        adapter.setData(dirs);
    }

    public PictureDirPopAdapter getAdapter() {
        return adapter;
    }
}
