/*
 * Carries one community post for display, holding the raw fields plus derived display values. The
 * raw fields are the id, author, text, counts, images and flags. changeByType fills the count
 * strings, the name colour and the nice icon from the raw fields. It must be called again after
 * commentCount, niceCount, isOfficial or isNiceed change, or the derived values go stale. The two
 * colour constants are read from application resources once, when the class is first loaded.
 */
package com.dorvenia.yiqimei.module.community.ui.viewmodel;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.app.YQMApplication;
import com.dorvenia.yiqimei.common.ui.viewmodel.BaseViewModel;
import com.dorvenia.yiqimei.common.utils.DisplayUtil;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.ImageViewModel;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;

import java.util.List;

public class CommunityViewModel extends BaseViewModel {
    public String id;
    public UserViewModel userInfo;
    public String formatTime;
    public String content;
    public int commentCount;
    public int niceCount;
    public List<ImageViewModel> images;
    public String imagesJson;
    public boolean isOfficial;
    public byte type;
    public boolean isNiceed;

    public String shareHeadImage;
    public boolean isShowShare = false;

    public String commentCountStr;
    public String niceCountStr;
    public int userNameColor;
    public int iconNiceResId;
    /**
     * Converted from 37 dp to pixels through DisplayUtil each time an instance is constructed.
     */
    public int headImageSize = DisplayUtil.convertDIP2PX(37);
    public int imagesTotalSize;
    public int gridRow;
    /**
     * volatile so that a write from one thread is seen at once by reads on another thread.
     */
    public volatile boolean isOnAnim = false;

    public String formatImagesCount;

    /**
     * Values for type, combining official versus user post with normal versus share.
     */
    public static final byte TYPE_OFFICIAL_NORMAL = 0;
    public static final byte TYPE_OFFICIAL_SHARE = 1;
    public static final byte TYPE_USER_NORMAL = 2;
    public static final byte TYPE_USER_SHARE = 3;

    public static final int ICON_NICE_NORMAL = R.drawable.icon_community_nice;
    public static final int ICON_NICE_ORANGE = R.drawable.icon_community_nice_orange;
    /**
     * Resolved during static initialisation, so YQMApplication.getInstance() must already return
     * the application before this class is first touched; otherwise class loading fails.
     */
    private static final int COLOR_OFFICIAL = YQMApplication.getInstance().getResources().getColor(R.color.orange15);
    private static final int COLOR_NORMAL = YQMApplication.getInstance().getResources().getColor(R.color.black_gray4);

    /**
     * Example: with isOfficial false, commentCount 12, niceCount 0 and isNiceed true, this sets
     * the normal name colour, "12", "0" and the orange nice icon; the raw fields themselves are
     * only read.
     */
    public void changeByType() {
        userNameColor = isOfficial ? COLOR_OFFICIAL : COLOR_NORMAL;
        commentCountStr = Integer.toString(commentCount);
        niceCountStr = Integer.toString(niceCount);
        iconNiceResId = isNiceed ? ICON_NICE_ORANGE : ICON_NICE_NORMAL;
    }

    /**
     * Lists every field, derived ones included, and nested objects such as userInfo and images
     * print through their own toString.
     */
    @Override
    public String toString() {
        return "CommunityViewModel{" +
                "id='" + id + '\'' +
                ", userInfo=" + userInfo +
                ", formatTime='" + formatTime + '\'' +
                ", content='" + content + '\'' +
                ", commentCount=" + commentCount +
                ", niceCount=" + niceCount +
                ", images=" + images +
                ", imagesJson='" + imagesJson + '\'' +
                ", isOfficial=" + isOfficial +
                ", type=" + type +
                ", isNiceed=" + isNiceed +
                ", shareHeadImage='" + shareHeadImage + '\'' +
                ", isShowShare=" + isShowShare +
                ", commentCountStr='" + commentCountStr + '\'' +
                ", niceCountStr='" + niceCountStr + '\'' +
                ", userNameColor=" + userNameColor +
                ", iconNiceResId=" + iconNiceResId +
                ", headImageSize=" + headImageSize +
                ", imagesTotalSize=" + imagesTotalSize +
                ", gridRow=" + gridRow +
                ", isOnAnim=" + isOnAnim +
                ", formatImagesCount='" + formatImagesCount + '\'' +
                '}';
    }
}
