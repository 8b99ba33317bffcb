/*
 * Runs the screen for composing a new community post: a text field plus a three-column grid of
 * chosen images. The fragment passes typing, submit, add, delete, item taps and back presses to
 * CommunityPostNewController. The controller updates the screen through the anonymous
 * CommunityPostNewUIManager, which refreshes the adapter, shows or hides the grid, and opens the
 * photo-source and quit dialogs. The adapter exists only after the UI manager's initView has run,
 * so image updates depend on that call. The static goPage helpers open this screen in a titled
 * single-task activity with a start mode.
 */
package com.dorvenia.yiqimei.module.community.ui.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.dialog.entity.DialogMenuItem;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.activitys.SingleTaskTitleFragmentActivity;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.common.ui.fragments.YQMDialogFragment;
import com.dorvenia.yiqimei.common.ui.interfaces.OnDialogListener;
import com.dorvenia.yiqimei.common.ui.interfaces.OnRecyclerViewItemClickListener;
import com.dorvenia.yiqimei.common.ui.interfaces.SimpleDialogListener;
import com.dorvenia.yiqimei.common.ui.view.SimpleTextWatcher;
import com.dorvenia.yiqimei.common.ui.viewmodel.ButtonViewModel;
import com.dorvenia.yiqimei.common.ui.viewmodel.DialogViewModel;
import com.dorvenia.yiqimei.common.utils.DisplayUtil;
import com.dorvenia.yiqimei.module.community.bll.controller.CommunityPostNewController;
import com.dorvenia.yiqimei.module.community.ui.adapter.CommunityPostNewAdapter;
import com.dorvenia.yiqimei.module.community.ui.uimanager.CommunityPostNewUIManager;
import com.dorvenia.yiqimei.module.community.ui.viewcache.CommunityPostNewViewCache;
import com.dorvenia.yiqimei.module.picture.ui.viewcache.PictureSelectedViewCache;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.FileViewModel;

import java.util.ArrayList;
import java.util.List;

public class CommunityPostNewFragment extends ContainerFragment<CommunityPostNewController,CommunityPostNewUIManager>{

    /**
     * initView uses this as both the height and the width of the image grid, which gives a square
     * as wide as the screen.
     */
    final static int HEIGHT_RECYCLERVIEW = DisplayUtil.screenW;
    /**
     * 10dp converted to pixels, added above every grid cell by the item decoration.
     */
    final static int MARGIN_SIZE = DisplayUtil.convertDIP2PX(10);

    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.iv_camera)
    ImageView iv_camera;
    @Bind(R.id.layout_bottom_bar)
    RelativeLayout layoutBottomBar;
    @Bind(R.id.et_text)
    EditText etText;
    @Bind(R.id.rv_imgs)
    RecyclerView rvImgs;

    /**
     * Created in the UI manager's initView and null until then.
     */
    CommunityPostNewAdapter adapter;

    /**
     * Both dialogs are kept after their first show, so later requests show the same instance again
     * instead of building a new one.
     */
    YQMDialogFragment photoSelectDialog;
    YQMDialogFragment quitTipDialog;

    //region 启动相关

    public static void goPageWithPhoto(YQMBaseActivity activity, PictureSelectedViewCache pictureSelectedViewCache){
        // The start type passed on is the photoShow mode handed to CommunityPostNewViewCache.
        goPage(activity, pictureSelectedViewCache, CommunityPostNewViewCache.TYPE_START_PHOTOS);
    }

    public static void goPageWithCamera(YQMBaseActivity activity, PictureSelectedViewCache pictureSelectedViewCache){
        goPage(activity, pictureSelectedViewCache, CommunityPostNewViewCache.TYPE_START_CAMERA);
    }

    public static void goPageNormal(YQMBaseActivity activity, PictureSelectedViewCache pictureSelectedViewCache){
        goPage(activity, pictureSelectedViewCache, CommunityPostNewViewCache.TYPE_START_NORMAL);
    }

    public static void goPageQuit(YQMBaseActivity activity, PictureSelectedViewCache pictureSelectedViewCache){
        goPage(activity, pictureSelectedViewCache, CommunityPostNewViewCache.TYPE_START_QUIT);
    }

    /**
     * Packs the picked images and the start mode into a view cache and opens the activity with the
     * title "发布". The true and 0 arguments are passed through to goNextActivity unchanged.
     */
    private static void goPage(YQMBaseActivity activity, PictureSelectedViewCache pictureSelectedViewCache, byte photoShow){
        SingleTaskTitleFragmentActivity.goNextActivity(activity, CommunityPostNewViewCache.createViewCache(pictureSelectedViewCache, photoShow),
                "发布", true, 0);
    }
    //endregion

    @OnClick(R.id.btn_submit)
    public void onSubmitClick(){
        // This method does not read etText; the controller already receives the text on each edit
        // through onEditTextChanged.
        controller.toPostNewContent();
    }

    @OnClick(R.id.iv_camera)
    public void onCameraClick(){
        // Calls the same controller method as the adapter's add tile, so the camera icon and the
        // add cell act alike.
        controller.onAddClick();
    }

    //===============================动态注册事件==================================

    @Override
    public void onResume() {
        super.onResume();
        // The watcher is added on resume and removed on pause, so it is registered once while the
        // screen is visible. Adding it without the matching removal would stack watchers and send
        // each keystroke to the controller more than once.
        etText.addTextChangedListener(textWatcher);
    }

    @Override
    public void onPause() {
        super.onPause();
        etText.removeTextChangedListener(textWatcher);
    }

    //=================================事件监听===================================

    /** 文本输入监听 */
    private SimpleTextWatcher textWatcher = new SimpleTextWatcher(){
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            // Each edit sends the whole current text, not just the change.
            controller.onEditTextChanged(s.toString());
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the photo dialog together with the view so that it does not outlive the
        // fragment's layout.
        if (photoSelectDialog != null)
            photoSelectDialog.dismiss();
    }

    /** 发表图片监听接口实现  */
    private CommunityPostNewAdapter.OnImageAdapterCallback onImageAdapterCallback
            = new CommunityPostNewAdapter.OnImageAdapterCallback(){
        @Override
        public void onDeleteClicked(View view, int position) {
            // Only the position is passed; the controller owns the list of selected images.
            controller.onDeleteClick(position);
        }

        @Override
        public void onAddClicked(View view, int position) {
            controller.onAddClick();
        }
    };

    /** 列表点击事件 */
    private OnRecyclerViewItemClickListener onItemClick = new OnRecyclerViewItemClickListener(){
        @Override
        public void onItemClick(ViewGroup parent, View view, int position) {
            controller.onItemClick(position);
        }
    };

    //=================================UIManager===================================

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.fragment_community_postnew, null);
        return view;
    }

    @Override
    public CommunityPostNewController createController() {
        return new CommunityPostNewController();
    }

    @Override
    public CommunityPostNewUIManager createUIManager() {
        // Returns the field instance rather than a new one, so the base class uses the same UI
        // manager that holds the callbacks below.
        return postNewUIManager;
    }

    private CommunityPostNewUIManager postNewUIManager = new CommunityPostNewUIManager(){
        boolean isCaculated = false;

        @Override
        public boolean onBackPressed() {
            // Whether the back press is consumed is decided entirely by the controller's return
            // value.
            return controller.onBackPressed();
        }

        @Override
        public void finish() {
            super.finish();
            // super.finish runs the UI manager's own handling first, then the fragment's finish
            // closes the screen.
            CommunityPostNewFragment.this.finish();
        }

        @Override
        public void updateImages(List<FileViewModel> selectedFileViewModels) {
            // Replaces the adapter's whole list with the new selection.
            adapter.setData(selectedFileViewModels);
        }

        @Override
        public void updateImagesDeleted(List<FileViewModel> selectedFileViewModels, int position) {
            // notifyItemRemoved animates the removal of the deleted tile, and
            // notifyItemRangeChanged rebinds the tiles from that position on so their stored
            // positions are updated. For example, with tiles A, B, C, D and position 1, B
            // disappears and C and D rebind, so their delete clicks now report 1 and 2.
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, adapter.getItemCount());
        }

        @Override
        public void onTitleBarOnViewBinded() {
            super.onTitleBarOnViewBinded();
            // Runs after the title bar is bound, since the back label can only change once the bar
            // exists.
            getTitleBarUIManager().setBackText("取消");
        }

        @Override
        public void caculateEditLayout(boolean isShowImages){
            // GONE rather than INVISIBLE takes the grid out of the layout when no images are
            // shown.
            rvImgs.setVisibility(isShowImages?View.VISIBLE:View.GONE);
        }

        @Override
        public void showPhotoSelectDialog() {
            // Built only on the first request; later requests show the stored instance again under
            // the same tag.
            if (photoSelectDialog == null){
                ArrayList<DialogMenuItem> menuViewModels = new ArrayList<DialogMenuItem>();
                menuViewModels.add(new DialogMenuItem("拍照", 0));
                menuViewModels.add(new DialogMenuItem("从相册中选取", 0));
                // The menu order sets the positions sent to the controller: 0 is take a photo and
                // 1 is pick from the album.
                DialogViewModel dialogViewModel = DialogViewModel.createBottomListViewModel(null, menuViewModels, true);
                photoSelectDialog = YQMDialogFragment.show(getFragmentManager(), "PhotoSelectDialog", dialogViewModel);
                photoSelectDialog.setOnDialogListener(new OnDialogListener() {
                    @Override
                    public void onButtonClicked(int buttonNo) {
                    }

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The dialog is dismissed before the controller handles the choice, so
                        // whatever the controller opens next does not appear behind it.
                        photoSelectDialog.dismiss();
                        controller.onPhotoSelectItemClick(position);
                    }
                });
            }else {
                photoSelectDialog.show(getFragmentManager(), "PhotoSelectDialog");
            }
        }

        @Override
        public void showQuitTipDialog(){
            if (quitTipDialog == null){
                DialogViewModel dialogViewModel = new DialogViewModel();
                dialogViewModel.type = 1;
                dialogViewModel.title = "提示:";
                dialogViewModel.msg = "确定退出当前发布么？";
                dialogViewModel.btn1 = ButtonViewModel.createButton("确认");
                dialogViewModel.btn2 = ButtonViewModel.createButton("取消");
                // Tapping outside does not close the dialog, so the user has to press one of the
                // two buttons.
                dialogViewModel.isCancelOutside = false;
                quitTipDialog = YQMDialogFragment.show(getFragmentManager(), "QuitTipDialog", dialogViewModel);
                quitTipDialog.setOnDialogListener(new SimpleDialogListener(){
                    @Override
                    public void onButtonClicked(int buttonNo) {
                        super.onButtonClicked(buttonNo);
                        quitTipDialog.dismiss();
                        // Only button number 1 finishes the screen; any other number just closes
                        // the dialog.
                        switch (buttonNo){
                            case 1:
                                // Resolves to the UI manager's finish, which also finishes the
                                // fragment.
                                finish();
                                break;
                        }
                    }
                });
            }else {
                quitTipDialog.show(getFragmentManager(), "QuitTipDialog");
            }
        }

        @Override
        public void initView() {
            super.initView();
            // The cast requires rvImgs to sit directly in a RelativeLayout; any other parent
            // throws a ClassCastException here.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rvImgs.getLayoutParams();
            layoutParams.height = HEIGHT_RECYCLERVIEW;
            layoutParams.width = HEIGHT_RECYCLERVIEW;
            rvImgs.setLayoutParams(layoutParams);
            // With three columns across a grid as wide as the screen, each cell is a third of the
            // screen width.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
            rvImgs.setLayoutManager(gridLayoutManager);
            // The adapter gets both listener fields before it is attached, so taps are routed from
            // the first bind.
            adapter = new CommunityPostNewAdapter(getLayoutInflater());
            adapter.setOnRecyclerViewItemClickListener(onItemClick);
            adapter.setOnImageAdapterCallback(onImageAdapterCallback);
            rvImgs.setAdapter(adapter);

            rvImgs.addItemDecoration(new RecyclerView.ItemDecoration(){
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Only a top offset is set, so every row, the first one included, gets a 10dp
                    // gap above it and there is no horizontal spacing.
                    outRect.top = MARGIN_SIZE;
                }
            });
        }
    };

}
