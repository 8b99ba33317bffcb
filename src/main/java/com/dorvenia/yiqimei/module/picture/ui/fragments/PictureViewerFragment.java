/*
 * Shows images full screen in a pager, starting from a file string and an index, with a "current /
 * total" label and a long-press menu to save the shown image. Page changes go both to
 * PictureViewerController and to the label. The controller calls the anonymous
 * PictureViewerUIManager to fill the pager, jump to a position or finish. Tapping a page closes
 * the viewer, and back first hides the save menu if it is visible.
 */
package com.dorvenia.yiqimei.module.picture.ui.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.flyco.dialog.entity.DialogMenuItem;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.activitys.SingleFragmentActivity;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.common.ui.fragments.YQMDialogFragment;
import com.dorvenia.yiqimei.common.ui.interfaces.OnDialogListener;
import com.dorvenia.yiqimei.common.ui.view.YQMViewPager;
import com.dorvenia.yiqimei.common.ui.viewmodel.DialogViewModel;
import com.dorvenia.yiqimei.module.picture.bll.controller.PictureViewerController;
import com.dorvenia.yiqimei.module.picture.ui.adapter.PictureViewerPagerAdapter;
import com.dorvenia.yiqimei.module.picture.ui.uimanager.PictureViewerUIManager;
import com.dorvenia.yiqimei.module.picture.ui.viewcache.PictureViewerViewCache;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.ImageViewModel;

import java.util.ArrayList;
import java.util.List;

public class PictureViewerFragment extends ContainerFragment<PictureViewerController,
        PictureViewerUIManager> {
    @Bind(R.id.vp_image)
    YQMViewPager         vpImage;
    @Bind(R.id.tv_current)
    TextView             tvCurrent;
    private PictureViewerPagerAdapter pagerAdapter;

    /**
     * Packs the file string and the start index into the view cache, passes 0 as the last
     * argument, and sets the zoom_enter transition.
     */
    public static void goPage(YQMBaseActivity activity, String files, int index) {
        SingleFragmentActivity.goNextActivity(activity, PictureViewerViewCache.createViewCache(files,
                index), 0);
        activity.overridePendingTransition(R.anim.zoom_enter, R.anim.anim_none);
    }

    /**
     * Registering here and removing in onPause tracks page changes only while resumed, and a
     * pause–resume cycle never adds the listener twice.
     */
    @Override
    public void onResume() {
        vpImage.addOnPageChangeListener(onPageChangeListener);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        vpImage.removeOnPageChangeListener(onPageChangeListener);
    }


    @Override
    public void finish() {
        super.finish();
        getActivity().overridePendingTransition(R.anim.anim_none, R.anim.zoom_exit);
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // The controller's position is updated before the label is redrawn.
        @Override
        public void onPageSelected(int position) {
            controller.changeCurrentPosition(position);
            pictureViewerUIManager.changeCurrentText(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    /**
     * Passed to the pager adapter in initView. Returning true consumes the long press, so no
     * click, and so no finish, follows it.
     */
    View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            pictureViewerUIManager.showBottomDialog();
            return true;
        }
    };

    /**
     * Also given to the pager adapter, so a tap on a page closes the viewer.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picture_viewer_normal, null);
        return view;
    }
    @Override
    public PictureViewerController createController() {
        return new PictureViewerController();
    }

    @Override
    public PictureViewerUIManager createUIManager() {
        return pictureViewerUIManager;
    }

    /**
     * The dialog and its model are kept across calls, so the menu is built once and then reshown.
     */
    PictureViewerUIManager pictureViewerUIManager = new PictureViewerUIManager() {
        YQMDialogFragment fragment;
        DialogViewModel viewModel;
        // Always reports the press as handled: it either hides the dialog or finishes.
        @Override
        public boolean onBackPressed() {
            if (fragment != null && fragment.isVisible()) {
                fragment.dismiss();
            } else {
                finish();
            }
            return true;
        }

        @Override
        public void finish() {
            PictureViewerFragment.this.finish();
        }

        @Override
        public void changeCurrentText(int position) {
            if(getController().getViewCache().imageViewModels.size() > 1){
                tvCurrent.setText((position + 1) + " / " + getController().getViewCache().imageViewModels.size());
            }else{
                tvCurrent.setVisibility(View.GONE);
            }

        }

        @Override
        public void showPosition(int position) {
            vpImage.setCurrentItem(position);
        }

        @Override
        public void showBottomDialog() {
            if (viewModel == null) {
                ArrayList<DialogMenuItem> mMenuItems = new ArrayList<>();
                mMenuItems.add(new DialogMenuItem("保存图片", 0));
                viewModel = DialogViewModel.createBottomListViewModel(null, mMenuItems
                        , true);
            }
            if (fragment == null) {
                fragment = YQMDialogFragment.show(getFragmentManager(),
                        "BottomDialog", viewModel);
                fragment.setOnDialogListener(new OnDialogListener() {
                    @Override
                    public void onButtonClicked(int buttonNo) {

                    }

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        fragment.dismiss();
                        PictureViewerPagerAdapter.ViewHolder viewHolder = pagerAdapter.getViewHolder(vpImage.getCurrentItem());
                        if(viewHolder != null){
                            viewHolder.image.setDrawingCacheEnabled(true);
                            Bitmap bmp = viewHolder.image.getDrawingCache();
                            controller.saveImage(bmp);
                        }
                    }
                });
            } else {
                fragment.show(getFragmentManager(), "BottomDialog");
            }
        }

        @Override
        public void updatePagerData(List<ImageViewModel> images) {
            pagerAdapter.setData(images);
        }

        @Override
        public void initView() {
            super.initView();
            pagerAdapter = new PictureViewerPagerAdapter(vpImage,onLongClickListener,onClickListener);
            pagerAdapter.setTag(hashCode());
            vpImage.setAdapter(pagerAdapter);
        }
    };
}
