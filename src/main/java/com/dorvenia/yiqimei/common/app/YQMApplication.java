/*
 * Application entry that on process start keeps itself in a static field, sets the cache
 * directories, initializes the image loader, records the version name and sets up the
 * instant-messaging library with its event handling. The cache paths are set before any cache use,
 * and the IM input extensions are registered only after the library's init, because the providers
 * take its context.
 */
package com.dorvenia.yiqimei.common.app;

import android.content.pm.PackageManager;

import com.dorvenia.framework.app.FrameworkApplication;
import com.dorvenia.framework.cache.CacheManager;
import com.dorvenia.yiqimei.common.dal.imageloader.impl.YQMImageLoaderImpl;
import com.dorvenia.yiqimei.module.im.rongyun.CameraProvider;
import com.dorvenia.yiqimei.module.im.rongyun.PhotoProvider;
import com.dorvenia.yiqimei.module.im.rongyun.RongCloudEvent;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;

/**
 * 应用程序入口：初始化缓存目录、图片加载器以及版本信息
 */
public class YQMApplication extends FrameworkApplication {

    /**
     * Assigned in onCreate; null until then.
     */
    private static YQMApplication instance;

    /**
     * 当前版本名称，作为请求参数version
     */
    public static String versionName;

    /**
     * 业绩页内容区高度
     */
    public static int achiConetntHight;

    /**
     * 业绩页下方内容区高度
     */
    public static int achiConetntDownHight;

    /**
     * 图片加载器只初始化一次（Picasso的单例在同一进程中只能设置一次）
     */
    private static boolean isImageLoaderInited;

    public static YQMApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned right after super.onCreate, before the steps below.
        instance = this;
        //缓存目录，必须在第一次使用CacheManager之前设置
        CacheManager.setCacheUserPath("dorvenia/yiqimei/user/");
        CacheManager.setCacheFilePath("dorvenia/yiqimei/cache/file/");
        CacheManager.setImageCacheFilePath("dorvenia/yiqimei/cache/image/");
        //图片加载器
        if (!isImageLoaderInited) {
            YQMImageLoaderImpl.getInstance().init();
            isImageLoaderInited = true;
        }
        //版本名称
        try {
            // Falls back to an empty string when the lookup fails, as AppUtil.getVersionName does.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
        //融云IM：初始化、用户信息提供者、单聊的图片和拍照插件
        RongIM.init(this);
        RongCloudEvent.init();
        // Replaces the input extensions of one-to-one conversations with a photo and a camera
        // provider; placed after init because both take the IM library's context instance.
        RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, new InputProvider.ExtendProvider[]{
                new PhotoProvider(RongContext.getInstance()), new CameraProvider(RongContext.getInstance())});
    }
}
