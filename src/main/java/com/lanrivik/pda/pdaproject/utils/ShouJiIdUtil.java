/*
 * Phone-side helpers for taking a photo: a time-stamped file name for the shot, starting the
 * system camera so that it writes the photo into a given file (result under request code 1), and
 * starting the system crop screen on that photo (result under request code 16, with the cropped
 * bitmap in the "data" extra, which PhotoImageeUtils reads). On Android 7 and later the file is
 * handed to the other app as a content Uri of the app's FileProvider.
 */
package com.lanrivik.pda.pdaproject.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.lanrivik.pda.pdaproject.manager.AppManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ShouJiIdUtil {
    /**
     * The authority of the app's FileProvider, the same one PaiZhaoShangChuanActivity uses.
     */
    public static final String FILE_PROVIDER = "com.lanrivik.pda.pdaproject.fileprovider";
    public static final int REQUEST_TAKE_PHOTO = 1;//拍照
    public static final int REQUEST_ZOOM = 16;//裁剪
    /**
     * Edge of the cropped square in pixels; small enough for the bitmap to travel in the result
     * intent.
     */
    private static final int ZOOM_SIZE = 400;

    /**
     * 照片文件名，例如 IMG_20240131_154502.jpg
     */
    public static String getPhotoFileName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
    }

    /**
     * 调用系统相机拍照，照片写入 file；结果以请求码 1 回到当前页面的 onActivityResult
     */
    public static void playPaiZhao(File file) {
        Activity activity = AppManager.activity;
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(activity, FILE_PROVIDER, file);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        try {
            activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            ShowUtils.mytoast("没有可用的相机");
        }
    }

    /**
     * 裁剪图片：把 uri 指向的照片裁成正方形，结果以请求码 16 回到 activity 的 onActivityResult，
     * 裁好的图片在返回 Intent 的 "data" 中
     */
    public static void startPhotoZoom(Activity activity, Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", ZOOM_SIZE);
        intent.putExtra("outputY", ZOOM_SIZE);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        try {
            activity.startActivityForResult(intent, REQUEST_ZOOM);
        } catch (ActivityNotFoundException e) {
            ShowUtils.mytoast("没有可用的图片裁剪程序");
        }
    }
}
