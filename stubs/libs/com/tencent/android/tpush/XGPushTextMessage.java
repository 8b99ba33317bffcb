// Stand-in for Tencent XinGe push (com.tencent.android.tpush.XGPushTextMessage): written from the app's callers, not the library's code.
package com.tencent.android.tpush;

/**
 * 透传消息：标题、内容、自定义内容（json）
 */
public class XGPushTextMessage {

    private final String title;

    private final String content;

    private final String customContent;

    public XGPushTextMessage(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushTextMessage [title=" + title + ", content=" + content + ", customContent=" + customContent + "]";
    }
}
