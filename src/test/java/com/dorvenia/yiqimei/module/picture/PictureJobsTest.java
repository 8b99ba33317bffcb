/*
 * Drives the picture module end to end through Robolectric. Each test seeds solid-colour images
 * into an in-memory media table, walks the app's screens by clicking views and dialog items, and
 * then checks what the test server stored or what the UI shows. Pages that close hand their
 * results back explicitly through deliver() and newIntent(), innermost page first, so the order of
 * those calls matters. Colour checks read the centre pixel of a bitmap and compare channels within
 * a tolerance.
 */
package com.dorvenia.yiqimei.module.picture;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alexvasilkov.gestures.commons.RecyclePagerAdapter;
import com.dorvenia.yiqimei.AppTestBase;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.bll.SystemStates;
import com.dorvenia.yiqimei.common.ui.view.itemlayout.ItemLayout;
import com.dorvenia.yiqimei.module.picture.bll.transform.TransFormFactory;
import com.dorvenia.yiqimei.module.picture.global.Filters;
import com.dorvenia.yiqimei.module.picture.ui.fragments.PictureHandleFragment;
import com.dorvenia.yiqimei.module.picture.ui.view.PopupLayout;
import com.dorvenia.yiqimei.module.user.global.LoginUserStates;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 图片模块：相册选择、照片处理（滤镜/旋转/裁剪）、拍照、查看大图，以及结果回到注册页、个人资料页、发帖页。
 */
public class PictureJobsTest extends AppTestBase {

    @Before
    public void deviceWithAlbum() {
        // Storage starts mounted; the last test switches it to unmounted to reach the no-storage
        // toast and then mounts it again.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // MediaStore image URIs use the "media" authority, so seed() inserts and the album page's
        // queries both land in MediaProvider's SQLite table.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Grants CAMERA to the application so tests that take a photo run with the permission
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void registerUploadsHeadPhotoPickedFromAlbum() throws Exception {
        // One album picture whose centre pixel is red 0x33, green 0x66, blue 0xCC; the final
        // assertion compares the uploaded head against exactly these channels.
        seed("Camera", "a.jpg", 0xFF3366CC, 1000);
        new SystemStates().changeToNotFirstInstall();
        launch();
        waitForLoginPage().findViewById(R.id.btn_reg).performClick();
        FragmentActivity reg = next();
        String phone = newPhone();
        type(reg, R.id.et_phonenumber, phone);
        reg.findViewById(R.id.btn_getcode).performClick();
        // The SMS code is not known in advance, so the test polls the test server until it has
        // recorded one for this phone and then types it.
        waitUntil("sms code", () -> server.lastSmsCode(phone) != null);
        type(reg, R.id.et_code, server.lastSmsCode(phone));
        type(reg, R.id.et_password, "secret1");
        reg.findViewById(R.id.btn_next).performClick();
        // The info page starts only after the server answers, so the test waits for an activity
        // started from the registration page before taking it.
        waitUntil("info page", () -> shadowOf(reg).peekNextStartedActivity() != null);
        FragmentActivity info = next();

        info.findViewById(R.id.iv_head).performClick();
        idle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("选择图片来源"));
        FragmentActivity picker = choose("相册选取");
        // Waits for exactly one cell, the one seeded picture, and taps it to open the photo
        // handling page.
        tapCell(picker, 1, 0);
        FragmentActivity handle = next();
        clickText(handle, "下一步");
        // Results travel back innermost first: the handle page's result goes to the picker, then
        // the picker's result goes to the info page, both under request code 0.
        deliver(picker, 0, handle);
        deliver(info, 0, picker);

        type(info, R.id.et_nickname, "小美");
        info.findViewById(R.id.btn_submit).performClick();
        waitForToast("注册成功!");
        // Logging in with the new account returns headImage, the server path of the uploaded head
        // photo.
        String head = call("login?account=" + phone + "&password=secret1", null).getJSONObject("data").getString("headImage");
        int c = center(download(head));
        // The summed per-channel distance to 0x33/0x66/0xCC must stay below 20, which allows for
        // JPEG loss; the message shows the actual colour in hex.
        assertTrue(Integer.toHexString(c), Math.abs(Color.red(c) - 0x33) + Math.abs(Color.green(c) - 0x66) + Math.abs(Color.blue(c) - 0xCC) < 20);
    }

    @Test
    public void meInfoHeadPhotoFromCameraWithBlackWhiteFilter() throws Exception {
        // Returns the info page with the head-photo source dialog already open.
        FragmentActivity info = meInfo();
        Activity camera = choose("自拍一张");
        // The camera activity's result is passed to the info page under request code 1111, after
        // which the handle page opens.
        deliver(info, 1111, camera);
        FragmentActivity handle = next();
        RecyclerView filters = handle.findViewById(R.id.rv_filter);
        // The strip lists eight filters; the last test checks the filters one by one without the
        // UI.
        assertEquals(8, filters.getAdapter().getItemCount());
        row(filters, "黑白").performClick();
        waitRendered(handle);
        clickText(handle, "下一步");
        deliver(info, 0, handle);

        int c = center(uploadedHead());
        // A black-and-white result has near-equal channels: red must be within 10 of both blue and
        // green.
        assertTrue(Integer.toHexString(c), Math.abs(Color.red(c) - Color.blue(c)) < 10 && Math.abs(Color.red(c) - Color.green(c)) < 10);
    }

    @Test
    public void meInfoHeadPhotoFromAlbumIsCropped() throws Exception {
        seed("Camera", "a.jpg", 0xFF3366CC, 1000);
        FragmentActivity info = meInfo();
        FragmentActivity picker = choose("从相册中选取");
        tapCell(picker, 1, 0);
        FragmentActivity handle = next();
        handle.findViewById(R.id.btn_cut).performClick();
        FragmentActivity crop = next();
        crop.findViewById(R.id.btn_sure).performClick();
        // The crop result goes to the handle page under request code 22222, and resume() brings
        // the handle page back so it redraws the cropped picture.
        deliver(handle, 22222, crop);
        resume(handle);
        waitRendered(handle);
        clickText(handle, "下一步");
        deliver(picker, 0, handle);
        deliver(info, 0, picker);

        Bitmap head = uploadedHead();
        // filled() writes 64x48 pictures, so a head taller than wide can only come from the crop.
        assertTrue("cropped (the album picture is landscape)", head.getHeight() > head.getWidth());
    }

    @Test
    public void postPhotosPickedFromTwoFoldersUpToNineRotatedAndPublished() throws Exception {
        // Ten Camera pictures with times 1000 to 1009, plus one Screenshots picture at 3000, give
        // two album folders.
        for (int i = 0; i < 10; i++) seed("Camera", "c" + i + ".jpg", 0xFF20A040, 1000 + i);
        seed("Screenshots", "s.png", 0xFFCC2020, 3000);
        FragmentActivity home = home();
        home.findViewById(R.id.iv_more).performClick();
        idle();
        home.findViewById(R.id.layout_photos).performClick();
        idle();
        FragmentActivity post = next();
        // The post page starts first and the picker starts on top of it, so the two next() calls
        // are taken in that order.
        FragmentActivity picker = next();
        // All ten cells are tapped; the tenth is refused with the nine-picture toast, so the
        // counter stays at 9.
        for (int i = 0; i < 10; i++) tapCell(picker, 10, i);
        waitForToast("最多选择9张图片");
        assertEquals("9", count(picker));
        // Tapping the first cell again deselects it and frees one slot for the Screenshots
        // picture.
        tapCell(picker, 10, 0);
        assertEquals("8", count(picker));

        picker.findViewById(R.id.layout_title_text).performClick();
        idle();
        // The folder list is the RecyclerView inside the PopupLayout attached to the picker's
        // window.
        RecyclerView dirs = find(find(picker.getWindow().getDecorView(), PopupLayout.class), RecyclerView.class);
        // A folder row shows the name, two spaces and the count in parentheses, and Camera lists
        // all 10 seeded pictures.
        assertTrue(texts(laidOut(dirs)).toString(), texts(laidOut(dirs)).contains("Camera  (10)"));
        row(dirs, "Screenshots  (1)").performClick();
        // After switching folders the grid holds only the one Screenshots cell, and the selection
        // made in Camera carries over, so the count returns to 9.
        tapCell(picker, 1, 0);
        assertEquals("9", count(picker));
        picker.findViewById(R.id.btn_sure).performClick();
        idle();
        FragmentActivity handle = next();
        handle.findViewById(R.id.btn_rotate).performClick();
        waitRendered(handle);
        clickText(handle, "下一步");
        // The post page is already open, so the handle page's start of it arrives through
        // onNewIntent rather than as a new activity.
        newIntent(post, handle);
        // 点发帖页上的第3张图：照片处理页从第3张开始
        tapCell(post, 9, 2);
        FragmentActivity again = next();
        // Pager position 2 is the third picture, the one tapped on the post page.
        assertEquals(2, ((ViewPager) again.findViewById(R.id.vp_coverflow)).getCurrentItem());
        clickText(again, "下一步");
        newIntent(post, again);

        type(post, R.id.et_text, "新发型");
        post.findViewById(R.id.btn_submit).performClick();
        String session = LoginUserStates.getInstance().getCookie();
        // Publishing is asynchronous, so the test polls the community feed with the saved session
        // until the post text appears.
        waitUntil("posted", () -> call("getCommunityMsg?index=0", session).toString().contains("新发型"));
        // The first entry in this barber's own shares is taken as the new post.
        JSONObject mine = call("getBarberShares?index=0", session).getJSONObject("data").getJSONArray("shareList").getJSONObject(0);
        assertEquals(9, mine.getJSONArray("images").length());
        Bitmap first = download(mine.getJSONArray("images").getString(0));
        // The seeded pictures are 64x48, so a first image taller than wide shows that the rotation
        // survived the upload.
        assertTrue("rotated to portrait", first.getHeight() > first.getWidth());
    }

    @Test
    public void viewerPagesThroughPostPicturesAndSavesOneAfterLongPress() throws Exception {
        FragmentActivity home = home();
        home.findViewById(R.id.layout_community).performClick();
        idle();
        RecyclerView list = home.findViewById(R.id.rv_community_list);
        // 官方的这条可能已被别的理发师新发的美圈挤到后面几页：滑到列表底部加载下一页
        waitUntil("feed", () -> {
            if (texts(laidOut(list)).toString().contains("今夏流行发色")) return true;
            // The lambda returns false after scrolling, so waitUntil keeps polling while later
            // pages load.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return false;
        });
        // Tapping the post's second image opens the viewer on that image, hence "2 / 3".
        row(list, "今夏流行发色").findViewById(R.id.iv_img2).performClick();
        FragmentActivity viewer = next();
        TextView current = viewer.findViewById(R.id.tv_current);
        assertEquals("2 / 3", current.getText().toString());
        ViewPager pager = viewer.findViewById(R.id.vp_image);
        pager.setCurrentItem(2);
        idle();
        // The counter is one-based: pager index 2 shows "3 / 3".
        assertEquals("3 / 3", current.getText().toString());

        // Takes the image view from page 2's view holder, so the touch events go to the picture
        // currently shown.
        View image = ((RecyclePagerAdapter<?>) pager.getAdapter()).getViewHolder(2).itemView.findViewById(R.id.iv_img);
        long t = SystemClock.uptimeMillis();
        // Simulates a long press: DOWN, then the main looper advances one second so the long-press
        // timeout passes, then UP at the same point at t+1000.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 50, 50, 0));
        // Saving starts no activity, so the value choose() returns is not used.
        choose("保存图片");
        // Only the start of the toast is compared, so any text after the success prefix is
        // accepted.
        waitUntil("saved", () -> ShadowToast.getTextOfLatestToast().startsWith("图片保存成功"));
    }

    @Test
    public void pickerWithoutStorageOrPicturesSaysSoAndCancelsAndListsUpperCaseNames() throws Exception {
        FragmentActivity info = meInfo();
        // Storage is unmounted after the dialog opens and before the album item is chosen.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        FragmentActivity picker = choose("从相册中选取");
        waitForToast("暂无外部存储");
        picker.onBackPressed();
        idle();
        // Backing out of the picker finishes it with RESULT_CANCELED.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());

        // With storage mounted again but nothing seeded yet, the picker reports that no pictures
        // were found.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The dialog is reopened before each further choose() because the previous choice
        // dismissed it.
        headPhotoDialog(info);
        choose("从相册中选取");
        waitForToast("没有找到可用图片...");

        // The upper-case ".JPG" name does not end in ".png", so seed() writes JPEG data with
        // image/jpeg; the picker must still list the file.
        seed("Camera", "IMG_0001.JPG", 0xFF3366CC, 1000);
        headPhotoDialog(info);
        tapCell(choose("从相册中选取"), 1, 0);
        assertTrue(page(next()) instanceof PictureHandleFragment);
    }

    /** 每个滤镜都按照片自己的颜色计算：两张颜色不同的照片处理后仍然不同 */
    @Test
    public void everyFilterFollowsThePhotosOwnColours() {
        for (Filters filter : Filters.values()) {
            if (filter == Filters.NONE) continue;
            int a = center(TransFormFactory.createTransFormation("a", filter).transform(filled(0xFF3366CC)));
            int b = center(TransFormFactory.createTransFormation("b", filter).transform(filled(0xFFCC9933)));
            assertTrue(filter.getFilterName() + " gives " + Integer.toHexString(a) + " for both", a != b);
        }
    }

    // ---------- helpers ----------

    /** 新理发师登录后的首页（未绑定商铺：关掉弹出的绑定页） */
    private FragmentActivity home() throws Exception {
        FragmentActivity home = loginAsNewBarber(null);
        // Watches the application's started-activity queue, because the bind page is started after
        // login and not from the activity returned here.
        waitUntil("bind prompt", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        next().onBackPressed();
        idle();
        return home;
    }

    /** 打开“我的”-个人资料，点头像弹出图片来源 */
    private FragmentActivity meInfo() throws Exception {
        FragmentActivity home = home();
        home.findViewById(R.id.layout_me).performClick();
        idle();
        ((ItemLayout) home.findViewById(R.id.itemlayout_info)).getItemView().performClick();
        FragmentActivity info = next();
        headPhotoDialog(info);
        return info;
    }

    private static void headPhotoDialog(FragmentActivity info) {
        ((ItemLayout) info.findViewById(R.id.itemlayout_userhead)).getItemView().performClick();
        idle();
    }

    /** 在底部菜单中选一项，返回它打开的页面（没有打开页面时返回null） */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T choose(String item) {
        // Takes the ListView from the latest dialog; getView builds each row so its text can be
        // matched before the row is clicked.
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getCount(); i++) {
            View view = list.getAdapter().getView(i, null, list);
            if (texts(view).contains(item)) {
                list.performItemClick(view, i, i);
                idle();
                // Peeks without consuming, so next() can still take the started activity.
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null ? null : (T) next();
            }
        }
        throw new AssertionError("no item " + item);
    }

    /**
     * 上层页面关闭后把结果交给打开它的页面（各页面同一个宿主Activity，按Intent找请求码会混淆，所以直接给出请求码）
     */
    private static void deliver(Activity caller, int requestCode, Activity started) {
        // The result is read only after the started page finishes, because until then its result
        // code and intent may still change.
        waitUntil("page closed", started::isFinishing);
        shadowOf(caller).callOnActivityResult(requestCode, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        idle();
    }

    /** singleTask的发帖页再次被启动：把新的Intent交给已打开的页面 */
    private void newIntent(FragmentActivity post, Activity starter) {
        assertTrue(starter.isFinishing());
        // getNextStartedActivity consumes the intent that the starter sent to the post page.
        Intent intent = shadowOf(starter).getNextStartedActivity();
        // onNewIntent is protected, so it is called by reflection, and resume() then brings the
        // post page back to the foreground.
        ReflectionHelpers.callInstanceMethod(post, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, intent));
        resume(post);
    }

    /** 照片处理页当前图片按滤镜/旋转/裁剪重画完成 */
    private static void waitRendered(FragmentActivity handle) {
        // The progress bar is looked up inside the pager, and GONE means the current picture has
        // finished redrawing.
        View progress = handle.findViewById(R.id.vp_coverflow).findViewById(R.id.pb_progress);
        waitUntil("rendered", () -> progress.getVisibility() == View.GONE);
    }

    /** 在外部存储的相册文件夹里写入纯色图片，并像系统媒体库一样登记 */
    private static void seed(String dir, String name, int color, long time) throws Exception {
        // The folder under DCIM becomes the album name shown in the picker, for example "Camera".
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + dir + "/" + name);
        file.getParentFile().mkdirs();
        Bitmap bmp = filled(color);
        // Only a lower-case ".png" ending selects PNG; any other name, ".JPG" included, is written
        // as JPEG.
        boolean png = name.endsWith(".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        // time is in seconds: DATE_MODIFIED stores it as is, while the file timestamp takes
        // milliseconds, so 1000 becomes 1,000,000.
        file.setLastModified(time * 1000);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getPath());
        row.put(MediaStore.Images.Media.MIME_TYPE, png ? "image/png" : "image/jpeg");
        row.put(MediaStore.Images.Media.DATE_MODIFIED, time);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    private static Bitmap uploadedHead() throws Exception {
        String session = LoginUserStates.getInstance().getCookie();
        // Polls until the server reports a non-empty headImage, then fetches the details again to
        // read it.
        waitUntil("head uploaded", () -> !call("barberDetails", session).getJSONObject("data").getString("headImage").isEmpty());
        return download(call("barberDetails", session).getJSONObject("data").getString("headImage"));
    }

    private static Bitmap download(String path) throws Exception {
        // Image paths from the server are relative to the test server's image base URL.
        try (InputStream in = new URL(server.imageBaseUrl() + path).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static String count(Activity picker) {
        return ((TextView) picker.findViewById(R.id.tv_count)).getText().toString();
    }

    private static Bitmap filled(int color) {
        // Every seeded picture is 64x48, landscape, so later width and height checks can detect a
        // rotation or crop.
        Bitmap bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        return bmp;
    }

    private static int center(Bitmap bmp) {
        // Centre of a 64x48 bitmap is pixel (32, 24).
        return bmp.getPixel(bmp.getWidth() / 2, bmp.getHeight() / 2);
    }

    /** 等相册格子数为count后点第position格 */
    private static void tapCell(FragmentActivity activity, int count, int position) {
        RecyclerView grid = activity.findViewById(R.id.rv_imgs);
        // Waits until the grid holds exactly count cells, which also ensures that the picker's
        // query has finished.
        waitUntil("grid", () -> grid.getAdapter().getItemCount() == count);
        // laidOut() first, because findViewHolderForAdapterPosition returns holders only for rows
        // that have been laid out.
        laidOut(grid).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Positions outside the laid-out area have no holder and are skipped.
            RecyclerView.ViewHolder holder = laidOut(list).findViewHolderForAdapterPosition(i);
            if (holder != null && texts(holder.itemView).toString().contains(text)) return holder.itemView;
        }
        throw new AssertionError("no row " + text + " in " + texts(laidOut(list)));
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        // Measures with zero specs and lays the list out in a 4000x1920 box, so rows that fit in
        // that box get view holders.
        list.layout(0, 0, 4000, 1920);
        return list;
    }

    /** 测试用的系统媒体库：图片表放在内存SQLite里，相册页的查询条件和排序原样交给它 */
    public static class MediaProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database.
            db = SQLiteDatabase.create(null);
            // The columns match the ones seed() fills; _id as integer primary key is assigned by
            // SQLite on insert.
            db.execSQL("create table images(_id integer primary key, _data text, mime_type text, date_modified integer)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The URI is ignored, so every media URI reads the same table; projection, selection
            // and order are passed through unchanged.
            return db.query("images", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the given URI with the new row id appended.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
        }

        @Override public String getType(Uri uri) { return null; }

        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
