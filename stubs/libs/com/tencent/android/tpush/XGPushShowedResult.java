// Stand-in for Tencent XinGe push (com.tencent.android.tpush.XGPushShowedResult): written from the app's callers, not the library's code.
package com.tencent.android.tpush;

/**
 * 通知已展示的结果
 */
public class XGPushShowedResult {

    private final String title;

    private final String content;

    private final String customContent;

    public XGPushShowedResult(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    @Override
    public String toString() {
        return "XGPushShowedResult [title=" + title + ", content=" + content + ", customContent=" + customContent + "]";
    }
}
