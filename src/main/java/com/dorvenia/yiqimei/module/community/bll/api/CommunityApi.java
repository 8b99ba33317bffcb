/*
 * Wraps the community endpoints as request builders. Each method puts its parameters and callback
 * into an Api.ApiBuilder, names the endpoint, and hands the built request to doGet, or to upload
 * for the image share. Each returns the HttpRequestHandle from BaseApi, and results arrive only
 * through the supplied callback. Booleans become "1" or "0" strings, and lists are either attached
 * as files or serialized to JSON.
 */
package com.dorvenia.yiqimei.module.community.bll.api;

import com.dorvenia.framework.net.http.HttpCallback;
import com.dorvenia.framework.net.http.HttpRequestHandle;
import com.dorvenia.framework.util.GsonUtil;
import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.common.bll.BaseApi;

import java.util.List;

public class CommunityApi extends BaseApi {

    /**
     * 获取今日播报消息列表
     */
    public HttpRequestHandle getCommunityMsg(int index,  HttpCallback httpCallback) {
        // Negative page indexes are clamped, so -3 is sent as "0".
        if (index < 0) {
            index = 0;
        }
        Api api = new Api.ApiBuilder()
                .putParams("index", Integer.toString(index))
                .setHttpCallback(httpCallback)
                .setUrl("getCommunityMsg")
                .build();
        return doGet(api);
    }

    /**
     * 获取今日播报内容详情
     */
    public HttpRequestHandle getCommentByMsgId(String msgId,int isOfficial,int index,String lastId,
                                               HttpCallback httpCallback){
        // Unlike the other calls, isOfficial here is an int passed through as its decimal string.
        Api.ApiBuilder builder=new Api.ApiBuilder()
                .putParams("msgId",msgId)
                .putParams("isOfficial", Integer.toString(isOfficial))
                .putParams("index",Integer.toString(index))
                .setHttpCallback(httpCallback)
                .setUrl("getCommentByMsgId");
        // A null or empty lastId leaves the parameter out of the request entirely.
        if (!StrUtil.isEmpty(lastId)) {
            builder.putParams("lastId", lastId);
        }
        Api api = builder.build();
        return doGet(api);
    }

    /**
     * 新增评论
     */
    public HttpRequestHandle addMsgComments(String comment,String msgId,String toAnswerId,boolean isOfficial,
                                            HttpCallback httpCallback){
        Api api=new Api.ApiBuilder()
                .putParams("comment",comment)
                .putParams("msgId",msgId)
                .putParams("toAnswerId",toAnswerId)
                .putParams("isOfficial",isOfficial?"1":"0")
                .setHttpCallback(httpCallback)
                .setUrl("addMsgComments")
                .build();
        return doGet(api);
    }

    /**
     * 发布创意晒图列表
     */
    public HttpRequestHandle addBarberShare(String title,List<String> realList,HttpCallback httpCallback) {
        Api.ApiBuilder builder=new Api.ApiBuilder()
                .putParams("title",title)
                .setHttpCallback(httpCallback)
                .setUrl("addBarberShare");
        // 添加图片
        if (realList!=null&&realList.size()>0){
            // Files go under "headImage" only when the list has entries; a null or empty list
            // uploads just the title.
            builder.putFiles("headImage", realList);
        }
        // This is the only method sent through upload, the path that carries the attached files.
        return upload(builder.build());
    }

    /**
     * 点赞
     */
    public HttpRequestHandle updateCommunityMsgPraise(String msgId,boolean isOfficial,HttpCallback httpCallback){
        Api.ApiBuilder builder=new Api.ApiBuilder();
        builder.putParams("msgId",msgId);
        builder.putParams("isOfficial",isOfficial?"1":"0");//1是官方,0不是
        builder.setHttpCallback(httpCallback);
        builder.setUrl("updateCommunityMsgPraise");
        return doGet(builder.build());
    }

    /**
     * 删除评论
     */
    public HttpRequestHandle delCommentByCommentId(String commentId, HttpCallback httpCallback) {
        Api.ApiBuilder builder=new Api.ApiBuilder();
        builder.putParams("commentId",commentId);
        builder.setHttpCallback(httpCallback);
        builder.setUrl("delCommentByCommentId");
        return doGet(builder.build());
    }

    /**
     * 删除创意晒图
     */
    public HttpRequestHandle delBarberShares(List<String> ids, HttpCallback httpCallback){

        Api.ApiBuilder builder=new Api.ApiBuilder();
        // The id list is sent as one JSON array string, so ids a and b become ["a","b"].
        builder.putParams("shareIds", GsonUtil.getGsonInstance().toJson(ids));
        builder.setHttpCallback(httpCallback);
        builder.setUrl("delBarberShares");
        return doGet(builder.build());
    }
}
