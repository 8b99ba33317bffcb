/*
 * Represents one barber comment, which may hold nested child comments, plus the two values the
 * view derives from it. updateResByChild builds the colour, weight and "name: content" text for a
 * reply row. updateStarResIdsByRateScore turns rateScore into five star drawable ids. Both read
 * fields that the caller must set first.
 */
package com.dorvenia.yiqimei.module.me.ui.viewmodel;

import android.graphics.Color;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.viewmodel.BaseViewModel;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.ImageViewModel;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;

import java.util.List;

public class BarberCommentViewModel extends BaseViewModel {
    static final int COLOR_TEXT_LOGIN_USER = Color.parseColor("#4D5465");
    static final int COLOR_TEXT_CUSTOM = Color.parseColor("#666666");

    public String id;
    public UserViewModel userViewModel;
    public String content;
    public int rateScore;
    public final int[] rateResIds = new int[5];
    public String order_id;
    public String shopId;
    public String barberId;

    public String formatTime;
    public List<ImageViewModel> commentImages;
    public List<BarberCommentViewModel> childComments;
    public boolean isChildComment;
    public boolean isChildCommentVisible;
    public int childCommentHeight;


    public int childItemTextColor;
    public boolean isBold;
    public String childItemShowText;


    /**
     * userViewModel must be non-null. A reply by the logged-in user gets the darker colour and
     * bold text. A null name or content is appended as the text "null".
     */
    public void updateResByChild() {
        if (userViewModel.isLoginUser) {
            childItemTextColor = COLOR_TEXT_LOGIN_USER;
            isBold = true;
        } else {
            childItemTextColor = COLOR_TEXT_CUSTOM;
            isBold = false;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(userViewModel.name);
        sb.append(": ");
        sb.append(content);
        childItemShowText = sb.toString();
    }

    public void updateStarResIdsByRateScore() {
        int full = 0;
        if (rateScore > 0) {
            // rateScore counts half stars. For example, 7 gives full = 3 and, being odd, a half
            // star, so the slots are full, full, full, half, none.
            full = (int) (rateScore * 1f / 2f);
        }
        boolean hasHalf = false;
        if (rateScore > 0) {
            // an odd score leaves half a star
            hasHalf = rateScore % 2 == 1;
        }
        // Only the slot right after the last full star can be half. A score of 10 or more fills
        // all five slots, and zero or a negative score leaves all five empty.
        for (int i = 0; i < 5; i++) {
            if (i + 1 <= full) {
                rateResIds[i] = R.drawable.icon_star_has;
            } else if (i + 1 == full + 1 && hasHalf) {
                rateResIds[i] = R.drawable.icon_star_half;
            } else {
                rateResIds[i] = R.drawable.icon_star_none;
            }
        }
    }
}
