/*
 * Robolectric tests that drive the contacts tab end to end. Each test logs in a fresh barber,
 * opens the tab and acts on friend rows found by their display name. Each test then checks both
 * the on-screen list and the server's friend list fetched through `friendsOnServer`. Rong IM
 * connection flags are cleared before every test, so any connection a test relies on is made by
 * the app or by `connectAs`. Moves between screens are followed with `next()`, and results from
 * child activities are handed back explicitly with `receiveResult` before `idle()` lets the app
 * react.
 */
package com.dorvenia.yiqimei.module.contact;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvenia.yiqimei.AppTestBase;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.module.contact.ui.activitys.ConversationActivity;
import com.dorvenia.yiqimei.module.contact.ui.adapter.ContactMainAdapter;
import com.dorvenia.yiqimei.module.im.rongyun.RongClient;
import com.dorvenia.yiqimei.module.launcher.ui.activitys.HomeActivity;
import com.dorvenia.yiqimei.module.me.ui.fragments.BindShopFragment;
import com.dorvenia.yiqimei.module.picture.ui.fragments.PicturePickerFragment;
import com.dorvenia.yiqimei.module.picture.ui.viewcache.PictureSelectedViewCache;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.FileViewModel;
import com.dorvenia.yiqimei.module.user.global.LoginUserStates;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 通讯录：好友列表（官方账号、拼音分组）、聊天（文字、拍照、图片）、私信列表与红点、备注、删除好友、未绑定店铺。
 */
@Config(qualifiers = "h1200dp")
public class ContactJobsTest extends AppTestBase {

    /** 像新启动的进程一样：融云未连接 */
    @Before
    public void rongDisconnected() {
        // `RongClient` keeps these flags in static fields, which outlive a single test in the same
        // JVM. Clearing both stops a connection left over from an earlier test from hiding whether
        // the app connects by itself.
        RongClient.isSuccess = false;
        RongClient.isOnConnecting = false;
    }

    @Test
    public void friendListShowsOfficialFirstThenByPinyin() throws Exception {
        HomeActivity home = loginAsNewBarber("100001");
        RecyclerView list = openContactTab(home);

        // Only rows attached as children are read, so the seven expected names rely on the tall
        // `h1200dp` screen set on the class. The official account comes first, then the friends
        // grouped under pinyin initials L, W and Z.
        assertEquals(Arrays.asList("一起美官方", "李小姐", "吴小姐", "张先生", "赵女士", "周先生", "郑先生"), names(list));
        ContactMainAdapter adapter = (ContactMainAdapter) list.getAdapter();
        // A header holder is created and bound directly for position 3 (张先生), and its text must be
        // that row's group initial.
        RecyclerView.ViewHolder header = adapter.onCreateHeaderViewHolder(list);
        adapter.onBindHeaderViewHolder(header, 3);
        assertEquals("Z", ((TextView) header.itemView).getText().toString());
        // The official account at position 0 gets header id -1 instead of a letter group.
        assertEquals(-1, adapter.getHeaderId(0));
    }

    @Test
    public void chatWithFriendSendsTextAndPhoto() throws Exception {
        HomeActivity home = loginAsNewBarber("100001");
        RecyclerView list = openContactTab(home);
        ((View) row(list, "李小姐").findViewById(R.id.tv_username).getParent()).performClick();
        ConversationActivity chat = next();
        assertEquals("李小姐", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());

        // The first `EditText` in the conversation window is used as the message input.
        all(chat.getWindow().getDecorView(), EditText.class).get(0).setText("明天下午有空吗");
        clickText(chat.getWindow().getDecorView(), "发送");
        assertTrue(texts(chat).contains("明天下午有空吗"));

        // Camera permission is granted before the plugin is opened, so tapping 拍照 can start the
        // camera activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        clickText(chat.getWindow().getDecorView(), "+");
        clickText(chat.getWindow().getDecorView(), "拍照");
        Activity camera = next();
        // The camera result is passed back to the chat explicitly, and `idle()` lets the chat send
        // it as an image.
        shadowOf(chat).receiveResult(camera.getIntent(), shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        idle();
        // 图片插件打开相册选择页，选中刚拍的照片后返回
        clickText(chat.getWindow().getDecorView(), "图片");
        YQMBaseActivity picker = next();
        assertTrue(page(picker) instanceof PicturePickerFragment);
        PictureSelectedViewCache picked = new PictureSelectedViewCache();
        // The picker selection is built from the same URI the camera returned, so the second image
        // message carries that photo.
        picked.selectedFileViewModels = Arrays.asList(FileViewModel.createFileViewModelByUri(shadowOf(camera).getResultIntent().getData()));
        picker.finish(Activity.RESULT_OK, picked);
        shadowOf(chat).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();

        // The friend's conversation, keyed by her id 139000000011, holds the messages in send
        // order: the text at index 0, then the camera photo and the picked photo.
        List<io.rong.imlib.model.Message> sent = RongIMClient.getInstance().getMessages(Conversation.ConversationType.PRIVATE, "139000000011");
        assertEquals(3, sent.size());
        assertTrue(sent.get(1).getContent() instanceof ImageMessage && sent.get(2).getContent() instanceof ImageMessage);
        // The chat is resumed before the image views are counted, so the message view is up to
        // date.
        resume(chat);
        View messages = all(chat.getWindow().getDecorView(), android.widget.ScrollView.class).get(0);
        // Exactly two `ImageView`s inside the first `ScrollView` must match the two image
        // messages.
        assertEquals(2, all(messages, android.widget.ImageView.class).size());
    }

    @Test
    public void renameFriendSavesRemarkOnServer() throws Exception {
        HomeActivity home = loginAsNewBarber("100001");
        RecyclerView list = openContactTab(home);
        row(list, "张先生").findViewById(R.id.btn_miaoshu).performClick();
        FragmentActivity edit = next();
        // The intent is kept before submitting, because the edit page's result is later handed to
        // home with this same intent.
        Intent editIntent = edit.getIntent();
        ((EditText) edit.findViewById(R.id.et_text)).setText("老张");
        // Idling after `setText` lets pending main-thread work run before submit is clicked.
        idle();
        edit.findViewById(R.id.btn_submit).performClick();
        idle();
        assertTrue(edit.isFinishing());

        // Home receives the edit result and shows the success toast. The list and the server are
        // both checked for the new remark.
        shadowOf(home).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitForToast("备注修改成功");
        assertTrue(names(list).contains("老张"));
        assertTrue(friendsOnServer().contains("老张"));
    }

    @Test
    public void deleteFriendAfterConfirm() throws Exception {
        HomeActivity home = loginAsNewBarber("100001");
        RecyclerView list = openContactTab(home);
        row(list, "周先生").findViewById(R.id.btn_delete).performClick();
        idle();
        // The confirmation dialog is the latest one shown after the delete button is clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("您确定删除该好友么?"));
        clickText(dialog.getWindow().getDecorView(), "确定");
        // The toast is awaited first, so the list and the server are only read after the delete
        // has finished.
        waitForToast("已删除好友");
        assertFalse(names(list).contains("周先生"));
        assertFalse(friendsOnServer().contains("周先生"));
    }

    @Test
    public void messageWhileAwayShowsDotAndPrivateListOpensChat() throws Exception {
        HomeActivity home = loginAsNewBarber("100001");
        // The user's `rongToken` serves as their Rong id: it is the target of the incoming message
        // and the id to switch back to.
        String me = LoginUserStates.getInstance().getUserInfo().rongToken;
        // 李小姐在她的手机上发来一条私信（融云替身在本进程内保存消息）
        connectAs("139000000011");
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, me, TextMessage.obtain("周六还能约吗"));
        connectAs(me);
        // 按两次返回退出，再次启动App：连接融云后通讯录标签出现红点
        home.onBackPressed();
        home.onBackPressed();
        assertTrue(home.isFinishing());
        home = (HomeActivity) launch();
        final View dot = home.findViewById(R.id.iv_dot_contact);
        waitUntil("contact dot", () -> dot.getVisibility() == View.VISIBLE);

        openContactTab(home);
        home.findViewById(R.id.btn_right).performClick();
        FragmentActivity privateList = next();
        // Opening the private-message list clears the contact tab dot.
        assertEquals(View.GONE, dot.getVisibility());
        // The friend's row shows her name with the unread count in parentheses.
        assertTrue(texts(privateList).contains("李小姐 (1)"));
        clickText(privateList.getWindow().getDecorView(), "周六还能约吗");
        ConversationActivity chat = next();
        assertEquals("李小姐", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(texts(chat).contains("周六还能约吗"));
        // Opening the conversation marks its message read, bringing the total unread count back to
        // zero.
        assertEquals(0, RongIMClient.getInstance().getTotalUnreadCount());
    }

    @Test
    public void withoutShopContactTabAsksToBindAndCancelGoesToCommunity() throws Exception {
        // A `null` shop id logs in a barber with no bound shop, so tapping the contacts tab leads
        // to the bind-shop page.
        HomeActivity home = loginAsNewBarber(null);
        home.findViewById(R.id.layout_contact).performClick();
        idle();
        FragmentActivity bind = next();
        assertTrue(page(bind) instanceof BindShopFragment);
        bind.onBackPressed();
        idle();
        // The result of the bind page after Back is passed to home, which then selects the
        // community tab instead of contacts.
        shadowOf(home).receiveResult(bind.getIntent(), shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        idle();
        assertTrue(home.findViewById(R.id.layout_community).isSelected());
        assertFalse(home.findViewById(R.id.layout_contact).isSelected());
    }

    /** 另一台设备上的融云连接（替身中只切换当前用户） */
    private static void connectAs(String userId) {
        // All three callbacks are empty, so a failed switch is not reported here.
        RongIMClient.connect(userId, new RongIMClient.ConnectCallback() {
            public void onTokenIncorrect() {
            }

            public void onSuccess(String id) {
            }

            public void onError(RongIMClient.ErrorCode code) {
            }
        });
    }

    /** 点"通讯录"标签，等好友列表显示 */
    private RecyclerView openContactTab(HomeActivity home) {
        home.findViewById(R.id.layout_contact).performClick();
        idle();
        final RecyclerView list = (RecyclerView) home.findViewById(R.id.rv_contact);
        // The list loads asynchronously; waiting until it is shown and has at least one bound row
        // keeps later reads from seeing an empty list.
        waitUntil("friend list", () -> list.isShown() && list.getChildCount() > 0);
        return list;
    }

    private static List<String> names(RecyclerView list) {
        // Idles first, so rows changed by the last action are rebound before their names are read.
        idle();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_username)).getText().toString());
        }
        return out;
    }

    private static View row(RecyclerView list, String name) {
        // An absent name gives index -1, and `getChildAt(-1)` returns null, so the caller fails on
        // the next `findViewById`.
        return list.getChildAt(names(list).indexOf(name));
    }

    private static List<String> friendsOnServer() throws Exception {
        // Reads page `index=0` of the server friend list with the logged-in cookie and collects
        // each entry's `name` field in server order.
        JSONArray friends = call("getBarberFriends?index=0", LoginUserStates.getInstance().getUserInfo().cookie)
                .getJSONObject("data").getJSONArray("friendList");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < friends.length(); i++) {
            out.add(friends.getJSONObject(i).getString("name"));
        }
        return out;
    }
}
