/*
 * Writes bitmaps to JPEG files in cache subdirectories and prepares pictures for upload. Each
 * method gets its file from newFile, which prefers the CacheManager directory for the given type
 * and falls back to the app cache dir. Each writes through writeJpeg, which reports failure as
 * false, and the public methods turn that result into a Uri or null. compressImageAndSave decodes
 * a picture downsampled, rotates it by its EXIF orientation, scales it to a long side of at most
 * 1280px and records the new path on the FileViewModel.
 */
package com.dorvenia.yiqimei.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import com.dorvenia.framework.cache.CacheManager;
import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.FileViewModel;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 图片保存、压缩工具类
 * 临时图片保存在 dorvenia/yiqimei/temp/ 下（回到首页时会被清理），
 * 用户保存的图片在 dorvenia/yiqimei/picture/ 下
 */
public class BitmapCropUtil {

    private static final String TEMP_PATH = "dorvenia/yiqimei/temp/";

    private static final String PICTURE_PATH = "dorvenia/yiqimei/picture/";

    /**
     * 压缩后图片的最长边
     */
    private static final int MAX_SIZE = 1280;

    /**
     * Added to each file name so two files created in the same millisecond still get distinct
     * names.
     */
    private static final AtomicInteger COUNTER = new AtomicInteger();

    /**
     * 保存bitmap为jpg文件
     *
     * @param filePath  保存的路径，为null时在临时目录下生成
     * @param bitmap    图片
     * @param isRecycle 保存后是否回收bitmap
     * @return 文件Uri，失败返回null
     */
    public static Uri saveBitmap(Context context, String filePath, Bitmap bitmap, boolean isRecycle) {
        File file = filePath != null ? new File(filePath) : newFile(context, TEMP_PATH);
        boolean success = writeJpeg(bitmap, file, 90);
        // The bitmap is recycled on request even when the write failed.
        if (isRecycle && bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return success ? Uri.fromFile(file) : null;
    }

    /**
     * 保存图片到图片目录
     *
     * @return 文件Uri，失败返回null
     */
    public static Uri savePicture(Context context, Bitmap bitmap) {
        File file = newFile(context, PICTURE_PATH);
        return writeJpeg(bitmap, file, 100) ? Uri.fromFile(file) : null;
    }

    /**
     * 压缩图片（最长边不超过1280，按拍摄方向旋转）并保存到临时目录，
     * 保存后的路径写入fileViewModel.uploadFilePath
     *
     * @param fileViewModel 图片，优先使用uploadFilePath（滤镜处理后的图片），否则使用filePath
     * @param isOriginal    是否保持原尺寸（只重新编码）
     * @return 文件Uri，失败返回null
     */
    public static Uri compressImageAndSave(Context context, FileViewModel fileViewModel, boolean isOriginal) {
        String source = fileViewModel.filePath;
        // An earlier output in uploadFilePath wins while its file still exists; if that file is
        // gone, filePath is used instead.
        if (!StrUtil.isEmpty(fileViewModel.uploadFilePath) && new File(fileViewModel.uploadFilePath).exists()) {
            source = fileViewModel.uploadFilePath;
        }
        if (StrUtil.isEmpty(source) || !new File(source).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, options);
        int sample = 1;
        if (!isOriginal) {
            int max = Math.max(options.outWidth, options.outHeight);
            // Doubles the power-of-two sample while the halved size still reaches 1280. For
            // example, a 4000px side gives sample 2 and a 2000px decode, since 1000 is below 1280.
            while (max / (sample * 2) >= MAX_SIZE) {
                sample *= 2;
            }
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source, options);
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        int degree = readDegree(source);
        if (degree != 0) {
            matrix.postRotate(degree);
        }
        int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // The decoded bitmap can still exceed the limit; for example, 2000px scales by 0.64 to
        // 1280. The longest side is the same before and after rotation.
        if (!isOriginal && max > MAX_SIZE) {
            float scale = MAX_SIZE * 1f / max;
            matrix.postScale(scale, scale);
        }
        // createBitmap may return the source itself, so the source is recycled only when a new
        // bitmap was made.
        if (!matrix.isIdentity()) {
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (transformed != bitmap) {
                bitmap.recycle();
                bitmap = transformed;
            }
        }
        File file = newFile(context, TEMP_PATH);
        boolean success = writeJpeg(bitmap, file, 80);
        // The working bitmap is recycled whether or not the write succeeded.
        bitmap.recycle();
        if (!success) {
            return null;
        }
        // Set only after a successful write, so a failed compression leaves the model's previous
        // upload path.
        fileViewModel.uploadFilePath = file.getPath();
        return Uri.fromFile(file);
    }

    private static int readDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 在目录下生成一个新的jpg文件名，目录不可写时使用应用缓存目录
     */
    private static File newFile(Context context, String type) {
        File dir = new File(CacheManager.getCahePath(context, type));
        dir.mkdirs();
        // The result of mkdirs is ignored and the directory is checked afterwards, so an existing
        // directory works and an unwritable one falls back to the app cache dir.
        if (!dir.isDirectory() || !dir.canWrite()) {
            dir = context.getCacheDir();
            dir.mkdirs();
        }
        return new File(dir, "IMG_" + System.currentTimeMillis() + "_" + COUNTER.incrementAndGet() + ".jpg");
    }

    private static boolean writeJpeg(Bitmap bitmap, File file, int quality) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        OutputStream out = null;
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            out = new BufferedOutputStream(new FileOutputStream(file));
            // compress returns false when encoding fails. A flush error reaches the catch and also
            // gives false, while an error on close is ignored.
            boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return success;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}
