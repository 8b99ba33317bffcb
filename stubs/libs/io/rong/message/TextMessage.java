// Stand-in for RongCloud IMLib (io.rong.message.TextMessage): written from the app's callers, not the library's code.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/**
 * 文字消息
 */
public class TextMessage extends MessageContent {

    private final String content;

    private TextMessage(String content) {
        this.content = content;
    }

    public static TextMessage obtain(String text) {
        return new TextMessage(text);
    }

    public String getContent() {
        return content;
    }
}
