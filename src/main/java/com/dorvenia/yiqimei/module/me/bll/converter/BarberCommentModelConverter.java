/*
 * Converts one comment record into a BarberCommentViewModel, with the commenter's profile and any
 * images. A parent comment gets a star rating and its replies, which are converted recursively by
 * a second instance with the child flag set. Replies skip the rating and receive their own display
 * resources at the end.
 */
package com.dorvenia.yiqimei.module.me.bll.converter;

import com.dorvenia.framework.bll.BaseConverter;
import com.dorvenia.yiqimei.common.app.YQMHttpFactory;
import com.dorvenia.yiqimei.module.me.dal.model.BarberCommentModel;
import com.dorvenia.yiqimei.module.me.ui.viewmodel.BarberCommentViewModel;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.ImageViewModel;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;

import java.util.ArrayList;

/**
 * 评论信息ViewModel数据转换类
 *
 */
public class BarberCommentModelConverter extends BaseConverter<BarberCommentModel,BarberCommentViewModel> {

    /**
     * The flag is fixed per instance and decides whether scoring, reply conversion or reply
     * styling applies.
     */
    private boolean isChildComment;
    public BarberCommentModelConverter(boolean isChildComment){
        this.isChildComment = isChildComment;
    }

    @Override
    protected void convert(BarberCommentModel commentModel, BarberCommentViewModel barberCommentViewModel) {
        barberCommentViewModel.content = commentModel.comment;
        barberCommentViewModel.formatTime = commentModel.created_date;
        barberCommentViewModel.id = commentModel.id;
        if(!isChildComment ){//只有父评论才有评分
            // The decimal score is doubled and truncated. For example, "4.5" gives 9 and "4.3"
            // gives 8.6, which becomes 8. A null starScore throws, and so does a non-numeric one.
            barberCommentViewModel.rateScore  = (int)(Double.parseDouble(commentModel.starScore)*2);
            barberCommentViewModel.updateStarResIdsByRateScore();//根据评分的分数更新星星控件显示
        }
        barberCommentViewModel.order_id = commentModel.order_id;
        barberCommentViewModel.barberId = commentModel.barber_id;
        barberCommentViewModel.shopId = commentModel.shop_id;
        //用户信息
        barberCommentViewModel.userViewModel = new UserViewModel();
        barberCommentViewModel.userViewModel.name = commentModel.name;
        // Unlike the barber detail converter, this line does no emptiness check, so a null, empty
        // or non-numeric sex throws.
        barberCommentViewModel.userViewModel.sex = Integer.parseInt(commentModel.sex);
        barberCommentViewModel.userViewModel.photo = YQMHttpFactory.URL_HOST_IMAGE + commentModel.headImage;
        // Only the exact string "1" marks the viewer's own comment; a null isMy throws
        // NullPointerException.
        barberCommentViewModel.userViewModel.isLoginUser = commentModel.isMy.equals("1");//是否为自己的评论
        //回复信息
        barberCommentViewModel.isChildComment = isChildComment;
        if(!isChildComment) {//只有父评论才有子评论内容
            // Replies are converted by an instance flagged as child, which never reaches this
            // branch, so nesting stops at one level.
            barberCommentViewModel.childComments = new BarberCommentModelConverter(true).convertList(commentModel.nodeComments);
            if(barberCommentViewModel.childComments!=null&&barberCommentViewModel.childComments.size()>0){//有子评论则显示出来
                barberCommentViewModel.isChildCommentVisible = true;
            }
        }
        //评论图片信息
        if(commentModel.commentImage!=null&&commentModel.commentImage.size()>0){
            barberCommentViewModel.commentImages = new ArrayList<>();
            int size = commentModel.commentImage.size();
            boolean isSingle = size == 1;//是否为单张图片
            // commentSmallImage is read by the same index, so it needs at least as many entries as
            // commentImage or get throws IndexOutOfBoundsException.
            for(int i=0;i<=size-1;i++ ){
                ImageViewModel model = new ImageViewModel();
                model.url = commentModel.commentImage.get(i);
                model.smallUrl = commentModel.commentSmallImage.get(i);
                // Every image in a one-image comment gets isSingle true; with two or more, all get
                // false.
                model.isSingle = isSingle;
                barberCommentViewModel.commentImages.add(model);
            }
        }

        if(isChildComment){//回复消息才更新
            // This runs last, after content, user and images are set, and only for replies.
            barberCommentViewModel.updateResByChild();
        }
    }
}
