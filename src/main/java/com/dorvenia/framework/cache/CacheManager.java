/*
 * Lazily creates two process-wide DiskLruCacheHelper instances, one for general data and one for
 * images, each in a directory resolved by getCahePath. The directory names come from static
 * setters, which must run before the first getter because a helper is kept once built. Paths point
 * into external storage when it is mounted and fall back to the app's internal cache directory
 * otherwise. FrameworkApplication must already be created, since its instance supplies the
 * Context.
 */
package com.dorvenia.framework.cache;

import android.content.Context;
import android.os.Environment;

import com.dorvenia.framework.app.FrameworkApplication;

import java.io.File;
import java.io.IOException;

/**
 * 用于启动默认的DiskLruCacheHelper 以及图片缓存的DiskLruCacheHelper
 * 
 */
public class CacheManager {
	private volatile static DiskLruCacheHelper instance;

	private volatile static DiskLruCacheHelper imageCacheInstance;

	private static String cacheFilePath;

	private static String imageCacheFilePath;

	private static String cacheUserPath;

	public static DiskLruCacheHelper getInstance() {
		if (instance == null) {
			// Double-checked locking; both getters share this lock, and volatile makes the
			// published instance visible to other threads.
			synchronized (DiskLruCacheHelper.class) {
				try {
					if (instance == null) {
						File cacheFile;
						// Uses the user cache path, not cacheFilePath.
						cacheFile = getCacheUserPath();
						if (cacheFile != null && !cacheFile.exists()) {
							cacheFile.mkdirs();
						}
						instance = new DiskLruCacheHelper(FrameworkApplication.getInstance(),
								cacheFile);
					}
				} catch (IOException e) {
					// If the helper constructor throws, instance stays null, null is returned, and
					// the next call tries again.
					e.printStackTrace();
				}
			}
		}
		return instance;
	}

	/**
	 * 获取imagecache，功能相似于 diskcache
	 * 
	 * @return
	 */
	public static DiskLruCacheHelper getImageCacheHelper() {
		if (imageCacheInstance == null) {
			synchronized (DiskLruCacheHelper.class) {
				try {
					if (imageCacheInstance == null) {
						File cacheFile;
						cacheFile = getImageCacheFilePath();
						if (cacheFile != null && !cacheFile.exists()) {
							cacheFile.mkdirs();
						}
						imageCacheInstance = new DiskLruCacheHelper(FrameworkApplication.getInstance(),
								cacheFile);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return imageCacheInstance;
	}

	/**
	 * 获取缓存目录
	 * 
	 * @return 通过FrameworkApplication.getInstance()值填充缓存目录
	 */
	public static File getCacheFilePath() {
		return new File(getCahePath(FrameworkApplication.getInstance(),cacheFilePath));
	}

	/**
	 * 设置缓存路径
	 * 
	 * @param cacheFilePath
	 */
	public static void setCacheFilePath(String cacheFilePath) {
		CacheManager.cacheFilePath = cacheFilePath;
	}

	/**
	 * 获取image缓存目录
	 * 
	 * @return 通过FrameworkApplication.getInstance()值填充缓存目录
	 */
	public static File getImageCacheFilePath() {
		return new File(getCahePath(FrameworkApplication.getInstance(), imageCacheFilePath));
	}

	/**
	 * 设置缓存路径
	 * 
	 * @param imageCacheFilePath
	 */
	public static void setImageCacheFilePath(String imageCacheFilePath) {
		CacheManager.imageCacheFilePath = imageCacheFilePath;
	}

	/**
	 * 获取缓存
	 * 
	 * @return
	 */
	public static File getCacheUserPath() {
		return new File(getCahePath(FrameworkApplication.getInstance(), cacheUserPath));
	}

	/**
	 * 设置用户缓存路径
	 * 
	 * @param cacheUserPath
	 */
	public static void setCacheUserPath(String cacheUserPath) {
		CacheManager.cacheUserPath = cacheUserPath;
	}

	public static boolean isSDCardCanUse() {

		// Only fully mounted storage counts; read-only mounting returns false.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return true;
		}
		return false;
	}

	public final static String getCahePath(Context ctx, String type) {

		// Without mounted external storage each type gets its own folder in the app's cache dir.
		return isSDCardCanUse() ? getExternalCacheDir(ctx, type).getPath() : new File(ctx.getCacheDir(), type)
				.getPath();
	}

	private static File getExternalCacheDir(Context context, String type) {
		// Resolving the path also creates the directory if it is missing.
		File ff = new File(Environment.getExternalStorageDirectory().getPath() + File.separator
				+ type);
		if (!ff.exists()) {
			ff.mkdirs();
		}
		return ff;
	}
}
