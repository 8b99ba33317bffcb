/*
 * Data holder for one post in a list, carrying author info, text, images with thumbnails, a share
 * link and counters as Strings. createCommunityModel maps it onto the community module's
 * CommunityModel so that module's code can handle the same post.
 */
package com.dorvenia.yiqimei.module.me.dal.model;

import com.dorvenia.yiqimei.module.community.dal.model.CommunityModel;

import java.util.List;

/**
 * 类描述：
 * 美拳model
 */
public class MeiQuanModel {
    /**
     * id
     */
    public String id;
    /**
     * customerId
     */
    public String customerId;
    /**
     * 作者头像
     */
    public String headImage;
    /**
     * 作者名
     */
    public String name;
    /**
     * 精选
     */
    public String isOfficial;
    /**
     * 标题
     */
    public String title;

    /**
     * 内容
     */
    public String content;
    /**
     * 类型
     */
    public String type;
    /**
     * 美拳ID
     */
    public String accountId;
    /**
     * 美拳图片
     */
    public List<String> images;
    /**
     * 美拳分享连接
     */
    public String url;
    /**
     * 美拳微信分享头图
     */
    public String urlHeadImage;
    /**
     * 美拳图片缩略图
     */
    public List<String> smallImg;
    /**
     * 点赞数
     */
    public String praiseNum;
    /**
     * 评论数
     */
    public String commentNum;
    /**
     * 是否被点赞
     */
    public String isPraise;
    /**
     * 展示时间
     */
    public String time;
    /**
     * 排序时间
     */
    public String sortDate;
    /**
     * 发表时间
     */
    public String created_date;
    /**
     * 性别
     */
    public String sex;
    /**
     * 是否自己发表
     */
    public String isMine;
    /**
     * 天
     */
    public String day;
    /**
     * 月
     */
    public String month;

    /**
     * 是否关注
     */
    public String isFocus;
    /**
     * 美拳关注话题
     */
    public List<String> partInTopic;

    /**
     * 创建一个CommunityModel
     *
     * @return CommunityModel
     */
    public CommunityModel createCommunityModel() {
        // Arguments are positional, so their order must match the CommunityModel constructor
        // exactly; swapping two String fields still compiles but puts data in the wrong place.
        // accountId, time, day, month, isFocus and partInTopic are not passed and do not reach the
        // new model. Each call builds a new instance.
        CommunityModel model = new CommunityModel(
                isPraise,
                urlHeadImage,
                headImage,
                name,
                isMine,
                url,
                praiseNum,
                commentNum,
                sex,
                content,
                sortDate,
                isOfficial,
                created_date,
                title,
                customerId,
                type,
                id,
                smallImg,
                images);
        return model;
    }

}
