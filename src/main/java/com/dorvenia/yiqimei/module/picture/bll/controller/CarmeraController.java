/*
 * Opens the square camera screen if the app holds the camera permission, and otherwise only asks
 * the user for it. When permission is missing nothing is opened, so the caller has to invoke it
 * again after a grant. The two overloads differ in who starts the camera for a result, the
 * activity or the given fragment, so that one receives it under cameraCode.
 */
package com.dorvenia.yiqimei.module.picture.bll.controller;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.desmond.squarecamera.CameraActivity;
import com.dorvenia.yiqimei.common.app.YQMApplication;

public class CarmeraController {
	public static void openCarmera(Activity activity, int cameraCode) {
		int type = ContextCompat.checkSelfPermission(
				YQMApplication.getInstance(), Manifest.permission.CAMERA);
		if (type != PackageManager.PERMISSION_GRANTED) {
			// Both branches send the same request with request code 0, which is the code the
			// activity's permission result will carry.
			if (ActivityCompat.shouldShowRequestPermissionRationale(
					activity, Manifest.permission.CAMERA)) {
				ActivityCompat.requestPermissions(activity,
						new String[] { Manifest.permission.CAMERA }, 0);
			} else {
				ActivityCompat.requestPermissions(activity,
						new String[] { Manifest.permission.CAMERA }, 0);
			}
		} else {
			Intent i = new Intent(activity, CameraActivity.class);
			activity.startActivityForResult(i, cameraCode);
		}
	}

	/**
	 * The permission request still goes through the activity, so its answer reaches the activity,
	 * while the camera result after a grant goes to the fragment.
	 */
	public static void openCarmera(Activity activity, Fragment fragment,
			int cameraCode) {
		int type = ContextCompat.checkSelfPermission(
				YQMApplication.getInstance(), Manifest.permission.CAMERA);
		if (type != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(
					activity, Manifest.permission.CAMERA)) {
				ActivityCompat.requestPermissions(activity,
						new String[] { Manifest.permission.CAMERA }, 0);
			} else {
				ActivityCompat.requestPermissions(activity,
						new String[] { Manifest.permission.CAMERA }, 0);
			}
		} else {
			Intent i = new Intent(activity, CameraActivity.class);
			fragment.startActivityForResult(i, cameraCode);
		}
	}
}
