/*
 * Shows a three-column grid of images to pick from, with a drop-down directory list and a bottom
 * bar holding a counter and a confirm button. The fragment only renders and forwards input: grid
 * taps, directory taps, back presses and the confirm click go to PicturePickerController. The
 * controller calls back into the anonymous PicturePickerUIManager to refresh the grid, the counter
 * or the directory list. The static goPage helpers open the page in TitleFragmentActivity with a
 * view cache that describes the picking mode, plus a slide-up transition. The UI manager's
 * initView must run before any update method, since it creates imagesAdapter.
 */
package com.dorvenia.yiqimei.module.picture.ui.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.dal.imageloader.OnPauseLoadScrollListener;
import com.dorvenia.yiqimei.common.ui.activitys.TitleFragmentActivity;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.common.ui.interfaces.OnRecyclerViewItemClickListener;
import com.dorvenia.yiqimei.common.utils.DisplayUtil;
import com.dorvenia.yiqimei.module.picture.bll.controller.PicturePickerController;
import com.dorvenia.yiqimei.module.picture.ui.adapter.PicturePickerAdapter;
import com.dorvenia.yiqimei.module.picture.ui.uimanager.PicturePickerUIManager;
import com.dorvenia.yiqimei.module.picture.ui.view.PopupLayout;
import com.dorvenia.yiqimei.module.picture.ui.viewcache.PicturePickerViewCache;
import com.dorvenia.yiqimei.module.picture.ui.viewcache.PictureSelectedViewCache;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.DirViewModel;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.FileViewModel;
import com.nineoldandroids.view.ViewHelper;

import java.util.List;

public class PicturePickerFragment extends ContainerFragment<PicturePickerController,
        PicturePickerUIManager> {

    @Bind(R.id.rv_imgs)
    RecyclerView rvImgs;
    @Bind(R.id.btn_sure)
    Button btnSure;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.layout_bottom_bar)
    RelativeLayout layoutBottomBar;
    @Bind(R.id.vs_dirs)
    ViewStub vsDirs;

    /**
     * Top spacing above every grid cell: 10 dp converted to pixels once, when the class loads.
     */
    static final int MARGIN_IMAGES_ITEM  = DisplayUtil.convertDIP2PX(10);

    /**
     * Bottom spacing for cells past the adapter's margin index: the regular 10 dp plus 53 dp, so
     * 63 dp in pixels.
     */
    static final int MARGIN_ITEM_BOTTOM_ITEM  = MARGIN_IMAGES_ITEM + DisplayUtil.convertDIP2PX(53);

    PicturePickerAdapter imagesAdapter;

    /**
     * Stays null until initPopLayout first inflates vsDirs, which is why each UI manager method
     * checks it before use.
     */
    PopupLayout popupLayout;

    /**
     * Passes 0 as the last argument of goNextActivity; the next overload passes the caller's id
     * instead. It then sets slide_in_from_bottom as the enter animation and anim_none for the
     * outgoing screen.
     */
    public static void goPage(YQMBaseActivity activity, PicturePickerViewCache viewCache) {
        TitleFragmentActivity.goNextActivity(activity, viewCache, "选择图片", true, 0);
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.anim_none);
    }

    public static void goPage(YQMBaseActivity activity, PicturePickerViewCache viewCache,int id) {
        TitleFragmentActivity.goNextActivity(activity, viewCache, "选择图片", true, id);
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.anim_none);
    }


    /**
     * The default, community and user-head entries differ only in the view cache they build; all
     * three go through the first goPage, so the last argument is 0.
     */
    public static void goPage(YQMBaseActivity activity) {
        goPage(activity, PicturePickerViewCache.createViewCache());
    }

    public static void goPageByNewCommunity(YQMBaseActivity activity, PictureSelectedViewCache selectedViewCache) {
        goPage(activity, PicturePickerViewCache.createCommunityViewCache(selectedViewCache));
    }

    public static void goPageByChangeUserHead(YQMBaseActivity activity){
        goPage(activity, PicturePickerViewCache.createUserHeadViewCache());
    }

    /**
     * Hands the fragment rather than the activity to goNextActivity, but the transition is still
     * set on the activity.
     */
    public static void goPageByConversation(YQMBaseActivity activity,Fragment fragment,int id){
        TitleFragmentActivity.goNextActivity(fragment, PicturePickerViewCache.createConversationViewCache(), "选择图片", true,id);
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.anim_none);
    }
    public static void goPageByConversation(YQMBaseActivity activity, int code){
        TitleFragmentActivity.goNextActivity(activity, PicturePickerViewCache.createConversationViewCache(), "选择图片", true,code);
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.anim_none);
    }

    /**
     * The button is enabled only after updateSelectedText received a positive count.
     */
    @OnClick(R.id.btn_sure)
    public void onSureClick() {
        controller.toNext();
    }


    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picture_picker, null);
        return view;
    }

    @Override
    public PicturePickerController createController() {
        return new PicturePickerController();
    }


    /**
     * Forwards only the adapter position to the controller; the parent and the view go unused.
     */
    private OnRecyclerViewItemClickListener onItemClick = new OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(ViewGroup parent, View view, int position) {
            controller.onImagesItemClicked(position);
        }
    };

    /**
     * Same pattern for directory rows; initPopLayout attaches it to the popup's adapter.
     */
    private OnRecyclerViewItemClickListener onDirItemClick = new OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(ViewGroup parent, View view, int position) {
            controller.onDirItemClicked(position);
        }
    };

    /**
     * Returns the one instance held in the field, not a new one, so every caller shares the state
     * that instance reads and writes.
     */
    @Override
    public PicturePickerUIManager createUIManager() {
        return picturePickerUIManager;
    }


    /**
     * Reused on each bottom-bar touch to receive btnSure's on-screen x and y, so no array is
     * allocated per event.
     */
    int[] surelocattion = new int[2];

    private PicturePickerUIManager picturePickerUIManager = new PicturePickerUIManager() {

        // An open directory popup is closed first and the press counts as handled; only otherwise
        // does the controller decide.
        @Override
        public boolean onBackPressed() {
            boolean result;
            if (popupLayout != null && popupLayout.isShow()) {
                popupLayout.dismiss();
                result = true;
            } else {
                result = controller.onBackPressed();

            }
            return result;
        }

        @Override
        public void finish() {
            PicturePickerFragment.this.finish();
        }

        @Override
        public void updateSelectedText(int max) {
            if (max > 0) {
                if (tvCount.getVisibility() != View.VISIBLE) {
                    tvCount.setVisibility(View.VISIBLE);
                }
                tvCount.setText(Integer.toString(max));
                btnSure.setEnabled(true);

            } else {
                tvCount.setVisibility(View.GONE);
                btnSure.setEnabled(false);
            }
        }

        @Override
        public void updateDirs(List<DirViewModel> dirList) {
            // Data arriving before the popup is inflated is ignored.
            if (popupLayout != null) {
                popupLayout.getAdapter().setData(dirList);
            }
        }

        // Repaints only the previously and newly chosen rows, with -1 meaning no such row. For
        // example, (2, -1) on a first choice refreshes row 2 alone. The popup is then closed.
        @Override
        public void updateCurrentDir(int current, int last) {
            if (popupLayout != null) {
                if (last > -1) {
                    popupLayout.getAdapter().notifyItemChanged(last);
                }
                if (current > -1) {
                    popupLayout.getAdapter().notifyItemChanged(current);
                }
                popupLayout.dismiss();
            }
        }

        @Override
        public void updateImages(List<FileViewModel> files) {
            imagesAdapter.setData(files);
        }

        @Override
        public void updateImageItem(int index) {
            imagesAdapter.notifyItemChanged(index);
        }

        // A ViewStub can be inflated only once, so the null check keeps a later call from
        // inflating it again. hashCode() here is the UI manager's own, because the call sits
        // inside the anonymous class. On dismiss, the listener turns the title arrow back and
        // tells the controller the window closed.
        @Override
        public void initPopLayout() {
            if (popupLayout == null) {
                popupLayout = (PopupLayout) vsDirs.inflate();
                popupLayout.setTag(hashCode());
                popupLayout.setOnDissmissListener(new PopupLayout.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        PicturePickerFragment.this.getTitleBarUIManager().changeArrow(false);
                        controller.onDirWindowChange(false);
                    }
                });
                popupLayout.getAdapter().setOnRecyclerViewItemClickListener(onDirItemClick);
            }
        }

        // Opening creates the popup if needed, shows it and notifies the controller. Closing only
        // dismisses an existing popup.
        @Override
        public void onTitleBarArrowChange(boolean isShow) {
            super.onTitleBarArrowChange(isShow);
            if (isShow) {
                initPopLayout();
                popupLayout.show();
                controller.onDirWindowChange(isShow);
            } else {
                if (popupLayout != null) {
                    popupLayout.dismiss();
                }
            }
        }

        @Override
        public void onTitleBarOnViewBinded() {
            super.onTitleBarOnViewBinded();
            PicturePickerFragment.this.getTitleBarUIManager().showArrow(true);
            PicturePickerFragment.this.getTitleBarUIManager().setTitle("选择图片");
            PicturePickerFragment.this.getTitleBarUIManager().setBackText("取消");
        }

        // Single-select mode hides the whole bottom bar, so the counter and confirm button
        // disappear along with it.
        @Override
        public void setSingleType() {
            imagesAdapter.setSingleSelecte(true);

            layoutBottomBar.setVisibility(View.GONE);

        }


        @Override
        public void initView() {
            super.initView();

            // Alpha is set through nineoldandroids ViewHelper to make the bar slightly
            // translucent.
            ViewHelper.setAlpha(layoutBottomBar, 0.95f);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
            imagesAdapter = new PicturePickerAdapter(PicturePickerFragment.this.getLayoutInflater());
            // The adapter tag and the scroll listener both use rvImgs.hashCode(), tying the two to
            // one key.
            imagesAdapter.setTag(rvImgs.hashCode());
            imagesAdapter.setOnRecyclerViewItemClickListener(onItemClick);
            rvImgs.setLayoutManager(gridLayoutManager);
            rvImgs.setAdapter(imagesAdapter);
            rvImgs.addOnScrollListener(new OnPauseLoadScrollListener(rvImgs.hashCode()));
            rvImgs.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Every cell gets the top gap. The bottom gap depends on the cell's adapter
                    // position.
                    outRect.top =  MARGIN_IMAGES_ITEM;
                    // items in the last row get extra space so the bottom bar does not cover them
                    int lastPosition = parent.getChildAdapterPosition(view);
                    // If getMarginBottomIndex returns 5, positions 6 and above get the 63 dp
                    // bottom margin, while 0 to 5 get none.
                    if(lastPosition > imagesAdapter.getMarginBottomIndex()){
                        outRect.bottom = MARGIN_ITEM_BOTTOM_ITEM;
                    }
                }
            });

            // touches on the bottom bar right of the sure button's left edge are passed to the button
            layoutBottomBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Raw x and getLocationOnScreen are both screen coordinates, so the comparison
                    // does not depend on where the bar sits in its parent.
                    float x = event.getRawX();
                    btnSure.getLocationOnScreen(surelocattion);
                    if (x > surelocattion[0]) {
                        return btnSure.onTouchEvent(event);
                    } else {
                        return false;
                    }

                }
            });

        }
    };



    /**
     * The slide-out animation is set after super.finish, on the base activity.
     */
    @Override
    public void finish() {
        super.finish();
        getBaseActivity().overridePendingTransition(R.anim.anim_none, R.anim.slide_out_to_bottom);
        System.gc();
    }
}
