// Stand-in for SquareCamera (com.desmond.squarecamera.CameraActivity): a stand-in written from the app's callers,
// not the library's code. There is no camera: it writes a plain square JPEG into the app cache dir and returns
// its file:// Uri as the result (RESULT_OK, data = uri), or RESULT_CANCELED if the file cannot be written.
package com.desmond.squarecamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照页面（模拟设备）：生成一张纯色方形照片并返回其file:// Uri
 */
public class CameraActivity extends Activity {

    /** 照片边长（像素） */
    private static final int SIZE = 640;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(220, 175, 126));
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        finish();
    }
}
