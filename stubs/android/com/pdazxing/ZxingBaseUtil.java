/*
 * A small replacement for the scan launcher of the com.pdazxing barcode scanner library, written
 * for this project's callers. The camera scanner is a device, so the scan is a stand-in screen
 * (ScanActivity) where the code is typed; the callers read it from the "result" extra in
 * onActivityResult under request code 110 (or the code they pass).
 */
package com.pdazxing;

import android.app.Activity;
import android.content.Intent;

public class ZxingBaseUtil {
    /** The request code the callers' onActivityResult expects for a plain startIntent. */
    private static final int SCAN_REQUEST_CODE = 110;

    public static void startIntent(Activity activity) {
        startIntent(activity, SCAN_REQUEST_CODE);
    }

    public static void startIntent(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ScanActivity.class), requestCode);
    }
}
