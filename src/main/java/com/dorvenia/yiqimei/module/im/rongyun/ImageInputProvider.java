/*
 * Lets a chat extension pick or capture images and sends each returned image to the open
 * conversation as an image message. A subclass opens its picker or camera and turns the returned
 * intent into a list of files through getFileViewModels. onActivityResult checks the result, asks
 * the subclass for the files, and sends one message per usable file path to the current
 * conversation's type and target id.
 */
package com.dorvenia.yiqimei.module.im.rongyun;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.FileViewModel;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;

import java.io.File;
import java.util.List;

/**
 * 发送图片的聊天插件基类：子类打开图片选择器或相机，返回后把得到的图片逐张发到当前会话
 */
public abstract class ImageInputProvider extends InputProvider.ExtendProvider {

    public ImageInputProvider(RongContext context) {
        super(context);
    }

    /**
     * 从返回结果中取出要发送的图片，没有时返回null
     */
    protected abstract List<FileViewModel> getFileViewModels(int requestCode, int resultCode, Intent data);

    /**
     * 取消或没有数据时不发送，否则把每张图片作为图片消息发到当前会话
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result or an intent with no data returns before the subclass is asked for
        // files, so getFileViewModels is only called with a successful result and a non-null
        // intent.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<FileViewModel> fileViewModels = getFileViewModels(requestCode, resultCode, data);
        Conversation conversation = getCurrentConversation();
        // Nothing is sent if the subclass returns null, no conversation is open, or the IM kit has
        // no instance.
        if (fileViewModels == null || conversation == null || RongIM.getInstance() == null) {
            return;
        }
        for (FileViewModel fileViewModel : fileViewModels) {
            // The local path is preferred and the upload path is the fallback; a file with both
            // empty is skipped rather than ending the loop.
            String path = StrUtil.isEmpty(fileViewModel.filePath) ? fileViewModel.uploadFilePath : fileViewModel.filePath;
            if (StrUtil.isEmpty(path)) {
                continue;
            }
            Uri uri = Uri.fromFile(new File(path));
            // The same file URI is passed as both image URIs of the message, and one message goes
            // out per file in list order.
            RongIM.getInstance().getRongIMClient().sendMessage(conversation.getConversationType(),
                    conversation.getTargetId(), ImageMessage.obtain(uri, uri));
        }
    }
}
