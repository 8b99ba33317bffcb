/*
 * Shows the user's works as a two-column grid and lets the controller manage adding and deleting
 * them. The UI manager's initView creates the adapter and configures the grid. After that, the
 * controller pushes data through updateWorks and reports removals through notifyItemDelete, so
 * those calls must come after initView. Delete clicks in the adapter travel back to the controller
 * with the item position. The title bar's right icon opens a camera-or-album dialog whose choice
 * also goes to the controller, and back presses are decided by the controller too.
 */
package com.dorvenia.yiqimei.module.me.ui.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;

import com.flyco.dialog.entity.DialogMenuItem;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.dal.imageloader.OnPauseLoadScrollListener;
import com.dorvenia.yiqimei.common.ui.activitys.TitleFragmentActivity;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.common.ui.fragments.YQMDialogFragment;
import com.dorvenia.yiqimei.common.ui.interfaces.OnDialogListener;
import com.dorvenia.yiqimei.common.ui.viewmodel.DialogViewModel;
import com.dorvenia.yiqimei.common.utils.DisplayUtil;
import com.dorvenia.yiqimei.module.me.bll.controller.MeWorksController;
import com.dorvenia.yiqimei.module.me.ui.adapter.MeWorksAdapter;
import com.dorvenia.yiqimei.module.me.ui.uimanager.MeWorksUIManager;
import com.dorvenia.yiqimei.module.me.ui.viewcache.MeWorksViewCache;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.ImageViewModel;

import java.util.ArrayList;
import java.util.List;

public class MeWorksFragment extends ContainerFragment<MeWorksController, MeWorksUIManager> {

    @Bind(R.id.rv_works)
    RecyclerView rvWorks;
    /**
     * Stays null until the UI manager's initView runs; updateWorks and notifyItemDelete
     * dereference it.
     */
    private MeWorksAdapter adapter;
    /**
     * Worked out once, when the class is initialized, and applied to all four sides of every cell,
     * so two neighbouring cells end up 2 × 5 = 10 dp apart while the grid's outer edge gets 5 dp.
     */
    static final int SIZE_ITEM_MARGIN = DisplayUtil.convertDIP2PX(5);

    private MeWorksAdapter.OnWorksAdapterListener onWorksAdapterListener = new MeWorksAdapter.OnWorksAdapterListener() {
        @Override
        public void onDeleteClick(int position) {
            // Only passes the position on; the adapter does not remove anything itself, and the
            // list is updated when notifyItemDelete is called.
            controller.onWorksDeleteClick(position);
        }
    };

    public static void goPage(YQMBaseActivity activity, MeWorksViewCache viewCache, int requestCode) {
        // The caller's view cache is run through createMeWorksViewCache before launch, and
        // requestCode is passed along so the calling activity can receive a result.
        TitleFragmentActivity.goNextActivity(activity, MeWorksViewCache.createMeWorksViewCache(viewCache),
                "作品", true, true, requestCode);
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = mInflater.inflate(R.layout.fragment_me_works, container, false);
        return rootView;
    }

    @Override
    public MeWorksUIManager createUIManager() {
        return worksUIManager;
    }

    @Override
    public MeWorksController createController() {
        return new MeWorksController();
    }

    /**
     * Although this field is declared below createUIManager, field initializers run at
     * construction, so it is already set when createUIManager is called.
     */
    private MeWorksUIManager worksUIManager = new MeWorksUIManager() {

        YQMDialogFragment photoSelectDialog;

        @Override
        public boolean onTitleRightClicked(View v) {
            controller.onAddClick();
            // Returning true marks the right-icon click as handled once the controller has started
            // the add flow.
            return true;
        }

        @Override
        public void onTitleBarOnViewBinded() {
            super.onTitleBarOnViewBinded();
            getTitleBarUIManager().setBackGround(R.color.blue_dark1);
            // This icon is what onTitleRightClicked responds to.
            getTitleBarUIManager().setRightIcon(R.drawable.icon_works_add);
        }

        @Override
        public void showPhotoSelectDialog() {
            // Built once with two menu entries, camera at position 0 and album at position 1, then
            // re-shown on later calls.
            if (photoSelectDialog == null) {
                ArrayList<DialogMenuItem> menuViewModels = new ArrayList<>();
                menuViewModels.add(new DialogMenuItem("相机拍照", 0));
                menuViewModels.add(new DialogMenuItem("从相册中选取", 0));
                DialogViewModel dialogViewModel = DialogViewModel.createBottomListViewModel(null, menuViewModels, true);
                photoSelectDialog = YQMDialogFragment.show(getFragmentManager(), "PhotoSelectDialog", dialogViewModel);
                photoSelectDialog.setOnDialogListener(new OnDialogListener() {
                    @Override
                    public void onButtonClicked(int buttonNo) {

                    }

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The dialog closes before the choice is dispatched; positions other than
                        // 0 and 1 only close it.
                        photoSelectDialog.dismiss();
                        switch(position){
                            case 0:
                                controller.onCameraSelecte();
                                break;

                            case 1:
                                controller.onPictureSelecte();
                                break;
                        }
                    }
                });
            } else {
                photoSelectDialog.show(getFragmentManager(), "PhotoSelectDialog");
            }
        }

        @Override
        public void initView() {
            super.initView();

            // Two cells per row.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            rvWorks.setLayoutManager(layoutManager);

            adapter = new MeWorksAdapter(getLayoutInflater(), true);
            // The adapter tag and the scroll listener below receive the same hashCode value, which
            // belongs to this UI manager object rather than to the fragment.
            adapter.setTag(hashCode());
            adapter.setOnWorksAdapterListener(onWorksAdapterListener);

            rvWorks.setAdapter(adapter);
            rvWorks.addOnScrollListener(new OnPauseLoadScrollListener(hashCode()));
            // Pads each cell by SIZE_ITEM_MARGIN on every side; see the field for the resulting
            // spacing.
            rvWorks.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.top = SIZE_ITEM_MARGIN;
                    outRect.bottom = SIZE_ITEM_MARGIN;
                    outRect.right = SIZE_ITEM_MARGIN;
                    outRect.left = SIZE_ITEM_MARGIN;
                }
            });
        }

        @Override
        public void updateWorks(List<ImageViewModel> worksList, String worksJson) {
            // The JSON form and the list are both stored on the adapter so that they describe the
            // same set of works.
            adapter.setJson(worksJson);
            adapter.setData(worksList);
        }

        @Override
        public void notifyItemDelete(int position) {
            // 看图页用的JSON也换成删除后的列表
            adapter.setJson(controller.getViewCache().worksImgJson);
            // Animates the removed row away without rebinding the whole list.
            adapter.notifyItemRemoved(position);
            // Rebinds the rows from the removed position onward so they pick up their new
            // positions. For example, deleting position 1 from 4 items leaves 3, and the items
            // that were at 2 and 3 are bound again as 1 and 2.
            adapter.notifyItemRangeChanged(position, adapter.getItemCount());
        }

        @Override
        public boolean onBackPressed() {
            // The controller decides whether the back press is consumed.
            return controller.onBackPressed();
        }
    };


}
