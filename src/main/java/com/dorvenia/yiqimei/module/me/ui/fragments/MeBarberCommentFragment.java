/*
 * Shows a scrolling list of comment items under a tappable header message, with a loading/retry
 * overlay, load-more paging and a bottom input bar that opens with the keyboard. A controller
 * drives the screen through commentUIManager, which createUIManager hands back. User actions are
 * forwarded to the controller: text edits, item comment clicks, the confirm button, retry, load
 * more, header taps and touch events. The UI manager's initView creates the adapter,
 * loadMoreHelper and header views, and its other methods use them, so it must run before any of
 * them.
 */
package com.dorvenia.yiqimei.module.me.ui.fragments;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.app.YQMApplication;
import com.dorvenia.yiqimei.common.dal.imageloader.ImageRequest;
import com.dorvenia.yiqimei.common.dal.imageloader.OnPauseLoadScrollListener;
import com.dorvenia.yiqimei.common.dal.imageloader.impl.YQMImageLoaderImpl;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.adapter.LoadMoreHelper;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.common.ui.view.SimpleTextWatcher;
import com.dorvenia.yiqimei.common.ui.view.loadinghelper.LoadingHelperLayout;
import com.dorvenia.yiqimei.common.ui.view.loadinghelper.LoadingHelperUIManager;
import com.dorvenia.yiqimei.common.utils.DisplayUtil;
import com.dorvenia.yiqimei.common.utils.KeyBoardUtils;
import com.dorvenia.yiqimei.module.me.bll.controller.MeBarberCommentController;
import com.dorvenia.yiqimei.module.me.ui.activitys.BarberCommentActivity;
import com.dorvenia.yiqimei.module.me.ui.adapter.MeBarberCommentAdapter;
import com.dorvenia.yiqimei.module.me.ui.uimanager.MeBarberCommentUIManager;
import com.dorvenia.yiqimei.module.me.ui.viewcache.MeBarberCommentViewCache;
import com.dorvenia.yiqimei.module.me.ui.viewmodel.BarberCommentViewModel;
import com.yz.pullablelayout.PullableLoadLayout;

import java.util.List;

public class MeBarberCommentFragment extends ContainerFragment<MeBarberCommentController, MeBarberCommentUIManager> {
    /**
     * 14dp in pixels, used as the top gap between list items; see the item decoration in initView.
     */
    static final int SIZE_TOP_BOTTOM_MARGIN = DisplayUtil.convertDIP2PX(14);

    /**
     * 67dp in pixels, the header message height while it is shown.
     */
    static final int SIZE_HEAD_MESSAGE = DisplayUtil.convertDIP2PX(67);
    private MeBarberCommentAdapter adapter;
    @Bind(R.id.rv_barbercoment)
    RecyclerView rvBarbercoment;
    @Bind(R.id.loadinghelperlayout)
    LoadingHelperLayout loadingHelperLayout;
    @Bind(R.id.btn_sure)
    Button btnSure;
    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.layout_bottom_comment)
    RelativeLayout layoutBottomComment;

    View headMessageView;
    ImageView ivUserHead;
    TextView tvMessage;
    LoadMoreHelper loadMoreHelper;

    /**
     * Reports every edit of the comment box to the controller; it is attached only between
     * onResume and onPause, so edits made while paused are not reported.
     */
    private TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            controller.changeCommentText(s.toString());
        }
    };

    private MeBarberCommentAdapter.BarberCommentAdapterListener listener = new MeBarberCommentAdapter.BarberCommentAdapterListener() {

        @Override
        public void onCommentClick(View v, int position) {
            controller.onItemCommentClick(position);
        }
    };

    /**
     * The single UI manager handed to the controller; it owns the adapter, header and load-more
     * wiring. Inside it, hashCode() is this object's hash, so the adapter tag, the pause-on-scroll
     * listener and image requests all share one tag value.
     */
    private MeBarberCommentUIManager commentUIManager = new MeBarberCommentUIManager() {
        ImageRequest.Builder builder;

        @Override
        public void showOrHidMessage(boolean isShow) {
            // The height is set on the existing layout params, and requestLayout is needed for the
            // new height to take effect. Hidden, the header keeps a 1px height and is GONE; shown,
            // it is 67dp and VISIBLE.
            if (isShow) {
                headMessageView.getLayoutParams().height = SIZE_HEAD_MESSAGE;
                headMessageView.requestLayout();
                headMessageView.setVisibility(View.VISIBLE);
            } else {
                headMessageView.getLayoutParams().height = 1;
                headMessageView.requestLayout();
                headMessageView.setVisibility(View.GONE);
            }
        }

        @Override
        public void updateMessage(String headImage, String text) {
            // The builder is made once with the avatar view, crop mode and placeholder/error
            // images, then reused; each call only swaps the URL.
            if (builder == null) {
                builder = new ImageRequest.Builder();
                builder.setTag(hashCode()).setScaleType(ImageRequest.SCALE_TYPE_CENTER_CROP)
                        .setImageView(ivUserHead).setPlaceholderResId(R.drawable.icon_man_small).setErrorResId(R.drawable.icon_man_small);
            }
            builder.setUrl(headImage);
            YQMImageLoaderImpl.getInstance().loadImage(builder.build());

            tvMessage.setText(text);
        }

        @Override
        public void updateItem(int position) {
            // Adds one to turn a data position into an adapter position, matching the one header
            // added in initView; for example, data item 0 refreshes adapter item 1.
            adapter.notifyItemChanged(position+1);
        }

        @Override
        public void getBottomCommentLocationOnScreen(int[] location) {
            // Callers must pass an array of at least two ints. When the bar is hidden they get (0,
            // 0) instead of a screen position.
            if (layoutBottomComment.getVisibility() == View.VISIBLE) {
                layoutBottomComment.getLocationOnScreen(location);
            } else {
                location[0] = 0;
                location[1] = 0;
            }
        }

        @Override
        public void showOrHideKeyBoard(boolean isShow) {
            // Hiding closes the keyboard and hides the input bar. Showing makes the bar visible
            // before opening the keyboard and focusing the box.
            if (!isShow) {
                layoutBottomComment.setVisibility(View.GONE);
                KeyBoardUtils.closeKeybord(etComment, YQMApplication.getInstance());
            } else {
                layoutBottomComment.setVisibility(View.VISIBLE);
                KeyBoardUtils.openKeybord(etComment, YQMApplication.getInstance());
                etComment.requestFocus();
            }
        }

        @Override
        public void setCommentEditText(String content) {
            etComment.setText(content);
        }

        @Override
        public void setCommentEditHint(String content) {
            etComment.setHint(content);
        }

        @Override
        public void changeSureEnable(boolean isEnable) {
            btnSure.setEnabled(isEnable);
        }

        @Override
        public LoadMoreHelper getLoadMoreHelper() {
            return loadMoreHelper;
        }

        @Override
        public void updateCommentList(List<BarberCommentViewModel> commentViewModels) {
            adapter.setData(commentViewModels);
        }

        @Override
        public void onTitleBarOnViewBinded() {
            super.onTitleBarOnViewBinded();
            MeBarberCommentFragment.this.getTitleBarUIManager().setBackGround(R.color.blue_dark1);
        }

        @Override
        public LoadingHelperUIManager getLoadingHelper() {
            // The loading overlay itself serves as the loading helper.
            return loadingHelperLayout;
        }

        @Override
        public void initView() {
            super.initView();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rvBarbercoment.setLayoutManager(linearLayoutManager);
            rvBarbercoment.setHasFixedSize(true);
            adapter = new MeBarberCommentAdapter(MeBarberCommentFragment.this.getLayoutInflater());
            adapter.setListener(listener);
            adapter.setTag(hashCode());
            rvBarbercoment.addOnScrollListener(new OnPauseLoadScrollListener(hashCode()));
            // Adds a 14dp top gap only at adapter positions above 1. Positions 0 and 1 get no gap,
            // and position 2 onward do.
            rvBarbercoment.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    if (parent.getChildAdapterPosition(view) > 1) {
                        outRect.top = SIZE_TOP_BOTTOM_MARGIN;
                    }
                }
            });

            // Reaching the list end asks the controller for the next page of comments.
            // loadMoreHelper must exist before the header is added below.
            loadMoreHelper = new LoadMoreHelper(rvBarbercoment, adapter, new PullableLoadLayout.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    MeBarberCommentFragment.this.controller.nextBarberComment();
                }
            });

            loadingHelperLayout.setOnRetryClickListener(new LoadingHelperLayout.OnRetryClickListener() {
                @Override
                public void onRetryClicked(View v) {
                    MeBarberCommentFragment.this.controller.initBarberComment();
                }
            });

            // Posted so that it runs after layout, when getLocationOnScreen returns real
            // coordinates. The bar's Y is passed to the controller first, and only then is the bar
            // hidden, because a GONE view has no useful position.
            layoutBottomComment.post(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    layoutBottomComment.getLocationOnScreen(location);
                    MeBarberCommentFragment.this.controller.changeFirstVisibleY(location[1]);
                    layoutBottomComment.setVisibility(View.GONE);
                }
            });

            // Inflating with the list as parent but not attached gives the header list layout
            // params, which showOrHidMessage then resizes.
            headMessageView = MeBarberCommentFragment.this.mInflater.inflate(R.layout.layout_normal_message_head, rvBarbercoment, false);
            ivUserHead = (ImageView) headMessageView.findViewById(R.id.iv_userhead);
            tvMessage = (TextView) headMessageView.findViewById(R.id.tv_message);
            // Makes the header adapter position 0, which is why updateItem adds one.
            loadMoreHelper.getAdapter().addHeader(headMessageView);
            // The header starts hidden until the controller shows it.
            showOrHidMessage(false);
            headMessageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the header shows progress and reloads the comments from the start.
                    showProgress(null);
                    MeBarberCommentFragment.this.controller.initBarberComment();
                }
            });
        }
    };

    /**
     * Opens the comment activity with a new view cache, a title string and the given flag values.
     */
    public static void goPage(YQMBaseActivity activity) {
        BarberCommentActivity.goNextActivity(activity,
                MeBarberCommentViewCache.createViewCache(), "客户评价", true, 0x00);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches go to the controller once it exists, and to the default handling before that.
        return controller != null ? controller.dispatchTouchEvent(ev) : super.dispatchTouchEvent(ev);
    }

    @OnClick(R.id.btn_sure)
    public void onSureClick() {
        controller.onSureClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so the same watcher is never added twice.
        etComment.addTextChangedListener(textWatcher);
    }

    @Override
    public void onPause() {
        super.onPause();
        etComment.removeTextChangedListener(textWatcher);
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container.
        View view = inflater.inflate(R.layout.fragment_me_barbercomment, container, false);
        return view;
    }

    @Override
    public MeBarberCommentController createController() {
        return new MeBarberCommentController();
    }

    @Override
    public MeBarberCommentUIManager createUIManager() {
        // Returns the same instance on every call, so the controller and the fragment share one UI
        // manager.
        return commentUIManager;
    }
}
