/*
 * Event carrying a received push message to subscribers, holding its extra parameters with the raw
 * custom content, title and body.
 */
package com.dorvenia.yiqimei.module.im.xinge.event;

import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.common.app.YQMHttpFactory;
import com.dorvenia.yiqimei.common.dal.event.BaseEvent;
import com.dorvenia.yiqimei.common.dal.model.YQMDefaultModel;

import java.io.Serializable;

public class MessageReceiveEvent extends BaseEvent implements Serializable {
    public YQMDefaultModel.ExtParams extParams;
    public String customContent;
    public String title;
    public String content;
    public boolean isFromNotifyClick;
    public boolean isStartActivityAgain;

    /**
     * Requires extParams.noReadMessage to be non-null. A non-empty headImage lacking
     * URL_HOST_IMAGE is prefixed with it in place on the shared extParams, and one already
     * containing it is kept, so building several events from the same params never doubles the
     * prefix.
     */
    public MessageReceiveEvent(YQMDefaultModel.ExtParams extParams, String customContent, String title, String content) {
        this.extParams = extParams;
        if (!StrUtil.isEmpty(extParams.noReadMessage.headImage) && !extParams.noReadMessage.headImage.contains(YQMHttpFactory.URL_HOST_IMAGE)) {
            extParams.noReadMessage.headImage = YQMHttpFactory.URL_HOST_IMAGE + extParams.noReadMessage.headImage;
        }

        this.customContent = customContent;
        this.title = title;
        this.content = content;
    }


}
