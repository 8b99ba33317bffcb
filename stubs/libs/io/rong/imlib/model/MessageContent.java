// Stand-in for RongCloud IMLib (io.rong.imlib.model.MessageContent): written from the app's callers, not the library's code.
package io.rong.imlib.model;

/**
 * 消息内容的基类（文字、图片）
 */
public abstract class MessageContent {
}
