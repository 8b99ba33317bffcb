/*
 * Robolectric tests for push-driven comment alerts. Each test logs in a barber without a shop,
 * then calls `push()` to broadcast a pass-through message to the app's own package. The first test
 * follows the alert from the community tab dot through the header tip into the message box. The
 * second test makes the app appear to be in the background and checks the posted notification and
 * the screen it opens.
 */
package com.dorvenia.yiqimei.module.im;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvenia.yiqimei.AppTestBase;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.bll.ActivityManager;
import com.dorvenia.yiqimei.module.im.ui.fragments.MessagesFragment;
import com.dorvenia.yiqimei.module.im.xinge.MessageUtil;
import com.dorvenia.yiqimei.module.launcher.ui.activitys.HomeActivity;
import com.dorvenia.yiqimei.module.user.global.LoginUserStates;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 消息：信鸽推送的新评论提醒（红点、美圈头部提示）和消息盒子。
 */
public class ImJobsTest extends AppTestBase {

    @Test
    public void commentPushShowsDotAndMessageBoxListsComment() throws Exception {
        HomeActivity home = loginAsNewBarber(null);
        String mine = LoginUserStates.getInstance().getUserInfo().cookie;
        // Creates a post, reads its id from the first entry of the share list, and has another
        // barber comment on it, so the message box has a real comment to list.
        call("addBarberShare?title=" + enc("新做的发型"), mine);
        String postId = call("getBarberShares?index=0", mine).getJSONObject("data")
                .getJSONArray("shareList").getJSONObject(0).getString("id");
        call("addMsgComments?msgId=" + postId + "&comment=" + enc("这个颜色真好看"), otherBarber("小美"));

        // Type 0 with number 1 is expected to light the community dot and later appear as the
        // "1条新消息" tip. The head image path and empty data are passed through as given.
        push("{\"noReadMessage\":{\"type\":0,\"number\":1,\"headImage\":\"seed/c2001.png\",\"data\":\"\"}}");
        idle();
        View dot = home.findViewById(R.id.iv_dot_community);
        assertEquals(View.VISIBLE, dot.getVisibility());

        home.findViewById(R.id.layout_community).performClick();
        idle();
        assertEquals(View.GONE, dot.getVisibility());
        TextView tip = (TextView) home.findViewById(R.id.tv_message);
        assertEquals("1条新消息", tip.getText().toString());
        View head = tip;
        // Starting at the tip itself, walks up the parents until a view with a click listener is
        // found, and clicks that view.
        while (!head.hasOnClickListeners()) {
            head = (View) head.getParent();
        }
        head.performClick();
        FragmentActivity box = next();
        assertTrue(page(box) instanceof MessagesFragment);
        final RecyclerView list = (RecyclerView) box.findViewById(R.id.rv_messages);
        waitUntil("message list", () -> list.getChildCount() > 0);
        assertEquals(1, list.getChildCount());
        assertEquals("小美", ((TextView) list.getChildAt(0).findViewById(R.id.tv_username)).getText().toString());
        assertEquals("这个颜色真好看", ((TextView) list.getChildAt(0).findViewById(R.id.tv_des)).getText().toString());
        // After the row tap is handled, the stored community comment message must be cleared.
        assertTrue("row tap handled", list.getChildAt(0).performClick());
        assertNull(MessageUtil.getCommunityCommentMessage());
    }

    @Test
    public void pushWhileAwayPostsNotificationThatOpensHome() throws Exception {
        loginAsNewBarber(null);
        // 用户按Home键离开App：所有页面都已暂停
        while (ActivityManager.isShowing()) {
            // Unregisters showing pages until none remain, so the push arrives while no page
            // counts as shown.
            ActivityManager.unregistShowing();
        }
        push("{\"noReadMessage\":{\"type\":1,\"number\":2,\"headImage\":\"\",\"data\":\"\"}}");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The push must be posted as notification id 1, with the broadcast's content text.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("你有一条新评论", shadowOf(notification).getContentText().toString());

        // Sending the content intent starts home, which lights the Me dot. Type 1 with number 2 is
        // kept as the barber comment message.
        notification.contentIntent.send();
        HomeActivity home = next();
        final View dot = home.findViewById(R.id.iv_dot_me);
        waitUntil("me dot", () -> dot.getVisibility() == View.VISIBLE);
        assertEquals(2, MessageUtil.getBarberCommentMessage().extParams.noReadMessage.number);
    }

    /** 服务器经信鸽推送一条透传消息（到App声明的接收器） */
    private static void push(String customContent) {
        // The title and content are fixed; only the custom content, which carries the unread JSON,
        // varies per test. The broadcast targets the app's package, and `idle()` runs the
        // receiver.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, "一起美")
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, "你有一条新评论")
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent));
        idle();
    }
}
