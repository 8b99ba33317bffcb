/*
 * Contacts main screen: a RecyclerView of friends with sticky section headers, a loading helper
 * for loading and retry, and a dialog that confirms deletion. The controller pushes data and item
 * changes through the UI manager with updateContactList and the notify methods. Item clicks,
 * delete and description clicks, retries and the title bar's right button go back to controller
 * methods. The inflated view and the adapter are kept in fields and built only once, so when the
 * view is created again the same view tree and adapter are reused.
 */
package com.dorvenia.yiqimei.module.contact.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.dal.imageloader.OnPauseLoadScrollListener;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.common.ui.fragments.YQMDialogFragment;
import com.dorvenia.yiqimei.common.ui.interfaces.OnRecyclerViewItemClickListener;
import com.dorvenia.yiqimei.common.ui.interfaces.SimpleDialogListener;
import com.dorvenia.yiqimei.common.ui.view.loadinghelper.LoadingHelperLayout;
import com.dorvenia.yiqimei.common.ui.view.loadinghelper.LoadingHelperUIManager;
import com.dorvenia.yiqimei.common.ui.viewmodel.ButtonViewModel;
import com.dorvenia.yiqimei.common.ui.viewmodel.DialogViewModel;
import com.dorvenia.yiqimei.module.contact.bll.controller.ContactMainController;
import com.dorvenia.yiqimei.module.contact.ui.adapter.ContactMainAdapter;
import com.dorvenia.yiqimei.module.contact.ui.uimanager.ContactMainUIManager;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.List;

/**
 * 通讯录主界面
 */
public class ContactMainFragment extends ContainerFragment<ContactMainController, ContactMainUIManager> {
    /**
     * Created once in the UI manager's initView; it is null before that.
     */
    private ContactMainAdapter adapter;
    @Bind(R.id.rv_contact)
    RecyclerView rvContact;
    @Bind(R.id.loadinghelperlayout)
    LoadingHelperLayout loadinghelperlayout;
    /**
     * Root view kept across view creations, so the layout is inflated only once.
     */
    private View view;

    /**
     * The body is empty, so whatever the base class does in setRetainInstance is not done for this
     * fragment.
     */
    @Override
    protected void setRetainInstance() {
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the title bar is already initialised, its title settings are applied here at once
        // rather than waiting for the binding callback.
        if (getTitleBarUIManager() != null && getTitleBarUIManager().isInit()) {
            uiManager.onTitleBarOnViewBinded();
        }
        // Inflates only the first time; a null parent means no layout params are taken from
        // container.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_contact_main, null);
        }
        return view;
    }

    @Override
    public ContactMainController createController() {
        return new ContactMainController();
    }

    @Override
    public ContactMainUIManager createUIManager() {
        return contactMainUIManager;
    }

    private ContactMainUIManager contactMainUIManager = new ContactMainUIManager() {
        @Override
        public void updateContactList(List<UserViewModel> userViewModels) {
            // Relies on initView having created the adapter.
            adapter.setData(userViewModels);
        }

        @Override
        public LoadingHelperUIManager getLoadingHelper() {
            return loadinghelperlayout;
        }

        @Override
        public void notifyItemDelete(int position) {
            // notifyItemRemoved animates the row away, then a range change from position with a
            // count of getItemCount() at this call refreshes the rows after it. For example, with
            // 9 items left after removing position 2, rows from 2 with count 9 are marked changed.
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, adapter.getItemCount());
        }

        @Override
        public void notifyItem(int position) {
            adapter.notifyItemChanged(position);
        }

        // The dialog and its listener are created only once, so the listener reads the position
        // from this field at click time; each showSureDeleteDialog call overwrites it.
        private int currentPosition;
        private YQMDialogFragment sureDeleteDialog;

        /**
         * 显示删除确认对话框
         */
        @Override
        public void showSureDeleteDialog(int position) {
            currentPosition = position;
            // Builds the dialog on the first request only; later requests show the same instance
            // again under the same tag.
            if (sureDeleteDialog == null) {
                DialogViewModel dialogViewModel = DialogViewModel.createNormalViewModel("提示", "您确定删除该好友么?", true);
                dialogViewModel.btn1 = ButtonViewModel.createButton("确定");
                dialogViewModel.btn2 = ButtonViewModel.createButton("取消");
                sureDeleteDialog = YQMDialogFragment.show(getFragmentManager(), "SureDeleteDialog", dialogViewModel);
                sureDeleteDialog.setOnDialogListener(new SimpleDialogListener() {
                    @Override
                    public void onButtonClicked(int buttonNo) {
                        super.onButtonClicked(buttonNo);
                        switch (buttonNo) {
                            // Button number 1 deletes the friend at the stored position; any other
                            // number only closes the dialog.
                            case 1:
                                //删除好友
                                controller.toDeleteFriend(currentPosition);
                                break;
                            default:
                                break;
                        }
                        // Runs for every button, so the dialog always closes after a click.
                        sureDeleteDialog.dismiss();
                    }
                });
            } else {
                sureDeleteDialog.show(getFragmentManager(), "SureDeleteDialog");
            }
        }

        @Override
        public void initView() {
            super.initView();
            // The whole setup is guarded by the adapter check, so listeners and decorations are
            // added only once even when initView runs again.
            if (adapter == null) {
                adapter = new ContactMainAdapter(getLayoutInflater(), onContactAdapterListener);
                //给图片预加载设置ViewHolder hash 的标志
                adapter.setTag(hashCode());
                adapter.setOnRecyclerViewItemClickListener(onItemClick);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                        LinearLayoutManager.VERTICAL, false);
                rvContact.setLayoutManager(layoutManager);
                rvContact.setAdapter(adapter);
                // The scroll listener gets the same hashCode() value as the adapter tag, which
                // ties it to this adapter's image loads.
                rvContact.addOnScrollListener(new OnPauseLoadScrollListener(hashCode()));
                final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
                rvContact.addItemDecoration(headersDecor);
                // The decoration keeps its headers, and only the full onChanged callback is
                // observed, so the headers are rebuilt after setData but not after item-level
                // notifications.
                adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        headersDecor.invalidateHeaders();
                    }
                });

                // A retry shows the loading state again and then asks the controller for the
                // contacts.
                loadinghelperlayout.setOnRetryClickListener(new LoadingHelperLayout.OnRetryClickListener() {
                    public void onRetryClicked(View clickedView) {
                        loadinghelperlayout.showLoading(null);
                        controller.getContacts();
                    }
                });
            }
        }

        @Override
        public void onTitleBarOnViewBinded() {
            super.onTitleBarOnViewBinded();
            // Checked for null because the title bar may not exist when this runs.
            if (getTitleBarUIManager() != null) {
                getTitleBarUIManager().setVisible(true);
                getTitleBarUIManager().setTitle("通讯录");
                getTitleBarUIManager().setBackGround(R.drawable.bg_nav_background_orange);
                getTitleBarUIManager().showRight(R.drawable.icon_contact, View.VISIBLE);

            }
        }

        @Override
        public boolean onTitleRightClicked(View view) {
            controller.onTitleRightClick();
            // Returns true after forwarding the click to the controller.
            return true;
        }
    };

    /**
     * This listener and the one below are set when the fragment is constructed, before initView
     * can run, so the UI manager finds them non-null.
     */
    private OnRecyclerViewItemClickListener onItemClick = new OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(ViewGroup parent, View view, int position) {
            controller.onItemClick(position);
        }
    };

    private ContactMainAdapter.OnContactAdapterListener onContactAdapterListener = new ContactMainAdapter.OnContactAdapterListener() {

        @Override
        public void onDeleteClick(int position) {
            // A delete goes through the confirmation dialog first; the controller only deletes
            // after button 1 is clicked.
            contactMainUIManager.showSureDeleteDialog(position);
        }

        @Override
        public void onMiaoshuClick(int position) {
            //跳转到备注/描述 跳转到编辑信息界面
            controller.toSetBeiZhu(position);
        }
    };
}
