/*
 * A small replacement for the permission helper of the com.pdazxing barcode scanner library,
 * written for this project's callers: it answers from Android's own permission check and asks
 * for what is missing.
 */
package com.pdazxing;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {
    /**
     * True when the camera permission is already granted. Otherwise it asks for it with
     * requestCode (the answer arrives in the activity's onRequestPermissionsResult) and returns
     * false, so the caller does not use the camera yet.
     */
    public static boolean getCameraPermissions(Activity activity, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
        return false;
    }
}
