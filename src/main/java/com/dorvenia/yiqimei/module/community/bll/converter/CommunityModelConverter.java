/*
 * Builds the view model for one community post, turning string flags and counts into booleans and
 * ints and laying out the post's images for display. Image sizes come from static pixel constants
 * that are computed from the screen width once, when the class loads. A single image is shown
 * large; two or more are shown as a grid of small squares. The image list is then serialised to
 * imagesJson, changeByType runs on the filled model, and the user view model may be cached.
 */
package com.dorvenia.yiqimei.module.community.bll.converter;

import com.dorvenia.framework.bll.BaseConverter;
import com.dorvenia.framework.cache.CacheManager;
import com.dorvenia.framework.util.GsonUtil;
import com.dorvenia.yiqimei.common.app.YQMHttpFactory;
import com.dorvenia.yiqimei.common.utils.DisplayUtil;
import com.dorvenia.yiqimei.module.community.dal.model.CommunityModel;
import com.dorvenia.yiqimei.module.community.ui.viewmodel.CommunityViewModel;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.ImageViewModel;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;

import java.util.ArrayList;

public class CommunityModelConverter extends BaseConverter<CommunityModel, CommunityViewModel> {
    /**
     * Three square cells share the screen width minus 21dp: if 21dp converts to 63 px on a 1080 px
     * wide screen, each cell is 339 px.
     */
    static final int SIZE_IMAGE_SMALL = (DisplayUtil.screenW - DisplayUtil.convertDIP2PX(21)) / 3;
    static final int SIZE_PADDING_LEFT_RIGHT = DisplayUtil.convertDIP2PX(2.5f);
    static final int SIZE_PADDING_TOP_BOTTOM = SIZE_PADDING_LEFT_RIGHT;
    /**
     * Bottom padding of the whole image block, four times the cell padding.
     */
    static final int SIZE_GRID_PADDING_BOTTOM = SIZE_PADDING_TOP_BOTTOM * 4;
    static final int SIZE_MAX = DisplayUtil.convertDIP2PX(222);

    @Override
    protected void convert(CommunityModel communityModel, CommunityViewModel communityViewModel) {
        communityViewModel.id = communityModel.id;
        communityViewModel.userInfo = new UserViewModel();
        communityViewModel.userInfo.name = communityModel.name;
        communityViewModel.userInfo.photo = YQMHttpFactory.URL_HOST_IMAGE + communityModel.headImage;
        // Integer.parseInt throws NumberFormatException for a null or non-numeric isMine,
        // commentNum, praiseNum, isPraise or isOfficial, so these fields must hold decimal
        // integers; for the flags, 1 means true.
        communityViewModel.userInfo.isLoginUser = Integer.parseInt(communityModel.isMine) == 1 ? true : false;
        communityViewModel.commentCount = Integer.parseInt(communityModel.commentNum);
        communityViewModel.niceCount = Integer.parseInt(communityModel.praiseNum);
        communityViewModel.isNiceed = Integer.parseInt(communityModel.isPraise) == 1 ? true : false;
        communityViewModel.formatTime = communityModel.created_date;
        communityViewModel.isOfficial = Integer.parseInt(communityModel.isOfficial) == 1 ? true : false;
        communityViewModel.content = communityModel.content;
        communityViewModel.shareHeadImage = communityModel.urlHeadImage;
        communityViewModel.images = new ArrayList<ImageViewModel>();
        int size = 0;
        // images and smallImg must both be non-null. smallImg is matched by index, so images past
        // its end get no smallUrl.
        for (String image : communityModel.images) {
            ImageViewModel imageViewModel = new ImageViewModel();
            imageViewModel.url = YQMHttpFactory.URL_HOST_IMAGE + image;
            if (size < communityModel.smallImg.size()) {
                imageViewModel.smallUrl = YQMHttpFactory.URL_HOST_IMAGE + communityModel.smallImg.get(size);
            }
            imageViewModel.width = SIZE_IMAGE_SMALL;
            imageViewModel.height = imageViewModel.width;
            imageViewModel.paddingLeft = SIZE_PADDING_LEFT_RIGHT;
            imageViewModel.paddingRight = SIZE_PADDING_LEFT_RIGHT;
            imageViewModel.paddingTop = SIZE_PADDING_TOP_BOTTOM;
            imageViewModel.paddingBottom = SIZE_PADDING_TOP_BOTTOM;
            communityViewModel.images.add(imageViewModel);
            size++;
        }

        // row is the ceiling of size/3. For 5 images, 5/3 gives 1 and the remainder adds 1, so
        // there are 2 rows, and the block height is 2 cells plus top and bottom padding for each
        // row plus the grid padding.
        if (size > 1) {
            int row = (int) (size * 1f / 3f);
            int mod = size % 3;
            if (mod > 0) {
                row += 1;
            }
            communityViewModel.images.get(0).isSingle = false;
            communityViewModel.imagesTotalSize = SIZE_IMAGE_SMALL * row + row * 2 * SIZE_PADDING_TOP_BOTTOM + SIZE_GRID_PADDING_BOTTOM;
            communityViewModel.gridRow = 3;
        } else if (size == 1) {
            communityViewModel.images.get(0).height = SIZE_MAX;
            communityViewModel.images.get(0).width = SIZE_MAX;
            communityViewModel.images.get(0).isSingle = true;
            communityViewModel.imagesTotalSize = SIZE_MAX + SIZE_GRID_PADDING_BOTTOM;
            communityViewModel.gridRow = 1;
        }
        // Serialised after the single-image resize, so the JSON carries the final sizes.
        communityViewModel.imagesJson = GsonUtil.getGsonInstance().toJson(communityViewModel.images);
        communityViewModel.changeByType();
        if (communityViewModel.userInfo.phoneNumber != null) {
            CacheManager.getInstance().put("Key_UserInfo_"
                            + communityViewModel.userInfo.phoneNumber
                            + "1",
                    communityViewModel.userInfo);
        }
    }
}
