// Stand-in for RongCloud IMKit (io.rong.imkit.fragment.ConversationFragment): written from the app's callers, not the library's code.
// Builds its views in code and shows the messages the stand-in RongIMClient keeps in memory.
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

/**
 * 会话界面：消息列表、文字输入和"+"插件面板
 */
public class ConversationFragment extends Fragment {

    private Conversation.ConversationType conversationType;

    private String targetId;

    private ScrollView scrollView;

    private LinearLayout messageLayout;

    private EditText inputText;

    private LinearLayout pluginLayout;

    /** 最近被点击的插件，它启动的界面的结果交给它 */
    private InputProvider.ExtendProvider clickedProvider;

    /**
     * rong://<包名>/conversation/<类型>?targetId=<id>
     */
    public void setUri(Uri uri) {
        conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        scrollView = new ScrollView(context);
        messageLayout = new LinearLayout(context);
        messageLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(messageLayout);
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(context);
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        Button plusButton = new Button(context);
        plusButton.setText("+");
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pluginLayout.setVisibility(pluginLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        inputBar.addView(plusButton);
        inputText = new EditText(context);
        inputBar.addView(inputText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        inputBar.addView(sendButton);
        root.addView(inputBar);

        pluginLayout = new LinearLayout(context);
        pluginLayout.setOrientation(LinearLayout.HORIZONTAL);
        pluginLayout.setVisibility(View.GONE);
        if (RongIM.getInstance() != null) {
            // Only the plugins set through RongIM.resetInputExtensionProvider appear here. The
            // conversation screen of RongCloud IMKit also has built-in input features such as
            // voice and emoji, which this stub does not have.
            for (final InputProvider.ExtendProvider provider : RongIM.getInstance().getInputExtensionProviders(conversationType)) {
                LinearLayout item = new LinearLayout(context);
                item.setOrientation(LinearLayout.VERTICAL);
                item.setGravity(Gravity.CENTER);
                item.setPadding(24, 16, 24, 16);
                ImageView icon = new ImageView(context);
                icon.setImageDrawable(provider.obtainPluginDrawable(context));
                item.addView(icon);
                TextView title = new TextView(context);
                title.setText(provider.obtainPluginTitle(context));
                item.addView(title);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickedProvider = provider;
                        provider.onAttached(ConversationFragment.this, new Conversation(conversationType, targetId));
                        provider.onPluginClick(v);
                    }
                });
                pluginLayout.addView(item);
            }
        }
        root.addView(pluginLayout);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Messages are redrawn only here and after a successful send. The RongCloud IMKit
        // conversation view also shows incoming messages as they arrive, but this stub does not
        // update while it stays open.
        refresh();
    }

    /**
     * 插件启动的界面（图片选择、拍照）的结果交给该插件，随后的onResume刷新消息
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        InputProvider.ExtendProvider provider = clickedProvider;
        clickedProvider = null;
        if (provider != null) {
            provider.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void sendText() {
        String text = inputText.getText().toString().trim();
        if (text.length() == 0) {
            return;
        }
        Message message = RongIMClient.getInstance().sendMessage(conversationType, targetId, TextMessage.obtain(text));
        if (message != null) {
            inputText.setText("");
            refresh();
        }
    }

    /**
     * 重新显示会话中的消息，并把收到的消息标为已读
     */
    private void refresh() {
        RongIMClient client = RongIMClient.getInstance();
        client.clearMessagesUnreadStatus(conversationType, targetId);
        messageLayout.removeAllViews();
        for (Message message : client.getMessages(conversationType, targetId)) {
            messageLayout.addView(createMessageView(message, client.getCurrentUserId()));
        }
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    private View createMessageView(Message message, String currentUserId) {
        Context context = getActivity();
        boolean isMine = message.getSenderUserId().equals(currentUserId);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setGravity(isMine ? Gravity.RIGHT : Gravity.LEFT);
        row.setPadding(24, 12, 24, 12);

        TextView name = new TextView(context);
        name.setText(isMine ? "我" : getUserName(message.getSenderUserId()));
        row.addView(name);

        Bitmap bitmap = null;
        if (message.getContent() instanceof ImageMessage) {
            bitmap = decodeImage(((ImageMessage) message.getContent()).getLocalUri());
        }
        if (bitmap != null) {
            ImageView image = new ImageView(context);
            image.setImageBitmap(bitmap);
            row.addView(image);
        } else {
            TextView content = new TextView(context);
            content.setText(message.getContent() instanceof TextMessage
                    ? ((TextMessage) message.getContent()).getContent() : "[图片]");
            row.addView(content);
        }
        return row;
    }

    private static String getUserName(String userId) {
        UserInfo userInfo = RongIM.getInstance() == null ? null : RongIM.getInstance().getUserInfo(userId);
        return userInfo != null && userInfo.getName() != null ? userInfo.getName() : userId;
    }

    /**
     * 按本地文件解码成不超过400像素的缩略图，失败时为null
     */
    private static Bitmap decodeImage(Uri uri) {
        if (uri == null || uri.getPath() == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri.getPath(), options);
        int sampleSize = 1;
        while (options.outWidth / sampleSize > 400 || options.outHeight / sampleSize > 400) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(uri.getPath(), options);
    }
}
