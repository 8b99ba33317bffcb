/*
 * Screen for editing a set of selected pictures: a cover-flow pager shows the images, a horizontal
 * strip lists filters, and rotate and crop buttons sit below. User actions go straight to the
 * PictureHandleController: button clicks, filter taps, page changes, the title's right button and
 * back. The controller's results come back through the anonymous PictureHandleUIManager, which
 * updates the pager and filter adapters. Its initView must run before its update methods, because
 * it creates both adapters and installs the transformer that turns, shrinks and fades each page by
 * its distance from the centre.
 */
package com.dorvenia.yiqimei.module.picture.ui.fragments;

import android.database.DataSetObserver;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.activitys.TitleFragmentActivity;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.common.ui.interfaces.OnRecyclerViewItemClickListener;
import com.dorvenia.yiqimei.common.ui.view.YQMViewPager;
import com.dorvenia.yiqimei.common.utils.DisplayUtil;
import com.dorvenia.yiqimei.module.picture.bll.controller.PictureHandleController;
import com.dorvenia.yiqimei.module.picture.ui.adapter.PictureFilterAdapter;
import com.dorvenia.yiqimei.module.picture.ui.adapter.PictureHandlePagerAdapter;
import com.dorvenia.yiqimei.module.picture.ui.uimanager.PictureHandleUIManager;
import com.dorvenia.yiqimei.module.picture.ui.viewcache.PictureHandleViewCache;
import com.dorvenia.yiqimei.module.picture.ui.viewcache.PictureSelectedViewCache;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.FileViewModel;

import java.util.List;

public class PictureHandleFragment extends ContainerFragment<PictureHandleController, PictureHandleUIManager> {

    @Bind(R.id.layout_bottom_buttons)
    LinearLayout layoutBottomButtons;
    @Bind(R.id.rv_filter)
    RecyclerView rvFilter;
    @Bind(R.id.vp_coverflow)
    YQMViewPager vpCoverflow;
    @Bind(R.id.layout_coverflow)
    LinearLayout layoutCoverflow;


    /**
     * The page is 70% of the screen width and the remaining 30% is split into two side margins.
     * For example, screenW 1080 gives a 756 px page and 162 px margins.
     */
    public static final int SIZE_PAGE_MAX_WIDTH = (int) (3.5f * DisplayUtil.screenW / 5.0f);
    static final int SIZE_PAGE_MAX_HEIGHT = DisplayUtil.convertDIP2PX(315);
    static final int SIZE_MARGIN_LEFT_RIGHT = (int) ((DisplayUtil.screenW - SIZE_PAGE_MAX_WIDTH) / 2.0f);
    static final int SIZE_FILTER_MARGIN_LEFT_RIGHT = DisplayUtil.convertDIP2PX(3);
    PictureHandlePagerAdapter pagerAdapter;
    PictureFilterAdapter filterAdapter;

    @OnClick(R.id.btn_rotate)
    public void onRotateClick() {
        controller.onRotateClick();
    }

    @OnClick(R.id.btn_cut)
    public void onCropClick() {
        controller.onCropClick();
    }

    /**
     * A filter tap passes only its adapter position on to the controller.
     */
    private OnRecyclerViewItemClickListener onFilterItemClick = new OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(ViewGroup parent, View view, int position) {
            controller.onFilterItemClick(position);
        }
    };

    /**
     * Created once per fragment instance and returned by createUIManager. Its closures read this
     * fragment's bound views and adapters.
     */
    private PictureHandleUIManager handleUIManager = new PictureHandleUIManager() {
        @Override
        public boolean onTitleRightClicked(View view) {
            // Returning true marks the title's right button, labelled "下一步" (next step), as
            // handled once the controller has been told.
            controller.onNextClick();
            return true;
        }

        @Override
        public boolean onBackPressed() {
            return controller.onBackPressed();
        }

        @Override
        public void onTitleBarOnViewBinded() {
            super.onTitleBarOnViewBinded();
            getTitleBarUIManager().showRight("下一步");
        }

        @Override
        public void initView() {
            super.initView();
            // The pager is narrowed by both side margins, so a single page fills its width.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vpCoverflow.getLayoutParams();
            params.leftMargin = SIZE_MARGIN_LEFT_RIGHT;
            params.rightMargin = SIZE_MARGIN_LEFT_RIGHT;
            vpCoverflow.setLayoutParams(params);
            pagerAdapter = new PictureHandlePagerAdapter(getLayoutInflater());

            // Whenever the data changes, the offscreen limit is raised to the page count. Every
            // page then stays created instead of being destroyed and rebuilt as the user swipes.
            pagerAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    vpCoverflow.setOffscreenPageLimit(pagerAdapter.getCount());
                }
            });
            vpCoverflow.setPageTransformer(false, new CoverFlowPageTransFormer());
            vpCoverflow.setAdapter(pagerAdapter);
            // A negative page margin equal to the side margin, for example -162 px at screenW
            // 1080, makes neighbouring pages overlap toward the centre page.
            vpCoverflow.setPageMargin(-(int) (SIZE_MARGIN_LEFT_RIGHT * 1f));
            // Touches on the surrounding layout are forwarded to the pager, including those in the
            // side margins outside it, so swipes there move the pager too.
            layoutCoverflow.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return vpCoverflow.dispatchTouchEvent(event);
                }
            });
            vpCoverflow.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Redraws the whole container on each scroll step, not just the pager.
                    layoutCoverflow.invalidate();
                }

                @Override
                public void onPageSelected(int position) {
                    // When a swipe settles on a new page, the controller gets the new index.
                    controller.onImagePositionChanged(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            // Stacking from the end fills the strip from the right. The scrollToPosition(0) call
            // below then brings the first filter into view.
            llm.setStackFromEnd(true);
            rvFilter.setLayoutManager(llm);

            // Offsets are computed during layout, after filterAdapter has been assigned below. The
            // edges get double spacing so the end gaps match the gaps between items. With 3 dp = 6
            // px, the first item's left and the last item's right are 12 px, and two neighbours
            // leave 6 + 6 = 12 px between them.
            rvFilter.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.left = SIZE_FILTER_MARGIN_LEFT_RIGHT * 2;
                    } else {
                        outRect.left = SIZE_FILTER_MARGIN_LEFT_RIGHT;
                    }
                    if (parent.getChildAdapterPosition(view) == filterAdapter.getItemCount() - 1) {
                        outRect.right = SIZE_FILTER_MARGIN_LEFT_RIGHT * 2;
                    } else {
                        outRect.right = SIZE_FILTER_MARGIN_LEFT_RIGHT;
                    }
                }
            });
            filterAdapter = new PictureFilterAdapter(getLayoutInflater());
            filterAdapter.setOnRecyclerViewItemClickListener(onFilterItemClick);
            rvFilter.setAdapter(filterAdapter);
            rvFilter.scrollToPosition(0);
        }

        @Override
        public void updateCoverFlow(List<FileViewModel> selectedFileViewModels) {
            pagerAdapter.setData(selectedFileViewModels);
        }

        @Override
        public void changeSelectedFilter(int selectedPosition) {
            filterAdapter.changeSelectedPosition(selectedPosition);
        }

        @Override
        public void scrollToSelectedFilter(int selectedPosition) {
            rvFilter.smoothScrollToPosition(selectedPosition);
        }

        @Override
        public void notifyImageItem(int imageposition) {
            // Rebinds only the page at imageposition through its view holder and leaves the other
            // pages as they are.
            pagerAdapter.updateItem(vpCoverflow, pagerAdapter.getViewHolder(imageposition), imageposition);
        }

        @Override
        public void changeCoverSelectedPosition(int currentImagePosition) {
            vpCoverflow.setCurrentItem(currentImagePosition);
        }
    };

    /**
     * Opens the screen at image 0 with the default transition, titled "照片处理" (photo processing).
     */
    public static void goPage(YQMBaseActivity activity, PictureSelectedViewCache viewCache) {
        TitleFragmentActivity.goNextActivity(activity, PictureHandleViewCache.createViewCache(viewCache, 0), "照片处理", true, 0);
    }

    /**
     * Same as above, but it starts at the given image and slides the new screen in from the
     * bottom.
     */
    public static void goPage(YQMBaseActivity activity, PictureSelectedViewCache viewCache, int currentImagePosition) {
        TitleFragmentActivity.goNextActivity(activity, PictureHandleViewCache.createViewCache(viewCache, currentImagePosition), "照片处理", true, 0);
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.anim_none);
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = mInflater.inflate(R.layout.fragment_picture_handle, null);
        return view;
    }

    @Override
    public PictureHandleController createController() {
        return new PictureHandleController();
    }

    @Override
    public PictureHandleUIManager createUIManager() {
        return handleUIManager;
    }

    /**
     * position is the page's offset from the centre in page widths: 0 is centred and -1 is one
     * page to the left.
     */
    final static class CoverFlowPageTransFormer implements ViewPager.PageTransformer {
        public final static float MAX_ROTATION = 1.0f;
        public final static float MIN_ROTATION = 0.2f;
        public final static float MAX_SCALE = 0.9f;
        public final static float MIN_SCALE = 0.7f;

        @Override
        public void transformPage(View view, float position) {
            //计算旋转角度，当前页面旋转角度为0，每偏移1页旋转60度，左右两边旋转方向相反
            float rotation = (position < 0 ? 30f * 2 : -30f * 2) * Math.abs(position);

            // Rotation is taken before clamping, so it keeps growing past one page of offset.
            // Position -0.5 gives 30 degrees and -2 gives 120.
            view.setRotationY(rotation);
            //计算缩放比, 当被旋转角度大于60度时，所有页面大小变为min_scale, 等于0度时大小为max_scale
            if (position < -1) {
                position = -1;
            } else if (position > 1) {
                position = 1;
            }

            float tempScale = position < 0 ? 1 + position : 1 - position;
            float slope = (MAX_SCALE - MIN_SCALE) / 1;
            // tempScale is 1 - |position| and the slope is 0.2, so the scale is 0.9 at the centre,
            // 0.8 at ±0.5 and 0.7 at ±1.
            float scaleValue = MIN_SCALE + tempScale * slope;
            view.setScaleX(scaleValue);
            view.setScaleY(scaleValue);
            // Alpha reuses the scale value, so the centre page is drawn at 0.9 opacity and the
            // outermost pages at 0.7.
            view.setAlpha(scaleValue);
            //API 19 以下通知父布局重新布局
            if (Build.VERSION.SDK_INT < 19) {
                view.getParent().requestLayout();
            }
        }
    }
}
