// Stand-in for RongCloud IMKit (io.rong.imkit.widget.provider.InputProvider): written from the app's callers, not the library's code.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;

/**
 * 会话输入框的插件基类
 */
public abstract class InputProvider {

    private final RongContext context;

    private Fragment currentFragment;

    private Conversation currentConversation;

    public InputProvider(RongContext context) {
        this.context = context;
    }

    public RongContext getContext() {
        return context;
    }

    /**
     * 当前显示该插件的会话界面（ConversationFragment）
     */
    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * 当前会话
     */
    public Conversation getCurrentConversation() {
        return currentConversation;
    }

    /**
     * 会话界面使用该插件时调用，记下会话界面和会话
     */
    public void onAttached(Fragment fragment, Conversation conversation) {
        this.currentFragment = fragment;
        this.currentConversation = conversation;
    }

    /**
     * 插件启动的界面返回结果（由ConversationFragment转交）
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * "+"面板里的扩展插件：图标、标题、点击
     */
    public abstract static class ExtendProvider extends InputProvider {

        public ExtendProvider(RongContext context) {
            super(context);
        }

        public abstract Drawable obtainPluginDrawable(Context context);

        public abstract CharSequence obtainPluginTitle(Context context);

        public abstract void onPluginClick(View view);
    }
}
