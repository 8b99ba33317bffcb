/*
 * Converts a friend list model into the contact-list view model. Each user becomes a UserViewModel
 * with a pinyin name and a one-letter section head, and is cached under a key built from its
 * rongTargetId. Users not marked official are collected, sorted by head and flagged with
 * isFirstHead on the first user of each head group. The official user found last in the loop is
 * set apart and inserted at index 0 with isFirstHead already true.
 */
package com.dorvenia.yiqimei.module.contact.bll.converter;

import com.github.promeg.pinyinhelper.Pinyin;
import com.dorvenia.framework.bll.BaseConverter;
import com.dorvenia.framework.cache.CacheManager;
import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.module.contact.dal.model.FriendListModel;
import com.dorvenia.yiqimei.module.contact.ui.viewmodel.ContactListViewModel;
import com.dorvenia.yiqimei.module.user.bll.converter.UserModelConverter;
import com.dorvenia.yiqimei.module.user.dal.model.UserModel;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FriendListModelConverter extends BaseConverter<FriendListModel,ContactListViewModel> {
    @Override
    protected void convert(FriendListModel friendListModel,final ContactListViewModel viewModel) {
        List<UserModel> friendList = friendListModel.friendList;
        ArrayList<UserViewModel> userViewModelArrayList = new ArrayList<UserViewModel>();
        UserViewModel officialUser = null;
        //将model转成viewModel
        for (UserModel userModel : friendList) {
            UserViewModel userViewModel = new UserModelConverter().changeToViewModel(userModel);
            //处理拼音
            userViewModel.pinyinName = Pinyin.toPinyin(userViewModel.name.charAt(0));
            String first = userViewModel.pinyinName.substring(0, 1);

            // Exactly one ASCII letter of either case passes. For example, "b" becomes head "B",
            // while a digit or other symbol gives "#".
            if (first.matches("[A-Z]|[a-z]")){
                userViewModel.headName = first.toUpperCase();
            }else {
                userViewModel.headName = "#";
            }
            KLog.i(getClass().getSimpleName(),userViewModel.isOfficial);

            if (userViewModel.isOfficial) {
                officialUser = userViewModel;
                officialUser.isFirstHead = true;
            }else {
                userViewModelArrayList.add(userViewModel);
            }
            //缓存用户
            CacheManager.getInstance().put("Key_UserInfo_" + userViewModel.rongTargetId,userViewModel);

        }
        // When the list is empty, only the official user, if any, is added, and its isFirstHead
        // flag was already set in the loop.
        viewModel.userViewModels = userViewModelArrayList;
        //排序
        if (viewModel.userViewModels.size() <= 0) {
            //数组里面没有数据,朋友数为零
            if(officialUser != null) {
                viewModel.userViewModels.add(0, officialUser);
            }
        }else {
            // Captured before sorting so the comparator can recognise this element.
            final UserViewModel lastViewModel = viewModel.userViewModels.get(viewModel.userViewModels.size() - 1);
            //排序
            if (viewModel.userViewModels.size() == 1) {
                //数组里只有一个数据
                viewModel.userViewModels.get(0).isFirstHead = true;
            }else {
                // Shared by the comparator and the pass after sorting, and cleared between the two
                // uses.
                final List<String> heads = new ArrayList<String>();
                // The comparator also marks items as a side effect, in the order the sort happens
                // to compare pairs; the first item of each section is marked again after sorting.
                Collections.sort(viewModel.userViewModels, new Comparator<UserViewModel>() {
                    @Override
                    public int compare(UserViewModel lhs, UserViewModel rhs) {
                        String word1 = lhs.headName;
                        String word2 = rhs.headName;
                        if (!heads.contains(word2)) {
                            rhs.isFirstHead = true;
                            heads.add(word2);
                        }
                        if (lastViewModel == lhs && !heads.contains(word1)){
                            lhs.isFirstHead = true;
                        }
                        if (StrUtil.isEmpty(word1) && StrUtil.isEmpty(word2)) {
                            return 0;
                        }
                        if (StrUtil.isEmpty(word1)) {
                            return -1;
                        }

                        if (StrUtil.isEmpty(word2)) {
                            return  1;
                        }
                        // Comparison is by character code, so "#" (0x23) sorts before "A". The
                        // empty-head branches above cannot be reached from this loop, because
                        // every head is set to a letter or "#".
                        return word1.compareTo(word2);
                    }
                });
                // Collections.sort is stable, so users with the same head keep their input order.
                // Only the first user of each head gets true here, which overwrites whatever the
                // comparator set.
                heads.clear();
                for (UserViewModel item : viewModel.userViewModels) {
                    item.isFirstHead = !heads.contains(item.headName);
                    if (item.isFirstHead) {
                        heads.add(item.headName);
                    }
                }
            }

            //官方账号放在最前
            if(officialUser != null) {
                // Inserted after sorting so that the official user stays first and never takes
                // part in the head grouping.
                viewModel.userViewModels.add(0, officialUser);
            }
            KLog.d("==========排序后的用户list==========");
            KLog.d(viewModel.userViewModels.toString());
        }
    }


}
