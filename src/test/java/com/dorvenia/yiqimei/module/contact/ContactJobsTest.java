package com.dorvenia.yiqimei.module.contact;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvenia.yiqimei.AppTestBase;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.module.contact.ui.activitys.ConversationActivity;
import com.dorvenia.yiqimei.module.contact.ui.adapter.ContactMainAdapter;
import com.dorvenia.yiqimei.module.launcher.ui.activitys.HomeActivity;
import com.dorvenia.yiqimei.module.user.global.LoginUserStates;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 通讯录：好友列表（官方账号、拼音分组）、聊天（文字、拍照）、私信列表、备注、删除好友。
 */
public class ContactJobsTest extends AppTestBase {

    @Test
    public void friendListShowsOfficialFirstThenByPinyin() throws Exception {
        HomeActivity home = loginAsNewBarber("100001");
        RecyclerView list = openContactTab(home);

        assertEquals(Arrays.asList("一起美官方", "李小姐", "吴小姐", "张先生", "赵女士", "周先生", "郑先生"), names(list));
        ContactMainAdapter adapter = (ContactMainAdapter) list.getAdapter();
        RecyclerView.ViewHolder header = adapter.onCreateHeaderViewHolder(list);
        adapter.onBindHeaderViewHolder(header, 3);
        assertEquals("Z", ((TextView) header.itemView).getText().toString());
        assertEquals(-1, adapter.getHeaderId(0));
    }

    @Test
    public void chatWithFriendSendsTextAndPhoto() throws Exception {
        HomeActivity home = loginAsNewBarber("100001");
        RecyclerView list = openContactTab(home);
        row(list, "李小姐").performClick();
        ConversationActivity chat = next();
        assertEquals("李小姐", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());

        ((EditText) find(chat.getWindow().getDecorView(), EditText.class)).setText("明天下午有空吗");
        clickText(chat.getWindow().getDecorView(), "发送");
        assertTrue(texts(chat).contains("明天下午有空吗"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        clickText(chat.getWindow().getDecorView(), "+");
        clickText(chat.getWindow().getDecorView(), "拍照");
        Intent cameraIntent = shadowOf(chat).peekNextStartedActivity();
        Activity camera = next();
        shadowOf(chat).receiveResult(cameraIntent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        idle();
        List<io.rong.imlib.model.Message> sent = RongIMClient.getInstance().getMessages(Conversation.ConversationType.PRIVATE, "139000000011");
        assertEquals(2, sent.size());
        assertTrue(sent.get(1).getContent() instanceof io.rong.message.ImageMessage);
    }

    @Test
    public void renameFriendSavesRemarkOnServer() throws Exception {
        HomeActivity home = loginAsNewBarber("100001");
        RecyclerView list = openContactTab(home);
        row(list, "张先生").findViewById(R.id.btn_miaoshu).performClick();
        FragmentActivity edit = next();
        Intent editIntent = edit.getIntent();
        ((EditText) edit.findViewById(R.id.et_text)).setText("老张");
        idle();
        edit.findViewById(R.id.btn_submit).performClick();
        idle();
        assertTrue(edit.isFinishing());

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
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("您确定删除该好友么?"));
        clickText(dialog.getWindow().getDecorView(), "确定");
        waitForToast("已删除好友");
        assertFalse(names(list).contains("周先生"));
        assertFalse(friendsOnServer().contains("周先生"));
    }

    /** 点"通讯录"标签，等好友列表显示 */
    private RecyclerView openContactTab(HomeActivity home) {
        home.findViewById(R.id.layout_contact).performClick();
        idle();
        final RecyclerView list = (RecyclerView) home.findViewById(R.id.rv_contact);
        waitUntil("friend list", () -> list.isShown() && list.getChildCount() > 0);
        return list;
    }

    private static List<String> names(RecyclerView list) {
        idle();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_username)).getText().toString());
        }
        return out;
    }

    private static View row(RecyclerView list, String name) {
        return list.getChildAt(names(list).indexOf(name));
    }

    private static List<String> friendsOnServer() throws Exception {
        JSONArray friends = call("getBarberFriends?index=0", LoginUserStates.getInstance().getUserInfo().cookie)
                .getJSONObject("data").getJSONArray("friendList");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < friends.length(); i++) {
            out.add(friends.getJSONObject(i).getString("name"));
        }
        return out;
    }

    static List<String> texts(Activity activity) {
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        List<String> out = new ArrayList<>();
        for (View v : views) {
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    static List<String> texts(View root) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        List<String> out = new ArrayList<>();
        for (View v : views) {
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    static void clickText(View root, String text) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        for (View v : views) {
            if (v.isShown() && text.equals(((TextView) v).getText().toString())) {
                View target = v;
                while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                target.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no visible " + text + " in " + texts(root));
    }

    static View find(View root, Class<?> clazz) {
        if (clazz.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = find(((ViewGroup) root).getChildAt(i), clazz);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<View> out) {
        if (view instanceof TextView) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
