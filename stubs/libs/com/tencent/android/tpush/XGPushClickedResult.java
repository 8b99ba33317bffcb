// Stand-in for Tencent XinGe push (com.tencent.android.tpush.XGPushClickedResult): written from the app's callers, not the library's code.
package com.tencent.android.tpush;

/**
 * 通知被点击/清除的结果：actionType 0为打开，2为清除
 */
public class XGPushClickedResult {

    private final long actionType;

    /**
     * Title and content have no getters here, unlike XG push, which offers getTitle and
     * getContent.
     */
    private final String title;

    private final String content;

    private final String customContent;

    public XGPushClickedResult(long actionType, String title, String content, String customContent) {
        this.actionType = actionType;
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public long getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [actionType=" + actionType + ", title=" + title + ", content=" + content
                + ", customContent=" + customContent + "]";
    }
}
