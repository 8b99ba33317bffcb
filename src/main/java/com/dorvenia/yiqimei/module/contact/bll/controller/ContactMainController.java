/*
 * Drives the friend list screen. Each resume first checks shop binding and sends the user to the
 * bind-shop page if it is missing. Otherwise it loads page 0 of friends through ContactApi, stores
 * the result in the view cache and pushes it to the UI manager. Row actions open a chat, open the
 * remark editor, or delete a friend both locally and on the server. Remark edits come back through
 * onActivityResult, where the row position is packed into the request code as an offset from
 * REQUEST_EDIT_BEIZHU.
 */
package com.dorvenia.yiqimei.module.contact.bll.controller;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.dorvenia.framework.model.DefaultModel;
import com.dorvenia.framework.net.http.HttpRequestHandle;
import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.common.bll.YQMHttpCallback;
import com.dorvenia.yiqimei.common.dal.model.YQMDefaultModel;
import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.module.contact.bll.api.ContactApi;
import com.dorvenia.yiqimei.module.contact.bll.converter.FriendListModelConverter;
import com.dorvenia.yiqimei.module.contact.dal.model.FriendListModel;
import com.dorvenia.yiqimei.module.contact.ui.fragments.ContactConversationFragment;
import com.dorvenia.yiqimei.module.contact.ui.fragments.ContactConversationListFragment;
import com.dorvenia.yiqimei.module.contact.ui.fragments.ContactEditFragment;
import com.dorvenia.yiqimei.module.contact.ui.uimanager.ContactMainUIManager;
import com.dorvenia.yiqimei.module.contact.ui.viewcache.ContactMainViewCache;
import com.dorvenia.yiqimei.module.contact.ui.viewmodel.ContactListViewModel;
import com.dorvenia.yiqimei.module.launcher.bll.event.ChangeTabEvent;
import com.dorvenia.yiqimei.module.launcher.bll.event.ClearDotEvent;
import com.dorvenia.yiqimei.module.launcher.ui.viewcache.HomeViewCache;
import com.dorvenia.yiqimei.module.me.ui.fragments.BindShopFragment;
import com.dorvenia.yiqimei.module.user.global.LoginUserStates;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;

import de.greenrobot.event.EventBus;

import io.rong.imlib.model.Conversation;

public class ContactMainController extends YQMBaseController<ContactMainUIManager, ContactMainViewCache> {
    /**
     * The remark code is a base to which the row position is added, so any request code at or
     * above 13333 is read as a remark edit; 12222 stays below that range.
     */
    public final static int REQUEST_BIND_SHOP = 12222;
    public final static int REQUEST_EDIT_BEIZHU = 13333;

    @Override
    public void onViewBinded() {
        super.onViewBinded();
        // isInit is true from binding until updateUIList first runs with a UI manager present.
        isInit = true;
    }

    private boolean isInit;

    private void toBindShop() {
        BindShopFragment.goPage(uiManager.getActivity(), REQUEST_BIND_SHOP);
    }

    @Override
    public void onResume(String key, @Nullable ContactMainUIManager uiManager) {
        super.onResume(key, uiManager);
        // A user without a bound shop is sent to BindShopFragment and no list is loaded; backing
        // out of that page is handled in onActivityResult.
        boolean isUserBindShop = LoginUserStates.getInstance().checkIsUserBindShop();
        if (!isUserBindShop) {
            toBindShop();
            return;
        }

        // The cookie is the one saved in the success callback, so it is null until a list has
        // loaded once.
        LoginUserStates.getInstance().checkIsLoginUser(getViewCache().cookie);

        // The loading view appears only while no list is cached; later resumes refresh over the
        // list already shown.
        if ((getViewCache().contactListViewModel == null) && uiManager != null) {
            uiManager.getLoadingHelper().showLoading(null);
        }

        // The list is reloaded on every resume, not only the first.
        getContacts();
    }

    /**
     * Requires contactListViewModel to be set, and does nothing while uiManager is null. A null or
     * empty user list shows the no-data view, and a non-empty one shows content.
     */
    private void updateUIList() {
        if (uiManager != null) {
            uiManager.updateContactList(getViewCache().contactListViewModel.userViewModels);
            if (getViewCache().contactListViewModel.userViewModels != null && getViewCache().contactListViewModel.userViewModels.size() > 0) {
                uiManager.getLoadingHelper().showContent();
            } else {
                uiManager.getLoadingHelper().showNoData(null);
            }
            isInit = false;
        }
    }

    /**
     * position indexes the cached list, so it must match the rows last given to the UI manager; it
     * opens a private chat using the friend's rongTargetId, with the name as title.
     */
    public void onItemClick(int position) {
        UserViewModel userViewModel = getViewCache().contactListViewModel.userViewModels.get(position);
        ContactConversationFragment.goPage(uiManager.getActivity(),
                userViewModel.rongTargetId , Conversation.ConversationType.PRIVATE,
                userViewModel.name);
    }

    /**
     * Opens the conversation list and posts a ClearDotEvent for the contact tab so that
     * subscribers can clear its dot.
     */
    public void onTitleRightClick() {
        ContactConversationListFragment.goPage(uiManager.getActivity());
        EventBus.getDefault().post(new ClearDotEvent(HomeViewCache.TAG_NAME_CONTACT));
    }

    /**
     * Handle of the pending friend list request, kept so a new load or onDestroy can cancel it.
     */
    HttpRequestHandle requestHandle;

    public void getContacts() {
        ContactApi contactApi = new ContactApi();
        // Cancels any earlier load still pending, so overlapping loads from quick resumes cannot
        // both write the view cache.
        cancleSingleRequest(requestHandle);
        // FriendListModelConverter produces the view model handed to onViewModelSuccess; only a
        // ContactListViewModel is accepted and stored.
        requestHandle = contactApi.getBarberFriends(0, new YQMHttpCallback<YQMDefaultModel<FriendListModel>>(new FriendListModelConverter()) {
            @Override
            public void onViewModelSuccess(String content, YQMDefaultModel<FriendListModel> friendListModelYQMDefaultModel, Object viewModel, String url, boolean isCache) {
                super.onViewModelSuccess(content, friendListModelYQMDefaultModel, viewModel, url, isCache);
                if (viewModel instanceof ContactListViewModel) {
                    ContactListViewModel contactListViewModel = (ContactListViewModel)viewModel;
                    getViewCache().contactListViewModel = contactListViewModel;
                    // Records the cookie of the user logged in when this list arrived, which
                    // onResume reads back.
                    getViewCache().cookie = LoginUserStates.getInstance().getUserInfo().cookie;
                    updateUIList();
                }
            }

            @Override
            public void onHttpSuccess(String content, DefaultModel defaultModel, String url, boolean isCache) {
                // The default success handling runs only while no list is cached; once one exists,
                // later responses skip it.
                if (getViewCache().contactListViewModel == null) {
                    super.onHttpSuccess(content, defaultModel, url, isCache);
                }
            }

            // Error and network-error views are shown only when no list is cached, so a failed
            // refresh leaves the old list on screen.
            @Override
            protected void onErrorUIShow(Throwable error) {
                if (getViewCache().contactListViewModel == null) {
                    super.onErrorUIShow(error);
                }
            }

            @Override
            public void onNetworkError() {
                if (getViewCache().contactListViewModel == null) {
                    super.onNetworkError();
                }
            }

            // Gives the callback this controller's uiManager field as it is at the moment the
            // callback asks.
            @Override
            public YQMUIManager getUIManager() {
                return ContactMainController.this.uiManager;
            }
        });
    }

    public void toSetBeiZhu(int position) {
        // Encodes the row in the request code: row 2 uses 13335, which onActivityResult decodes
        // back to 2.
        ContactEditFragment.goPage(uiManager.getActivity(), REQUEST_EDIT_BEIZHU + position);
    }

    /**
     * The delete request is sent, then the row is dropped from the cache and the view at once,
     * without waiting for the server result.
     */
    public void toDeleteFriend(int position) {
        UserViewModel userViewModel = getViewCache().contactListViewModel.userViewModels.get(position);
        deleteFriend(userViewModel.id);
        // remove(int) drops the element at position and shifts later rows up, matching what
        // notifyItemDelete(position) tells the view.
        getViewCache().contactListViewModel.userViewModels.remove(position);
        if (uiManager != null) {
            uiManager.notifyItemDelete(position);
        }
    }

    /**
     * Sends addBarBerFriend with DELETE; the returned handle is not kept, so onDestroy does not
     * cancel this request.
     */
    private void deleteFriend(String userId) {
        ContactApi contactApi = new ContactApi();
        contactApi.addBarBerFriend(ContactApi.DELETE, userId, new YQMHttpCallback<YQMDefaultModel<Object>>() {
            @Override
            public void onDefaltModelSuccess(String content, YQMDefaultModel<Object> objectYQMDefaultModel, String url, boolean isCache) {
                super.onDefaltModelSuccess(content, objectYQMDefaultModel, url, isCache);
            }
        });
    }

    /**
     * Saves the new remark on the server; the caller has already updated the local name.
     */
    private void changeBeiZhu(String userId, String beizhu) {
        ContactApi contactApi = new ContactApi();
        contactApi.setBarberFriendsName(userId, beizhu, new YQMHttpCallback<YQMDefaultModel<Object>>() {
            @Override
            public void onDefaltModelSuccess(String content, YQMDefaultModel<Object> objectYQMDefaultModel, String url, boolean isCache) {
                super.onDefaltModelSuccess(content, objectYQMDefaultModel, url, isCache);
            }
        });
    }

    @Override
    public void onDestroy(String key) {
        super.onDestroy(key);
        // Cancels a friend list request still pending, so its callback does not act on a destroyed
        // screen.
        cancleSingleRequest(requestHandle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, ContactMainUIManager uiManager) {
        super.onActivityResult(requestCode, resultCode, data, uiManager);
        // On RESULT_OK a bind-shop result needs no extra step here, since the next onResume
        // reloads; any code at or above REQUEST_EDIT_BEIZHU is a remark edit.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_BIND_SHOP:
                    break;
                default:
                    if (requestCode >= REQUEST_EDIT_BEIZHU) {
                        // Example: request code 13336 gives position 3.
                        int position = requestCode - REQUEST_EDIT_BEIZHU;
                        // Expects the editor to return a bundle named Result holding the new
                        // remark under text; a null data or a missing bundle throws here.
                        String text = data.getBundleExtra("Result").getString("text");
                        // Skips the update if the row no longer exists, for instance after a
                        // delete while the editor was open.
                        if (getViewCache().contactListViewModel.userViewModels.size() > position) {
                            UserViewModel userViewModel = getViewCache().contactListViewModel.userViewModels.get(position);
                            userViewModel.name = text;
                            changeBeiZhu(userViewModel.id, text);
                            // Redraws only the edited row, through the uiManager passed to this
                            // method rather than the field.
                            uiManager.notifyItem(position);
                        }
                    }
                    break;
            }
        } else {
            // Leaving the bind-shop page without RESULT_OK posts a ChangeTabEvent that switches
            // the home screen to the community tab.
            switch (requestCode) {
                case REQUEST_BIND_SHOP:
                    EventBus.getDefault().post(new ChangeTabEvent(HomeViewCache.TAG_NAME_COMMUNITY));
                    break;
                default:
                    break;
            }
        }
    }
}
