/*
 * Booking form with three expandable sections: info (sex buttons and a nickname box), date (a
 * horizontal date list above a four-column time grid) and server (a vertical list), plus a submit
 * button. Clicks, text edits and expand changes are forwarded to OrderBookController, and the
 * controller drives the screen back through the anonymous OrderBookUIManager, which redraws
 * headers, feeds the adapters and opens, closes or enables sections. The headers and the
 * listeners' text read shared state from controller.getViewCache(). The @Bind fields are filled
 * first, onViewBinded then finds the views inside each section's content, and initView wires
 * adapters and listeners onto them.
 */
package com.dorvenia.yiqimei.module.order.ui.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.activitys.TitleFragmentActivity;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.common.ui.interfaces.OnRecyclerViewItemClickListener;
import com.dorvenia.yiqimei.common.ui.view.DividerItemDecoration;
import com.dorvenia.yiqimei.common.ui.view.SimpleTextWatcher;
import com.dorvenia.yiqimei.common.ui.view.expandablelayout.ExpandableLayout;
import com.dorvenia.yiqimei.common.utils.DisplayUtil;
import com.dorvenia.yiqimei.common.utils.KeyBoardUtils;
import com.dorvenia.yiqimei.module.order.bll.controller.OrderBookController;
import com.dorvenia.yiqimei.module.order.ui.adapter.OrderBookDateAdapter;
import com.dorvenia.yiqimei.module.order.ui.adapter.OrderBookServerAdapter;
import com.dorvenia.yiqimei.module.order.ui.adapter.OrderBookTimeAdapter;
import com.dorvenia.yiqimei.module.order.ui.uimanager.OrderBookUIManager;
import com.dorvenia.yiqimei.module.order.ui.viewcache.OrderBookViewCache;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.DayViewModel;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.ServerViewModel;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.TimeViewModel;

import java.util.List;

public class OrderBookFragment extends ContainerFragment<OrderBookController, OrderBookUIManager> {

    //日期 --->时间布局动态计算的变量
    static final int TIME_ITEM_WIDTH = (DisplayUtil.screenW - DisplayUtil.convertDIP2PX(48f)) * 1 / 4;
    /**
     * The gap between a cell's share, TIME_ITEM_WIDTH, and this fixed 62dp item width is the slack
     * that the time grid decoration spreads into left and right offsets.
     */
    static final int TIME_ITEM_WIDTH_REAL = DisplayUtil.convertDIP2PX(62);
    /**
     * 296dp is four 62dp items plus the 48dp taken off TIME_ITEM_WIDTH, so this is the leftover
     * width divided among the three gaps between the four columns.
     */
    static final int TIME_ITEM_MARGIN_LEFT_RIGHT = (DisplayUtil.screenW - DisplayUtil.convertDIP2PX(296f)) * 1 / 3;
    static final int TIME_MARGIN_TOP = DisplayUtil.convertDIP2PX(10f);
    /**
     * The same fixed vertical padding is added to the computed height of both the time grid and
     * the server list.
     */
    static final int TIME_RECYCLER_PADDING_TOP_AND_BOTTOM = DisplayUtil.convertDIP2PX(43f);
    RecyclerView rvTime;
    RecyclerView rvServer;

    @Bind(R.id.btn_submit)
    Button btnSubmit;
    TextView btn_man;
    TextView btn_woman;
    EditText et_nickname;
    RecyclerView rvDate;
    /**
     * The adapters are created in initView and are null until then.
     */
    OrderBookDateAdapter dateAdapter;
    OrderBookTimeAdapter timeAdapter;
    OrderBookServerAdapter serverAdapter;

    @Bind(R.id.expandlayout_info)
    ExpandableLayout expandlayoutInfo;

    @Bind(R.id.expandlayout_date)
    ExpandableLayout expandlayoutDate;

    @Bind(R.id.expandlayout_server)
    ExpandableLayout expandlayoutServer;


    /**
     * The three item listeners pass only the adapter position to the controller, which keeps the
     * selection state.
     */
    private OnRecyclerViewItemClickListener dateItemClick = new OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(ViewGroup parent, android.view.View view, int position) {
            controller.onDateItemClick(position);
        }
    };

    private OnRecyclerViewItemClickListener timeItemClick = new OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(ViewGroup parent, android.view.View view, int position) {
            controller.onTimeItemClick(position);
        }
    };

    private OnRecyclerViewItemClickListener serverItemClick = new OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(ViewGroup parent, android.view.View view, int position) {
            controller.onServersItemClick(position);
        }
    };

    /**
     * One listener serves all three header confirm buttons: updateExpanableHeader sets each
     * button's tag to its section's id, and the switch chooses the controller call from that id.
     */
    private android.view.View.OnClickListener headSureButtonClick = new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View v) {
            int viewId = (Integer) v.getTag();
            switch (viewId) {
                case R.id.expandlayout_info:
                    controller.onInfoHeadSureClicked();
                    break;
                case R.id.expandlayout_date:
                    controller.onDateHeadSureClicked();
                    break;
                case R.id.expandlayout_server:
                    controller.onServersHeadeSureClick();
                    break;
            }
        }
    };
    /**
     * Each sex button's tag must be a numeric String, otherwise parseInt throws; updateSexSelected
     * reads 1 as the man button and 0 as the woman button.
     */
    private android.view.View.OnClickListener sexButtonClick = new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View v) {
            int sex = Integer.parseInt((String) v.getTag());
            controller.onSexButtonClick(sex);
        }
    };
    /**
     * Registered only between onResume and onPause, so the controller sees nickname edits only
     * while the fragment is resumed.
     */
    private SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            controller.onNickNameEditTextChange(s.toString());
        }
    };
    /**
     * Runs whenever a section opens or closes. It rebuilds that section's header from the cached
     * text. The date and server sections also ask the controller to load their data on every
     * change, whether opening or closing.
     */
    private ExpandableLayout.OnExpanableListener onExpanableListener = new ExpandableLayout.OnExpanableListener() {
        @Override
        public void onExpanableChanged(ExpandableLayout expandableLayout, boolean isExpand, boolean isUserClick) {
            switch (expandableLayout.getId()) {
                case R.id.expandlayout_info:
                    orderBookUIManager.updateInfoHeader(controller.getViewCache().infoHeadText);
                    hideOthers(expandableLayout, isUserClick);
                    break;
                case R.id.expandlayout_date:
                    orderBookUIManager.updateDateHeader(controller.getViewCache().dateHeadText);
                    hideOthers(expandableLayout, isUserClick);
                    controller.toGetDate();
                    break;
                case R.id.expandlayout_server:
                    orderBookUIManager.updateServerHeader(controller.getViewCache().serverHeadText);
                    hideOthers(expandableLayout, isUserClick);
                    controller.toGetServers();
                    break;
            }
        }

        // Collapses the other two sections only on a user click. Open or close states set through
        // the update…ExpanedState methods therefore do not cascade into closing their neighbours.
        private void hideOthers(ExpandableLayout expandableLayout, boolean isUserClick) {
            if (isUserClick) {
                if (expandableLayout.getId() != R.id.expandlayout_info) {
                    expandlayoutInfo.hide();
                }
                if (expandableLayout.getId() != R.id.expandlayout_date) {
                    expandlayoutDate.hide();
                }
                if (expandableLayout.getId() != R.id.expandlayout_server) {
                    expandlayoutServer.hide();
                }
            }
        }
    };

    private RecyclerView.AdapterDataObserver timeDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // row counts complete rows of four (an int cast of count/4) and other is the size of a
            // trailing partial row.
            int row = (int) (1f * timeAdapter.getItemCount() / 4f);
            int other = timeAdapter.getItemCount() % 4;
            // An empty adapter skips the branch below, so the list keeps just the top and bottom
            // padding.
            int height = TIME_RECYCLER_PADDING_TOP_AND_BOTTOM;
            // Example: 10 items give row = 2 and other = 2, so 3 item rows and 2 top margins are
            // added. The margin count uses row when a partial row adds a third row. With
            // 1 to 3 items, row is 0 and one item row is added to the padding.
            if (row != 0 || other != 0) {
                // With only full rows, row items and row−1 gaps are added; for example, 8 items
                // give 2 item heights and one TIME_MARGIN_TOP, matching the decoration, which
                // gives a top offset only to positions above 3.
                if (other == 0) {
                    height += (row * OrderBookTimeAdapter.TIME_ITEM_HEIGHT) + (row - 1) * TIME_MARGIN_TOP;
                } else {
                    height += (row + 1) * OrderBookTimeAdapter.TIME_ITEM_HEIGHT + row * TIME_MARGIN_TOP;
                }
            }
            // This cast requires rvTime's parent to be a LinearLayout. Only onChanged is
            // overridden, so notifyItemChanged calls from updateTimeSelected do not resize the
            // grid.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rvTime.getLayoutParams();
            layoutParams.height = height;
            rvTime.setLayoutParams(layoutParams);
        }
    };

    private RecyclerView.AdapterDataObserver serverDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // The list is sized to fit every row, not scrolled; for example, 3 servers give 3 ×
            // ITEM_HEIGHT plus the 43dp padding.
            int height = serverAdapter.getItemCount() * OrderBookServerAdapter.ITEM_HEIGHT + TIME_RECYCLER_PADDING_TOP_AND_BOTTOM;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rvServer.getLayoutParams();
            layoutParams.height = height;
            rvServer.setLayoutParams(layoutParams);
        }
    };

    private OrderBookUIManager orderBookUIManager = new OrderBookUIManager() {
        // An open section shows its confirm button and hides the arrow. A closed section shows the
        // arrow, and its icon's selected state follows the given flag. Text and icon are set only
        // when they differ; the icon's tag caches the last resource id for that check. Resetting
        // the confirm button's tag and listener on every call keeps headSureButtonClick able to
        // route it.
        private void updateExpanableHeader(ExpandableLayout expandableLayout, String headerText, int headerIconResId, boolean isIconSelected) {
            // The tag is the ViewHolder that initView stores on each section.
            ViewHolder viewHolder = (ViewHolder) expandableLayout.getTag();
            if (expandableLayout.isOpened()) {
                expandableLayout.getHeaderLayout().setSelected(true);
                viewHolder.ivArrow.setVisibility(android.view.View.INVISIBLE);
                viewHolder.btnSure.setVisibility(android.view.View.VISIBLE);
            } else {
                expandableLayout.getHeaderLayout().setSelected(false);
                viewHolder.ivHeaderIcon.setSelected(isIconSelected);
                viewHolder.ivArrow.setVisibility(android.view.View.VISIBLE);
                viewHolder.btnSure.setVisibility(android.view.View.INVISIBLE);
            }
            if (!viewHolder.tvText.getText().equals(headerText)) {
                viewHolder.tvText.setText(headerText);
            }
            if (viewHolder.ivHeaderIcon.getTag() == null || (Integer) viewHolder.ivHeaderIcon.getTag() != headerIconResId) {
                viewHolder.ivHeaderIcon.setImageResource(headerIconResId);
                viewHolder.ivHeaderIcon.setTag(headerIconResId);
            }

            viewHolder.btnSure.setTag(expandableLayout.getId());
            viewHolder.btnSure.setOnClickListener(headSureButtonClick);
        }

        @Override
        public void updateDateHeader(String headerText) {
            updateExpanableHeader(expandlayoutDate, headerText, R.drawable.icon_order_booking_date_selector, controller.getViewCache().isDateHasData);
        }

        // Both positions are refreshed so that the new item draws as selected and the old one as
        // deselected.
        @Override
        public void updateDateSelected(int currentSelected, int lastSelected) {
            dateAdapter.notifyItemChanged(currentSelected);
            dateAdapter.notifyItemChanged(lastSelected);
        }

        @Override
        public void updateTimeSelected(int currentSelected, int lastSelected) {
            timeAdapter.notifyItemChanged(currentSelected);
            timeAdapter.notifyItemChanged(lastSelected);
        }

        @Override
        public void updateServers(List<ServerViewModel> serverViewModels) {
            serverAdapter.setData(serverViewModels);
        }

        @Override
        public void updateServerItemSelected(int position) {
            serverAdapter.notifyItemChanged(position);
        }

        @Override
        public void updateServerHeader(String headerText) {
            updateExpanableHeader(expandlayoutServer, headerText, R.drawable.icon_order_booking_server_selector, controller.getViewCache().isServerHasData);
        }

        @Override
        public void updateInfoHeader(String nickName) {
            updateExpanableHeader(expandlayoutInfo, nickName, R.drawable.icon_booking_person, controller.getViewCache().isDateHasData);
        }

        @Override
        public void updateDate(List<DayViewModel> dayViewModels) {
            dateAdapter.setData(dayViewModels);
        }

        @Override
        public void updateTimes(List<TimeViewModel> timeViewModels) {
            timeAdapter.setData(timeViewModels);
        }

        @Override
        public void updateSexSelected(int sex) {
            // Any value other than 1 or 0 leaves both buttons unselected.
            btn_man.setSelected(sex == 1);
            btn_woman.setSelected(sex == 0);
        }

        @Override
        public void updateDateExpanedState(boolean isEnable, boolean isOpen) {
            expandlayoutDate.setExpandableEnable(isEnable);
            expandlayoutDate.setShowOrHide(isOpen);
        }

        @Override
        public void updateInfoExpanedState(boolean isEnable, boolean isOpen) {
            expandlayoutInfo.setExpandableEnable(isEnable);
            expandlayoutInfo.setShowOrHide(isOpen);

            // Closing the info section also hides the soft keyboard opened for the nickname box.
            if (!isOpen) {
                KeyBoardUtils.closeKeybord(et_nickname, getContext());
            }
        }

        @Override
        public void updateServerExpanedState(boolean isEnable, boolean isOpen) {
            expandlayoutServer.setExpandableEnable(isEnable);
            expandlayoutServer.setShowOrHide(isOpen);
        }

        @Override
        public void changedSubmitEnable(boolean isEnable) {
            btnSubmit.setEnabled(isEnable);
        }

        // Each section gets its header ViewHolder as its tag before the expand listener is
        // attached, because header updates read that tag. The lists, adapters and buttons are then
        // wired, using the views found in onViewBinded.
        @Override
        public void initView() {
            super.initView();
            expandlayoutInfo.setTag(new ViewHolder(expandlayoutInfo));
            expandlayoutDate.setTag(new ViewHolder(expandlayoutDate));
            expandlayoutServer.setTag(new ViewHolder(expandlayoutServer));
            expandlayoutInfo.setOnExpandChangeListener(onExpanableListener);
            expandlayoutDate.setOnExpandChangeListener(onExpanableListener);
            expandlayoutServer.setOnExpandChangeListener(onExpanableListener);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvDate.setLayoutManager(layoutManager);
            dateAdapter = new OrderBookDateAdapter(getLayoutInflater());
            dateAdapter.setOnRecyclerViewItemClickListener(dateItemClick);
            rvDate.setAdapter(dateAdapter);
            // This cast requires rvDate's parent to be a FrameLayout; its height is fixed to one
            // date item.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rvDate.getLayoutParams();
            layoutParams.height = OrderBookDateAdapter.DATE_ITEM_HEIGHT;
            rvDate.setLayoutParams(layoutParams);


            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
            rvTime.setLayoutManager(gridLayoutManager);
            rvTime.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, android.view.View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // (position+1)%4 gives 1, 2, 3 or 0 for the first to fourth column. In every
                    // branch left + right equals TIME_ITEM_WIDTH − TIME_ITEM_WIDTH_REAL (call it
                    // d), so the 62dp item fills the rest of its cell. The first column hugs the
                    // left edge and the fourth hugs the right. Gaps 1–2 and 3–4 come to d + (M −
                    // d) = M. Gap 2–3 comes to 4d − 2M, which also equals M, because 4d = screen −
                    // 296dp = 3M.
                    int itemPosition = parent.getChildAdapterPosition(view);
                    int default_padding = (TIME_ITEM_WIDTH - TIME_ITEM_WIDTH_REAL);
                    int calcPosition = (itemPosition + 1) % 4;
                    if (calcPosition == 2) {
                        outRect.left = TIME_ITEM_MARGIN_LEFT_RIGHT - default_padding;
                        outRect.right = (TIME_ITEM_WIDTH - outRect.left) - TIME_ITEM_WIDTH_REAL;
                    } else if (calcPosition == 3) {
                        outRect.right = TIME_ITEM_MARGIN_LEFT_RIGHT - default_padding;
                        outRect.left = (TIME_ITEM_WIDTH - outRect.right) - TIME_ITEM_WIDTH_REAL;
                    } else if (calcPosition == 1) {
                        outRect.left = 0;
                        outRect.right = TIME_ITEM_WIDTH - TIME_ITEM_WIDTH_REAL;
                    } else {
                        outRect.left = TIME_ITEM_WIDTH - TIME_ITEM_WIDTH_REAL;
                        outRect.right = 0;
                    }

                    // Only positions past the first row (index 4 and up) get a top gap, which
                    // matches the row−1 margins counted in timeDataObserver.
                    if (itemPosition > 3) {
                        outRect.top = TIME_MARGIN_TOP;
                    }
                }
            });
            timeAdapter = new OrderBookTimeAdapter(getLayoutInflater());
            timeAdapter.setOnRecyclerViewItemClickListener(timeItemClick);
            // The observer is registered before setAdapter, so it is in place before the adapter
            // is attached to the grid.
            timeAdapter.registerAdapterDataObserver(timeDataObserver);
            rvTime.setAdapter(timeAdapter);


            LinearLayoutManager serverLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rvServer.setLayoutManager(serverLayoutManager);
            rvServer.addItemDecoration(new DividerItemDecoration(getContext(), 1));
            serverAdapter = new OrderBookServerAdapter(getLayoutInflater());
            serverAdapter.setOnRecyclerViewItemClickListener(serverItemClick);
            // serverDataObserver resizes rvServer whenever this adapter reports a full change.
            serverAdapter.registerAdapterDataObserver(serverDataObserver);
            rvServer.setAdapter(serverAdapter);



            // The buttons show the cached sex before their click listener is attached.
            updateSexSelected(controller.getViewCache().sex);
            btn_woman.setOnClickListener(sexButtonClick);
            btn_man.setOnClickListener(sexButtonClick);
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.toSubmit();
                }
            });
        }
    };


    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_booking, null);
        return view;
    }

    @Override
    protected void onViewBinded() {
        // All six views are assigned before super.onViewBinded(), so they are already set for
        // whatever that call does next; initView dereferences every one of them.
        rvDate = (RecyclerView) expandlayoutDate.getContentLayout().findViewById(R.id.rv_date);
        rvTime = (RecyclerView) expandlayoutDate.getContentLayout().findViewById(R.id.rv_time);
        rvServer = (RecyclerView) expandlayoutServer.getContentLayout().findViewById(R.id.rv_server);
        btn_man = (TextView) expandlayoutInfo.getContentLayout().findViewById(R.id.btn_man);
        btn_woman = (TextView) expandlayoutInfo.getContentLayout().findViewById(R.id.btn_woman);
        et_nickname = (EditText) expandlayoutInfo.getContentLayout().findViewById(R.id.et_nickname);
        super.onViewBinded();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added here and removed in onPause, so the watcher is attached once per resume and never
        // stacked.
        et_nickname.addTextChangedListener(textWatcher);
    }

    @Override
    public void onPause() {
        super.onPause();
        et_nickname.removeTextChangedListener(textWatcher);
    }

    /**
     * Opens the fragment inside a TitleFragmentActivity, with a freshly created OrderBookViewCache
     * and the given request code.
     */
    public static void goPage(YQMBaseActivity activity, int requestCode) {
        TitleFragmentActivity.goNextActivity(activity, OrderBookViewCache.createViewCache(), "添加预约", true, requestCode);
    }

    /**
     * Holds one section's header views, bound from that section's ExpandableLayout and stored as
     * its tag.
     */
    static class ViewHolder {
        @Bind(R.id.iv_header_icon)
        ImageView ivHeaderIcon;
        @Bind(R.id.tv_text)
        TextView tvText;
        @Bind(R.id.btn_sure)
        Button btnSure;
        @Bind(R.id.iv_arrow)
        ImageView ivArrow;

        public ViewHolder(ExpandableLayout expandableLayout) {
            ButterKnife.bind(this, expandableLayout);
        }
    }

    /**
     * Returns the same field instance on each call, so the controller talks to the manager whose
     * methods work on this fragment's views.
     */
    @Override
    public OrderBookUIManager createUIManager() {
        return orderBookUIManager;
    }

    /**
     * Each call builds a new controller.
     */
    @Override
    public OrderBookController createController() {
        return new OrderBookController();
    }
}
