/*
 * Shows one community post with its comment list and a bottom comment box, and opens itself inside
 * ResizeTitleFragmentActivity through the static goPage methods. User events flow one way: item
 * clicks, text edits, keyboard show and hide, load more, retry, submit and touch events are
 * forwarded to CommunityDetailController. The controller answers through the anonymous
 * CommunityDetailUIManager that createUIManager returns, which sets text, shows the delete dialogs
 * and refreshes the adapter. That manager's initView creates the adapter, loadMoreHelper and
 * loadingHelperLayout fields, so its other methods depend on initView having run first.
 */
package com.dorvenia.yiqimei.module.community.ui.fragments;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.flyco.dialog.entity.DialogMenuItem;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.app.YQMApplication;
import com.dorvenia.yiqimei.common.dal.imageloader.OnPauseLoadScrollListener;
import com.dorvenia.yiqimei.common.ui.activitys.ResizeTitleFragmentActivity;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.adapter.LoadMoreHelper;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.common.ui.fragments.YQMDialogFragment;
import com.dorvenia.yiqimei.common.ui.interfaces.OnRecyclerViewItemClickListener;
import com.dorvenia.yiqimei.common.ui.interfaces.SimpleDialogListener;
import com.dorvenia.yiqimei.common.ui.view.KeyboardListenLayout;
import com.dorvenia.yiqimei.common.ui.view.SimpleTextWatcher;
import com.dorvenia.yiqimei.common.ui.view.loadinghelper.LoadingHelperLayout;
import com.dorvenia.yiqimei.common.ui.view.loadinghelper.LoadingHelperUIManager;
import com.dorvenia.yiqimei.common.ui.viewcache.TitleFragmentViewCache;
import com.dorvenia.yiqimei.common.ui.viewmodel.DialogViewModel;
import com.dorvenia.yiqimei.common.utils.DisplayUtil;
import com.dorvenia.yiqimei.common.utils.KeyBoardUtils;
import com.dorvenia.yiqimei.module.community.bll.controller.CommunityDetailController;
import com.dorvenia.yiqimei.module.community.ui.adapter.CommunityDetailAdapter;
import com.dorvenia.yiqimei.module.community.ui.uimanager.CommunityDetailUIManager;
import com.dorvenia.yiqimei.module.community.ui.viewcache.CommunityDetailViewCache;
import com.dorvenia.yiqimei.module.community.ui.viewmodel.CommunityCommentViewModel;
import com.dorvenia.yiqimei.module.community.ui.viewmodel.CommunityViewModel;
import com.socks.library.KLog;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.yz.pullablelayout.PullableLoadLayout;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.FlipInBottomXAnimator;

public class CommunityDetailFragment extends ContainerFragment<CommunityDetailController, CommunityDetailUIManager> {
    @Bind(R.id.btn_sure)
    Button btnSure;
    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.layout_bottom_comment)
    RelativeLayout layoutBottomComment;
    @Bind(R.id.keyboardlistenlayout)
    KeyboardListenLayout keyboardlistenlayout;
    @Bind(R.id.rv_comment)
    RecyclerView rvComment;

    /**
     * These three fields stay null until the UI manager's initView assigns them.
     */
    LoadingHelperLayout loadingHelperLayout;
    CommunityDetailAdapter adapter;
    LoadMoreHelper loadMoreHelper;

    /**
     * Passes only the adapter position on, and the controller decides what a click on that row
     * means.
     */
    private OnRecyclerViewItemClickListener onItemClick = new OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(ViewGroup parent, View view, int position) {
            controller.onItemClick(position);
        }
    };

    /**
     * Sends the whole current text to the controller after every edit. It is attached only between
     * onResume and onPause, so edits made while paused are not reported.
     */
    private TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            controller.changeCommentText(s.toString());
        }
    };

    /**
     * The value -1 keeps the default title bar background.
     */
    public static void goPageFromCommunityList(YQMBaseActivity activity, CommunityViewModel viewModel, int requestCode) {
        goNextActivity(activity, viewModel, -1, CommunityDetailViewCache.FROM_COMMUNITY_LIST, requestCode);
    }

    /**
     * The title bar gets R.color.blue_dark1.
     */
    public static void goPageFromMeiquanList(YQMBaseActivity activity, CommunityViewModel viewModel, int requestCode) {
        goNextActivity(activity, viewModel, R.color.blue_dark1, CommunityDetailViewCache.FROM_MEIQUAN_LIST, requestCode);
    }

    /**
     * The -1 sentinel means the title bar background is left unchanged. For example, the community
     * list passes -1, so the check -1 > -1 fails, while the meiquan list passes a color resource
     * id, which is positive and is applied.
     */
    private static void goNextActivity(YQMBaseActivity activity, CommunityViewModel viewModel, int backgroundResouce,
                                       byte from, int requestCode) {
        Intent intent = new Intent(activity, ResizeTitleFragmentActivity.class);
        TitleFragmentViewCache titleFragmentViewCache = TitleFragmentViewCache.createViewCache(CommunityDetailViewCache.createViewCache
                (viewModel, from), "详情", true, false);
        if (backgroundResouce > -1) {
            titleFragmentViewCache.titleBarViewCache.titleBarViewModel.backgroundResouce = backgroundResouce;
        }
        // The "more" icon appears only when the post belongs to the logged-in user, and tapping it
        // leads to onTitleRightClicked and the delete dialog.
        if (viewModel.userInfo.isLoginUser) {
            titleFragmentViewCache.titleBarViewCache.titleBarViewModel.isShowRight = true;
            titleFragmentViewCache.titleBarViewCache.titleBarViewModel.rightIcon = R.drawable.icon_common_more_dot;
        }
        // The caller's onActivityResult receives the result of this page under requestCode.
        YQMBaseActivity.putExtra(intent, titleFragmentViewCache);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching the view to the container to the
        // fragment machinery.
        View view = inflater.inflate(R.layout.fragment_community_details, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and removing in onPause keeps exactly one watcher attached across
        // repeated resume cycles.
        etComment.addTextChangedListener(textWatcher);
    }

    @Override
    public void onPause() {
        super.onPause();
        etComment.removeTextChangedListener(textWatcher);
    }

    @Override
    public CommunityDetailController createController() {
        return new CommunityDetailController();
    }

    @Override
    public CommunityDetailUIManager createUIManager() {
        // Returns the field created when the fragment was constructed, so the same manager
        // instance is used throughout.
        return communityDetailUIManager;
    }

    /**
     * This anonymous manager is the controller's only way to change the screen, and it reads the
     * fragment's views and fields directly.
     */
    private CommunityDetailUIManager communityDetailUIManager = new CommunityDetailUIManager() {
        // Both dialogs are created on first use and reshown afterwards instead of being rebuilt.
        private YQMDialogFragment deleteCommentFragment;


        private YQMDialogFragment deleteCommunityFragment;

        @Override
        public void setCommentEditText(String text) {
            etComment.setText(text);
        }

        @Override
        public boolean onTitleRightClicked(final View view) {
            showDeleteCommunityDialog();

            return true;
        }

        @Override
        public void showDeleteCommunityDialog() {
            // The first call builds and shows the dialog. Later calls reshow the same instance
            // under the same tag, so the listener set once stays valid because this menu carries
            // no per-call data.
            if (deleteCommunityFragment == null) {
                ArrayList<DialogMenuItem> dialogMenuItems = new ArrayList<>();
                dialogMenuItems.add(new DialogMenuItem("删除该美圈", 0));
                DialogViewModel dialogViewModel = DialogViewModel.createBottomListViewModel("", dialogMenuItems, true);
                deleteCommunityFragment = YQMDialogFragment.show(CommunityDetailFragment.this.getFragmentManager(), "DeleteCommunityDialog", dialogViewModel);
                deleteCommunityFragment.setOnDialogListener(new SimpleDialogListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        super.onItemClick(parent, view, position, id);
                        // The dialog is dismissed before acting, and position 0 is the only entry
                        // in the menu.
                        deleteCommunityFragment.dismiss();
                        switch (position) {
                            case 0:
                                controller.toDeleteCommunity();
                                break;
                        }
                    }

                });
            } else {
                deleteCommunityFragment.show(CommunityDetailFragment.this.getFragmentManager(), "DeleteCommunityDialog");
            }

        }

        //--------------------------------------评论弹出框-----------------------------------------------------------------
        @Override
        public void showDeleteDialog(final int savepos) {
            KLog.d("devusershowDeleteDialog,ps="+savepos);

            // The first call creates the dialog with a listener bound to savepos, and later calls
            // swap in a fresh listener before showing it.
            if (deleteCommentFragment == null) {
                ArrayList<DialogMenuItem> dialogMenuItems = new ArrayList<>();
                dialogMenuItems.add(new DialogMenuItem("删除该条评论", 0));
                DialogViewModel dialogViewModel = DialogViewModel.createBottomListViewModel("", dialogMenuItems, true);
                deleteCommentFragment = YQMDialogFragment.show(CommunityDetailFragment.this.getFragmentManager(), "DeleteCommentDialog", dialogViewModel);
                CommDetilSimpleDialogListener lisener  = new CommDetilSimpleDialogListener(savepos);
                deleteCommentFragment.setOnDialogListener(lisener);
            }else {
                // the dialog is reused, so the listener must carry the new position
                CommDetilSimpleDialogListener lisener  = new CommDetilSimpleDialogListener(savepos);
                deleteCommentFragment.setOnDialogListener(lisener);
                deleteCommentFragment.show(CommunityDetailFragment.this.getFragmentManager(), "DeleteCommentDialog");
            }

        }


        //--------------------------------------评论弹出框-----------------------------------------------------------------

        @Override
        public void notifyItemDelete(int position) {
            // Ignores position and rebinds every row, which also fires the onChanged observer so
            // the sticky headers are rebuilt.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void addItemAndScrollTop() {
            // Row 0 holds the post itself, so the newest comment is inserted at row 1 right below
            // it.
            adapter.notifyItemInserted(1);
            // 下移的评论行重新绑定，点击时才拿到新的位置
            adapter.notifyItemRangeChanged(2, adapter.getItemCount() - 2);
            // Scrolls to the new comment so it is visible while it animates in.
            rvComment.smoothScrollToPosition(1);
        }

        @Override
        public void changeHasMore(boolean hasMore) {
            loadMoreHelper.setHasMore(hasMore);
        }

        @Override
        public void stopLoadMore(boolean isSuccess) {
            loadMoreHelper.stopLoadMore(isSuccess);
        }

        @Override
        public void getBottomCommentLocationOnScreen(int[] location) {
            // Fills location[0] with the on-screen x and location[1] with the on-screen y.
            layoutBottomComment.getLocationOnScreen(location);
        }

        @Override
        public void showOrHideKeyBoard(boolean isShow) {
            if (!isShow) {
                // Both branches use the application context and act on etComment.
                KeyBoardUtils.closeKeybord(etComment, YQMApplication.getInstance());
            } else {
                KeyBoardUtils.openKeybord(etComment, YQMApplication.getInstance());
            }
        }

        @Override
        public void setCommentEditHint(String hint) {
            etComment.setHint(hint);
        }

        @Override
        public void changeSureEnable(boolean isEnable) {
            btnSure.setEnabled(isEnable);
        }

        @Override
        public void updateCommentListDetail(List<CommunityCommentViewModel> commentViewModels) {
            adapter.setData(commentViewModels);
        }

        @Override
        public void updateCommunityDetail(CommunityViewModel viewModel) {
            adapter.setCommunityDetailData(viewModel);
        }


        @Override
        public void initView() {
            super.initView();

            // Keyboard visibility changes are turned into booleans for the controller.
            keyboardlistenlayout.setOnkeyboardStateChangedListener(new KeyboardListenLayout.OnKeyboardStateChanged() {
                @Override
                public void onShow() {
                    controller.changeKeyBoardShow(true);
                }

                @Override
                public void onHide() {
                    controller.changeKeyBoardShow(false);
                }
            });

            // This layout is handed to the adapter and also returned by getLoadingHelper. Its
            // retry button reloads the comments from the start through initComments.
            loadingHelperLayout = new LoadingHelperLayout(getContext());
            loadingHelperLayout.setOnRetryClickListener(new LoadingHelperLayout.OnRetryClickListener() {
                @Override
                public void onRetryClicked(View view) {
                    controller.initComments();
                }
            });

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rvComment.setLayoutManager(linearLayoutManager);
            FlipInBottomXAnimator itemAnimator = new FlipInBottomXAnimator();
            // The 500 ms add animation plays for the insertion made in addItemAndScrollTop.
            itemAnimator.setAddDuration(500L);
            rvComment.setItemAnimator(itemAnimator);
            adapter = new CommunityDetailAdapter(CommunityDetailFragment.this.getLayoutInflater(), loadingHelperLayout);
            // Inside this anonymous class, hashCode() is the UI manager's own, so the adapter tag
            // and the OnPauseLoadScrollListener below share one value.
            adapter.setTag(hashCode());
            adapter.setOnRecyclerViewItemClickListener(onItemClick);
            // Scrolling to the end calls nextComments. The controller then reports back through
            // changeHasMore and stopLoadMore.
            loadMoreHelper = new LoadMoreHelper(rvComment, adapter, new PullableLoadLayout.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    controller.nextComments();
                }
            });

            // headersDecor is captured by the observer below, which invalidates its cached
            // headers.
            StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
            rvComment.addItemDecoration(headersDecor);
            rvComment.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Only row 0, the post itself, gets a 9 dip gap below it before the comments
                    // start.
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.bottom = DisplayUtil.convertDIP2PX(9);
                    }
                }
            });

            rvComment.addOnScrollListener(new OnPauseLoadScrollListener(hashCode()));
            // Only onChanged is overridden, so notifyDataSetChanged rebuilds the headers, but
            // item-level notifications such as notifyItemInserted do not.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    headersDecor.invalidateHeaders();
                }
            });


            // Posted so the position is read after layout, because before layout the location
            // would not yet reflect the view's place. The y value becomes the controller's first
            // visible Y.
            layoutBottomComment.post(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    layoutBottomComment.getLocationOnScreen(location);
                    controller.changeFirstVisibleY(location[1]);
                }
            });

            // Submitting only signals the controller, which holds the text it received through
            // changeCommentText.
            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.toSubmitNewComment();
                }
            });

        }

        @Override
        public LoadingHelperUIManager getLoadingHelper() {
            // Returns null if initView has not run yet.
            return loadingHelperLayout;
        }

        //--------------------------评论监听弹框点击-------------------------------------------------------
        class CommDetilSimpleDialogListener extends SimpleDialogListener{
            private int posit=0;
            CommDetilSimpleDialogListener(int position){
                this.posit = position;
            }
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                super.onItemClick(parent, view, position, id);
                // This refers to the outer manager's deleteCommentFragment, which is already
                // assigned by the time a click can arrive.
                deleteCommentFragment.dismiss();
                switch (position) {
                    case 0:
                        KLog.d("devuserddddd,pos="+posit);
                        // Passes the stored position, not the menu position, which is always 0 for
                        // the single delete entry.
                        controller.toDeleteComment(posit);
                        break;
                }
            }

        }

        //--------------------------评论监听弹框点击-------------------------------------------------------
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Once a controller exists, it alone decides the result and the superclass handler is not
        // called; without one, the event goes to the superclass.
        return controller != null ? controller.dispatchTouchEvent(ev) : super.dispatchTouchEvent(ev);
    }
}
