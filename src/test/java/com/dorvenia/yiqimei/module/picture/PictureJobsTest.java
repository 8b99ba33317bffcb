package com.dorvenia.yiqimei.module.picture;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import com.alexvasilkov.gestures.commons.RecyclePagerAdapter;
import java.time.Duration;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvenia.yiqimei.AppTestBase;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.app.YQMApplication;
import com.dorvenia.yiqimei.common.bll.SystemStates;
import com.dorvenia.yiqimei.common.ui.view.itemlayout.ItemLayout;
import com.dorvenia.yiqimei.module.picture.ui.view.PopupLayout;
import com.dorvenia.yiqimei.module.launcher.ui.activitys.HomeActivity;
import com.dorvenia.yiqimei.module.user.global.LoginUserStates;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 图片模块：相册选择、照片处理（滤镜/旋转/裁剪）、查看大图，以及结果回到注册页、个人资料页、发帖页。
 */
public class PictureJobsTest extends AppTestBase {

    @Before
    public void deviceWithAlbum() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void registerHeadPhotoFromAlbumIsUploaded() throws Exception {
        File photo = seed("Camera", "a.jpg", 0xFF3366CC, 1000)[0];
        new SystemStates().changeToNotFirstInstall();
        launch();
        FragmentActivity login = waitForLoginPage();
        login.findViewById(R.id.btn_reg).performClick();
        FragmentActivity reg = next();
        String phone = newPhone();
        type(reg, R.id.et_phonenumber, phone);
        reg.findViewById(R.id.btn_getcode).performClick();
        waitUntil("sms code", () -> server.lastSmsCode(phone) != null);
        type(reg, R.id.et_code, server.lastSmsCode(phone));
        type(reg, R.id.et_password, "secret1");
        reg.findViewById(R.id.btn_next).performClick();
        waitUntil("info page", () -> shadowOf(reg).peekNextStartedActivity() != null);
        FragmentActivity info = next();

        info.findViewById(R.id.iv_head).performClick();
        idle();
        chooseItem("选择图片来源", "相册选取");
        FragmentActivity picker = next();
        RecyclerView grid = picker.findViewById(R.id.rv_imgs);
        waitUntil("album", () -> grid.getAdapter().getItemCount() == 1);
        clickGrid(grid, 0);
        FragmentActivity handle = next();
        clickText(handle, "下一步");
        deliver(picker, 0, handle);
        deliver(info, 0, picker);

        type(info, R.id.et_nickname, "小美");
        info.findViewById(R.id.btn_submit).performClick();
        waitForToast("注册成功!");
        JSONObject user = call("login?account=" + phone + "&password=secret1", null).getJSONObject("data");
        Bitmap head = download(user.getString("headImage"));
        assertColor(0xFF3366CC, head);
    }

    @Test
    public void meInfoHeadPhotoFromCameraWithBlackWhiteFilter() throws Exception {
        FragmentActivity info = meInfo();
        chooseItem(null, "自拍一张");
        android.app.Activity camera = next();
        deliver(info, 1111, camera);
        FragmentActivity handle = next();
        RecyclerView filters = handle.findViewById(R.id.rv_filter);
        assertEquals(8, filters.getAdapter().getItemCount());
        clickItemWithText(filters, "复古");
        View progress = handle.findViewById(R.id.vp_coverflow).findViewById(R.id.pb_progress);
        waitUntil("filtered", () -> progress.getVisibility() == View.GONE);
        clickText(handle, "下一步");
        deliver(info, 0, handle);

        String session = LoginUserStates.getInstance().getUserInfo().cookie;
        waitUntil("head uploaded", () -> !call("barberDetails", session).getJSONObject("data").getString("headImage").isEmpty());
        Bitmap head = download(call("barberDetails", session).getJSONObject("data").getString("headImage"));
        int c = head.getPixel(head.getWidth() / 2, head.getHeight() / 2);
        assertTrue(Integer.toHexString(c), Math.abs(Color.red(c) - Color.blue(c)) < 10 && Math.abs(Color.red(c) - Color.green(c)) < 10);
    }

    @Test
    public void postPhotosPickedFromTwoFoldersUpToNine() throws Exception {
        for (int i = 0; i < 10; i++) seed("Camera", "c" + i + ".jpg", 0xFF20A040, 1000 + i);
        seed("Screenshots", "s.png", 0xFFCC2020, 3000);
        HomeActivity home = home();
        home.findViewById(R.id.iv_more).performClick();
        idle();
        home.findViewById(R.id.layout_photos).performClick();
        idle();
        FragmentActivity post = next();
        FragmentActivity picker = next();
        RecyclerView grid = picker.findViewById(R.id.rv_imgs);
        waitUntil("album", () -> grid.getAdapter().getItemCount() == 10);
        for (int i = 0; i < 10; i++) clickGrid(grid, i);
        waitForToast("最多选择9张图片");
        assertEquals("9", ((TextView) picker.findViewById(R.id.tv_count)).getText().toString());
        clickGrid(grid, 0);
        assertEquals("8", ((TextView) picker.findViewById(R.id.tv_count)).getText().toString());

        picker.findViewById(R.id.layout_title_text).performClick();
        idle();
        RecyclerView dirs = find(find(picker.getWindow().getDecorView(), PopupLayout.class), RecyclerView.class);
        java.util.List<String> names = texts(dirs);
        assertTrue(names.toString(), names.contains("Camera  (10)") && names.contains("Screenshots  (1)"));
        clickItemWithText(dirs, "Screenshots  (1)");
        waitUntil("folder", () -> grid.getAdapter().getItemCount() == 1);
        clickGrid(grid, 0);
        assertEquals("9", ((TextView) picker.findViewById(R.id.tv_count)).getText().toString());
        picker.findViewById(R.id.btn_sure).performClick();
        idle();
        FragmentActivity handle = next();
        View progress = handle.findViewById(R.id.vp_coverflow).findViewById(R.id.pb_progress);
        handle.findViewById(R.id.btn_rotate).performClick();
        waitUntil("rotated", () -> progress.getVisibility() == View.GONE);
        clickText(handle, "下一步");
        assertTrue(handle.isFinishing());
        ReflectionHelpers.callInstanceMethod(post, "onNewIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, shadowOf(handle).getNextStartedActivity()));
        resume(post);
        // 点发帖页上的第3张图：照片处理页从第3张开始
        clickGrid(post.findViewById(R.id.rv_imgs), 2);
        FragmentActivity again = next();
        assertEquals(2, ((ViewPager) again.findViewById(R.id.vp_coverflow)).getCurrentItem());
        clickText(again, "下一步");
        ReflectionHelpers.callInstanceMethod(post, "onNewIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, shadowOf(again).getNextStartedActivity()));
        resume(post);

        type(post, R.id.et_text, "新发型");
        post.findViewById(R.id.btn_submit).performClick();
        String session = LoginUserStates.getInstance().getUserInfo().cookie;
        waitUntil("posted", () -> call("getCommunityMsg?index=0", session).toString().contains("新发型"));
        JSONObject mine = call("getBarberShares?index=0", session).getJSONObject("data").getJSONArray("shareList").getJSONObject(0);
        assertEquals(9, mine.getJSONArray("images").length());
        Bitmap first = download(mine.getJSONArray("images").getString(0));
        assertTrue("rotated to portrait", first.getHeight() > first.getWidth());
    }

    @Test
    public void viewerPagesThroughPostPicturesAndSavesOnAfterLongPress() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.layout_community).performClick();
        idle();
        RecyclerView list = home.findViewById(R.id.rv_community_list);
        waitUntil("feed", () -> texts(list).toString().contains("今夏流行发色"));
        View row = null;
        for (int i = 0; row == null; i++) {
            View v = list.findViewHolderForAdapterPosition(i).itemView;
            if (texts(v).toString().contains("今夏流行发色")) row = v;
        }
        row.findViewById(R.id.iv_img2).performClick();
        FragmentActivity viewer = next();
        TextView current = viewer.findViewById(R.id.tv_current);
        assertEquals("2 / 3", current.getText().toString());
        ViewPager pager = viewer.findViewById(R.id.vp_image);
        pager.setCurrentItem(2);
        idle();
        assertEquals("3 / 3", current.getText().toString());

        View image = ((RecyclePagerAdapter<?>) pager.getAdapter()).getViewHolder(2).itemView.findViewById(R.id.iv_img);
        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 50, 50, 0));
        chooseItem(null, "保存图片");
        waitUntil("saved", () -> ShadowToast.getTextOfLatestToast().startsWith("图片保存成功"));
    }

    @Test
    public void meInfoHeadPhotoFromAlbumIsCropped() throws Exception {
        seed("Camera", "a.jpg", 0xFF3366CC, 1000);
        FragmentActivity info = meInfo();
        chooseItem(null, "从相册中选取");
        FragmentActivity picker = next();
        RecyclerView grid = picker.findViewById(R.id.rv_imgs);
        waitUntil("album", () -> grid.getAdapter().getItemCount() == 1);
        clickGrid(grid, 0);
        FragmentActivity handle = next();
        handle.findViewById(R.id.btn_cut).performClick();
        FragmentActivity crop = next();
        crop.findViewById(R.id.btn_sure).performClick();
        deliver(handle, 22222, crop);
        resume(handle);
        View progress = handle.findViewById(R.id.vp_coverflow).findViewById(R.id.pb_progress);
        waitUntil("crop shown", () -> progress.getVisibility() == View.GONE);
        clickText(handle, "下一步");
        deliver(picker, 0, handle);
        deliver(info, 0, picker);

        String session = LoginUserStates.getInstance().getUserInfo().cookie;
        waitUntil("head uploaded", () -> !call("barberDetails", session).getJSONObject("data").getString("headImage").isEmpty());
        Bitmap head = download(call("barberDetails", session).getJSONObject("data").getString("headImage"));
        assertTrue("cropped (the album picture is landscape)", head.getHeight() > head.getWidth());
    }

    @Test
    public void pickerWithoutStorageOrPicturesSaysSoAndCancelsAndListsUpperCaseNames() throws Exception {
        FragmentActivity info = meInfo();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        chooseItem(null, "从相册中选取");
        FragmentActivity picker = next();
        waitForToast("暂无外部存储");
        picker.onBackPressed();
        idle();
        assertTrue(picker.isFinishing());
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        picker = reopenAlbum(info);
        waitForToast("没有找到可用图片...");

        seed("Camera", "IMG_0001.JPG", 0xFF3366CC, 1000);
        picker = reopenAlbum(info);
        RecyclerView grid = picker.findViewById(R.id.rv_imgs);
        waitUntil("album", () -> grid.getAdapter().getItemCount() == 1);
    }

    // ---------- helpers ----------

    /**
     * 上层页面关闭后把结果交给打开它的页面（各页面都是同一个宿主Activity，按Intent找请求码会混淆，所以直接给出请求码）
     */
    private static void deliver(android.app.Activity caller, int requestCode, android.app.Activity started) {
        waitUntil("page closed", started::isFinishing);
        shadowOf(caller).callOnActivityResult(requestCode, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        idle();
    }

    private FragmentActivity reopenAlbum(FragmentActivity info) {
        ((ItemLayout) info.findViewById(R.id.itemlayout_userhead)).getItemView().performClick();
        idle();
        chooseItem(null, "从相册中选取");
        return next();
    }

    /** 打开“我的”-个人资料，点头像弹出图片来源 */
    private FragmentActivity meInfo() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.layout_me).performClick();
        idle();
        ((ItemLayout) home.findViewById(R.id.itemlayout_info)).getItemView().performClick();
        FragmentActivity info = next();
        ((ItemLayout) info.findViewById(R.id.itemlayout_userhead)).getItemView().performClick();
        idle();
        return info;
    }

    /** 新理发师登录后的首页（未绑定商铺：关掉弹出的绑定页） */
    private HomeActivity home() throws Exception {
        HomeActivity home = loginAsNewBarber(null);
        waitUntil("bind prompt", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        next().onBackPressed();
        idle();
        return home;
    }

    /** 在外部存储的相册文件夹里写入纯色图片，并像系统媒体库一样登记 */
    private static File[] seed(String dir, String name, int color, long time) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/" + dir);
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        file.setLastModified(time * 1000);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getPath());
        row.put(MediaStore.Images.Media.MIME_TYPE, name.endsWith(".png") ? "image/png" : "image/jpeg");
        row.put(MediaStore.Images.Media.DATE_MODIFIED, time);
        YQMApplication.getInstance().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return new File[]{file};
    }

    /** 图片中心的颜色（JPEG有少许误差） */
    private static void assertColor(int expected, Bitmap bmp) {
        int c = bmp.getPixel(bmp.getWidth() / 2, bmp.getHeight() / 2);
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Integer.toHexString(c), Math.abs((c >> shift & 0xFF) - (expected >> shift & 0xFF)) < 10);
        }
    }

    private static Bitmap download(String path) throws Exception {
        try (InputStream in = new URL(server.imageBaseUrl() + path).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static void chooseItem(String title, String item) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (title != null) assertTrue(texts(dialog.getWindow().getDecorView()).contains(title));
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).toString().contains(item) || texts(list.getAdapter().getView(i, null, list)).contains(item)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** 点击列表中显示该文字的那一项 */
    private static void clickItemWithText(RecyclerView list, String text) {
        list.measure(0, 0);
        list.layout(0, 0, 4000, 1920);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && texts(holder.itemView).contains(text)) {
                holder.itemView.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + text + " in " + texts(list));
    }

    private static void clickGrid(RecyclerView grid, int position) {
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static void type(FragmentActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    private static void clickText(FragmentActivity activity, String text) {
        View root = activity.getWindow().getDecorView();
        java.util.List<View> all = new java.util.ArrayList<>();
        collect(root, all);
        for (View v : all) {
            if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
                v.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no visible " + text);
    }

    private static java.util.List<String> texts(View root) {
        if (root instanceof RecyclerView) {
            root.measure(0, 0);
            root.layout(0, 0, 4000, 1920);
        }
        java.util.List<View> all = new java.util.ArrayList<>();
        collect(root, all);
        java.util.List<String> out = new java.util.ArrayList<>();
        for (View v : all) if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        return out;
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View root, Class<V> clazz) {
        java.util.List<View> all = new java.util.ArrayList<>();
        collect(root, all);
        for (View v : all) if (clazz.isInstance(v)) return (V) v;
        return null;
    }

    private static void collect(View view, java.util.List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** 测试用的系统媒体库：图片表放在内存SQLite里，查询条件和排序原样交给它 */
    public static class MediaProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("create table images(_id integer primary key, _data text, mime_type text, date_modified integer)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("images", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
