/*
 * Event for a newly received community comment; it adds no state and passes all four arguments
 * unchanged to MessageReceiveEvent.
 */
package com.dorvenia.yiqimei.module.community.bll.event;

import com.dorvenia.yiqimei.common.dal.model.YQMDefaultModel;
import com.dorvenia.yiqimei.module.im.xinge.event.MessageReceiveEvent;

public class NewCommunityCommentEvent extends MessageReceiveEvent {
    public NewCommunityCommentEvent(YQMDefaultModel.ExtParams extParams, String customContent, String title, String content) {
        super(extParams, customContent, title, content);
    }
}
