/*
 * Tests the community feed and post details against the test server, mixing taps on the UI with
 * direct server calls. Posts and comments are created straight on the server with call, under the
 * logged-in cookie or a cookie from otherBarber, so each screen starts from known data. The
 * results of UI actions are then checked by reading the server back through feed, post and
 * comments. The feed is opened through communityTab, and its rows are reached through row and
 * shown, which skip the feed's header row. Page changes go through next(). newIntent and deliver
 * replay by hand a singleTask relaunch and the return of a result.
 */
package com.dorvenia.yiqimei.module.community;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvenia.yiqimei.AppTestBase;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.app.YQMHttpFactory;
import com.dorvenia.yiqimei.module.im.ui.fragments.MessagesFragment;
import com.dorvenia.yiqimei.module.picture.ui.fragments.PictureViewerFragment;
import com.dorvenia.yiqimei.module.user.global.LoginUserStates;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 美圈：列表（首页、下拉刷新、下一页、重试、点赞、新评论提示）、详情与评论（评论、回复、删除）、发布新美圈、删除自己的美圈。
 */
public class CommunityJobsTest extends AppTestBase {

    @Test
    public void feedShowsNewestPostAndLikeTogglesOnServer() throws Exception {
        FragmentActivity home = loginAsNewBarber(null);
        // The post is created before the tab opens, so the first feed load already shows it at row
        // 0.
        String id = share("今天剪了个短发");
        RecyclerView list = communityTab(home);
        View row = row(list, 0);
        assertEquals("今天剪了个短发", text(row, R.id.tv_des));
        assertEquals("王师傅", text(row, R.id.tv_username));
        assertEquals("0", text(row, R.id.tv_nice_count));

        row.findViewById(R.id.layout_nice).performClick();
        // Each like click is checked first on the server, where isPraise goes to "1" and then back
        // to "0", and then on the row's counter.
        waitUntil("liked", () -> "1".equals(post(id).getString("isPraise")));
        assertEquals("1", text(row, R.id.tv_nice_count));
        row.findViewById(R.id.layout_nice).performClick();
        waitUntil("unliked", () -> "0".equals(post(id).getString("isPraise")));
        assertEquals("0", text(row, R.id.tv_nice_count));
    }

    @Test
    public void pullToRefreshShowsNewPostAndListEndLoadsNextPage() throws Exception {
        FragmentActivity home = loginAsNewBarber(null);
        // Eleven posts are one more than the first page holds, so the list shows 10 of them
        // between a header and a footer row.
        for (int i = 0; i < 11; i++) share("第" + i + "条");
        RecyclerView list = communityTab(home);
        assertEquals("header + 10 + footer", 12, list.getAdapter().getItemCount());

        share("刚发的");
        // The newest post is added after the list has loaded, so it can only reach row 0 through
        // the pull refresh.
        pull(home.findViewById(R.id.pullablelayout));
        waitUntil("refreshed", () -> "刚发的".equals(text(row(list, 0), R.id.tv_des)));

        // The size of page 1 is read from the server first. Scrolling to the last item, the
        // footer, should then add exactly that many rows.
        int second = feed(1).length();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil("next page", () -> list.getAdapter().getItemCount() == 12 + second);
    }

    @Test
    public void retryAfterFailedLoadOfFeedAndOfComments() throws Exception {
        FragmentActivity home = loginAsNewBarber(null);
        share("重试之后能看到");
        String host = YQMHttpFactory.URL_HOST;
        // Sends requests to a local port where they fail, which brings up the error page. URL_HOST
        // is static and shared, so the saved host must be put back before retry is clicked, or the
        // retry fails as well.
        YQMHttpFactory.URL_HOST = "http://127.0.0.1:1/";
        home.findViewById(R.id.layout_community).performClick();
        waitUntil("error page", () -> home.findViewById(R.id.btn_retry) != null && home.findViewById(R.id.btn_retry).isShown());
        YQMHttpFactory.URL_HOST = host;
        home.findViewById(R.id.btn_retry).performClick();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.rv_community_list);
        waitUntil("feed", () -> list.isShown() && list.getAdapter().getItemCount() > 2);
        assertEquals("重试之后能看到", text(row(list, 0), R.id.tv_des));

        // 详情的评论加载失败：评论区的重试
        YQMHttpFactory.URL_HOST = "http://127.0.0.1:1/";
        row(list, 0).performClick();
        FragmentActivity detail = next();
        waitUntil("comments error", () -> detail.findViewById(R.id.btn_retry) != null && detail.findViewById(R.id.btn_retry).isShown());
        YQMHttpFactory.URL_HOST = host;
        detail.findViewById(R.id.btn_retry).performClick();
        // The post has no comments, so a successful reload shows the empty-list text.
        waitUntil("no comments yet", () -> findText(detail.getWindow().getDecorView(), "暂时没有评论...") != null);
    }

    @Test
    public void newCommentPushShowsBannerThatOpensMessages() throws Exception {
        FragmentActivity home = loginAsNewBarber(null);
        // Another barber comments through the server, so the messages page has a comment to show.
        call("addMsgComments?msgId=" + share("求评论") + "&comment=" + enc("不错"), otherBarber("小李"));
        RecyclerView list = communityTab(home);
        // The push's custom content reports 2 unread messages, which the banner must show as
        // "2条新消息".
        Intent push = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, "美圈").putExtra(XGPushBaseReceiver.EXTRA_CONTENT, "有人评论了你")
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, "{\"noReadMessage\":{\"type\":0,\"number\":2,\"headImage\":\"" + server.imageBaseUrl() + "seed/post1.png\",\"data\":\"\"}}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        TextView banner = (TextView) list.findViewById(R.id.tv_message);
        waitUntil("banner", () -> banner.isShown() && "2条新消息".equals(banner.getText().toString()));
        ((View) banner.getParent().getParent()).performClick();
        FragmentActivity messages = next();
        assertTrue(page(messages) instanceof MessagesFragment);
        waitUntil("message shown", () -> findText(messages.getWindow().getDecorView(), "不错") != null);

        // 看过消息回到美圈：提示不再显示
        messages.onBackPressed();
        // Back on the feed after viewing the messages, the banner must be hidden.
        resume(home);
        assertFalse(banner.isShown());
    }

    @Test
    public void detailShowsCommentsAndCommentReplyDeleteReachServer() throws Exception {
        FragmentActivity home = loginAsNewBarber(null);
        String id = share("看看我的新作品");
        call("addMsgComments?msgId=" + id + "&comment=" + enc("好看"), otherBarber("小李"));
        RecyclerView list = communityTab(home);
        row(list, 0).performClick();
        FragmentActivity detail = next();
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.rv_comment);
        // In the comment list row 0 is the post itself and comments start at row 1. row() adds no
        // header offset here.
        waitUntil("comments", () -> comments.getAdapter().getItemCount() > 2 && "好看".equals(text(row(comments, 1), R.id.tv_des)));
        assertEquals("看看我的新作品", text(row(comments, 0), R.id.tv_des));
        assertEquals("小李", text(row(comments, 1), R.id.tv_username));

        View send = detail.findViewById(R.id.btn_sure);
        // The send button stays disabled while the comment box is empty.
        assertFalse(send.isEnabled());
        type(detail, R.id.et_comment, "谢谢");
        send.performClick();
        // Newest comments come first, so "谢谢" takes row 1 and pushes 小李's comment down to row 2.
        // The server lists it first too.
        waitUntil("my comment", () -> "谢谢".equals(text(row(comments, 1), R.id.tv_des)));
        assertEquals("谢谢", comments(id).getJSONObject(0).getString("comment"));

        // Row 2 is 小李's comment; tapping it starts a reply, which shows in the hint.
        shown(comments, 2).performClick();
        assertEquals("回复 小李:", ((EditText) detail.findViewById(R.id.et_comment)).getHint().toString());
        type(detail, R.id.et_comment, "不客气");
        send.performClick();
        // The list shows a reply with a "回复 name:" prefix, while the server keeps the target's
        // name separately in toName.
        waitUntil("reply", () -> "回复 小李:不客气".equals(text(row(comments, 1), R.id.tv_des)));
        JSONObject reply = comments(id).getJSONObject(0);
        assertEquals("小李", reply.getString("toName"));

        // Row 1 is now the reply. Deleting it leaves 3 − 1 = 2 comments on the server and moves
        // "谢谢" back to row 1.
        shown(comments, 1).performClick();
        pickItem("删除该条评论");
        waitUntil("deleted", () -> comments(id).length() == 2);
        assertEquals("谢谢", text(row(comments, 1), R.id.tv_des));
    }

    @Test
    public void ownPostDeletedFromDetailLeavesFeedAndServer() throws Exception {
        FragmentActivity home = loginAsNewBarber(null);
        String id = share("这条要删掉");
        RecyclerView list = communityTab(home);
        row(list, 0).performClick();
        FragmentActivity detail = next();
        detail.findViewById(R.id.btn_right).performClick();
        pickItem("删除该美圈");
        // The detail page's result is handed to home before the feed is checked for the deleted
        // post.
        deliver(home, detail);
        waitUntil("post deleted", () -> post(id) == null);
        assertFalse("这条要删掉".equals(text(row(list, 0), R.id.tv_des)));
    }

    @Test
    public void newPostWithTextAndCameraPhotoIsPublished() throws Exception {
        // CAMERA is granted up front so the 拍照 choice is not held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FragmentActivity home = loginAsNewBarber(null);
        FragmentActivity post = openPostPage(home);
        type(post, R.id.et_text, "新作品上线");
        post.findViewById(R.id.iv_camera).performClick();
        pickItem("拍照");
        // deliver hands the camera page's result to the post page, which then opens the page taken
        // by next() below.
        deliver(post, next());
        FragmentActivity handle = next();
        View right = handle.findViewById(R.id.btn_right);
        (right != null && right.isShown() ? right : handle.findViewById(R.id.tv_right)).performClick();
        idle();
        // The post page is started again with the picked image, so that new intent is replayed to
        // it here.
        newIntent(post);
        assertEquals(1, ((RecyclerView) post.findViewById(R.id.rv_imgs)).getAdapter().getItemCount());

        post.findViewById(R.id.btn_submit).performClick();
        waitForToast("发布成功");
        waitUntil("post page closed", post::isFinishing);
        // The feed lists newest first, so the published post is item 0 of page 0.
        JSONObject mine = feed(0).getJSONObject(0);
        assertEquals("新作品上线", mine.getString("content"));
        assertEquals(1, mine.getJSONArray("images").length());

        // 回到首页的美圈：列表刷新出这条，点图片全屏查看
        newIntent(home);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.rv_community_list);
        waitUntil("feed refreshed", () -> "新作品上线".equals(text(row(list, 0), R.id.tv_des)));
        row(list, 0).findViewById(R.id.iv_img1).performClick();
        assertTrue(page(next()) instanceof PictureViewerFragment);
    }

    @Test
    public void commentsLoadNextPageAtListEnd() throws Exception {
        FragmentActivity home = loginAsNewBarber(null);
        String id = share("评论很多的一条");
        String other = otherBarber("小李");
        for (int i = 1; i <= 12; i++) call("addMsgComments?msgId=" + id + "&comment=c" + i, other);
        row(communityTab(home), 0).performClick();
        RecyclerView comments = (RecyclerView) next().findViewById(R.id.rv_comment);
        // 1 + 10 + 1 rows: the post, a first page of 10 comments, and a footer.
        waitUntil("first page", () -> comments.getAdapter().getItemCount() == 1 + 10 + 1);
        // Position 11 is the footer, and reaching it loads the remaining 2 comments.
        comments.scrollToPosition(11);
        waitUntil("next page", () -> comments.getAdapter().getItemCount() == 1 + 12 + 1);
        // Comments come newest first, so the oldest one, c1, ends up last at adapter position 12.
        assertEquals("c1", text(shown(comments, 12), R.id.tv_des));
    }

    @Test
    public void postPageRulesEmptyPostRefusedAndBackWithTextAsks() throws Exception {
        FragmentActivity post = openPostPage(loginAsNewBarber(null));
        post.findViewById(R.id.btn_submit).performClick();
        waitForToast("请填写内容或选择图片...");

        type(post, R.id.et_text, "写了一半");
        post.findViewById(R.id.iv_camera).performClick();
        pickItem("从相册中选取");
        FragmentActivity picker = next();
        picker.onBackPressed();
        idle();
        assertTrue(picker.isFinishing());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // Backing out of the picker must not start the post page again. started is null when
        // nothing was started.
        assertTrue("post page not reopened to quit", started == null || !post.getClass().getName().equals(started.getComponent().getClassName()));
        post.onBackPressed();
        idle();
        // With text typed, back must ask for confirmation instead of finishing.
        assertFalse(post.isFinishing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(findText(dialog, "确定退出当前发布么？") != null);
        findText(dialog, "确认").performClick();
        idle();
        assertTrue(post.isFinishing());
    }

    // ---------------------------------------------------------------------------------------

    /** 美圈页右上角"+" → 文字：打开发布页 */
    private FragmentActivity openPostPage(FragmentActivity home) {
        // Opened first so that btn_right is the community page's "+".
        communityTab(home);
        home.findViewById(R.id.btn_right).performClick();
        idle();
        home.findViewById(R.id.layout_word).performClick();
        return next();
    }

    private RecyclerView communityTab(FragmentActivity home) {
        home.findViewById(R.id.layout_community).performClick();
        idle();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.rv_community_list);
        // More than 2 items means at least one post besides the header and footer. Row 0 must also
        // be laid out, or row() returns null.
        waitUntil("feed", () -> list.isShown() && list.getAdapter().getItemCount() > 2 && row(list, 0) != null);
        return list;
    }

    /** 列表第position条数据所在的行（跳过头部） */
    private static View row(RecyclerView list, int position) {
        // The community list has a header, so data position p is adapter position p + 1. Other
        // lists are used as they are. Returns null when that position is not laid out.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position + (list.getId() == R.id.rv_community_list ? 1 : 0));
        return holder == null ? null : holder.itemView;
    }

    /** 滚动到该行并返回它 */
    private static View shown(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitUntil("row " + position, () -> row(list, position) != null);
        return row(list, position);
    }

    /** 当前用户直接在服务器上发一条纯文字美圈，返回其id */
    private static String share(String text) throws Exception {
        call("addBarberShare?title=" + enc(text), LoginUserStates.getInstance().getCookie());
        // Takes the new id from item 0 of page 0, so this relies on the feed listing newest first.
        return feed(0).getJSONObject(0).getString("id");
    }

    private static JSONArray feed(int index) throws Exception {
        return call("getCommunityMsg?index=" + index, LoginUserStates.getInstance().getCookie()).getJSONObject("data").getJSONArray("msgList");
    }

    /** 服务器上当前用户看到的这条美圈，已删除时为null */
    private static JSONObject post(String id) throws Exception {
        try {
            // Walks the pages from 0 upward. The loop ends only on a match or on an AssertionError
            // from feed, which is read as running out of pages and gives null.
            for (int page = 0; ; page++) {
                JSONArray list = feed(page);
                for (int i = 0; i < list.length(); i++) {
                    if (id.equals(list.getJSONObject(i).getString("id"))) return list.getJSONObject(i);
                }
            }
        } catch (AssertionError noMorePages) {
            return null;
        }
    }

    private static JSONArray comments(String id) throws Exception {
        try {
            return call("getCommentByMsgId?index=0&msgId=" + id, LoginUserStates.getInstance().getCookie()).getJSONObject("data").getJSONArray("msgComment");
        } catch (AssertionError noComments) {
            return new JSONArray();
        }
    }

    /** 下拉手势 */
    private static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Moves at y = 30, 70, … 590, fifteen steps of 40 px, each stamped y ms after the down
        // time. The finger lifts at 610 after 700 ms.
        for (int y = 30; y <= 610; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 610, 0));
        idle();
    }

    /** singleTask页面再次被启动：把新的Intent交给已打开的页面 */
    private void newIntent(FragmentActivity activity) {
        // getNextStartedActivity also takes the intent off Robolectric's queue, so a later call
        // sees the one after it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails if the intent that was started is aimed at a different page.
        assertEquals(activity.getClass().getName(), intent.getComponent().getClassName());
        ReflectionHelpers.callInstanceMethod(activity, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, intent));
        resume(activity);
    }

    /** 上层页面关闭后把它的结果交给打开它的页面 */
    private void deliver(Activity caller, Activity started) {
        // Waits until the started page is finishing, by which point its result has been set.
        waitUntil("page closed", started::isFinishing);
        // Passes the started page's own intent as the request, together with its result code and
        // result intent.
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        resume(caller);
    }
}
