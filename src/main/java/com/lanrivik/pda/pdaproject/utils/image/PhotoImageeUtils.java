/*
 * Turns the result intent of the crop (or camera) screen into a photo the caller can show and
 * upload: the bitmap comes from the intent's "data" extra or, when the other app returned a Uri
 * instead, is decoded from that Uri. It is saved as a JPEG file in the app's cache directory and
 * handed to the PhotoImageReturn callback; when no picture can be read a toast says so and the
 * callback is not called.
 */
package com.lanrivik.pda.pdaproject.utils.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.utils.ShouJiIdUtil;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PhotoImageeUtils {
    /**
     * A photo decoded from a Uri is scaled down by powers of two until its longer edge is at
     * most this many pixels.
     */
    private static final int MAX_EDGE = 1280;

    /**
     * 从返回的 Intent 中取出图片，保存为 jpg 后回调
     */
    public static void getPhotoImage(Intent data, PhotoImageReturn photoImageReturn) {
        Context context = AppManager.context;
        Bitmap bitmap = null;
        Object extra = data.getExtras() == null ? null : data.getExtras().get("data");
        if (extra instanceof Bitmap) {
            bitmap = (Bitmap) extra;
        } else if (data.getData() != null) {
            bitmap = decode(context, data.getData());
        }
        if (bitmap == null) {
            ShowUtils.mytoast("没有获取到图片，请重新拍照");
            return;
        }
        File dir = context.getExternalCacheDir();
        if (dir == null) dir = context.getCacheDir();
        File file = new File(dir, "crop_" + ShouJiIdUtil.getPhotoFileName());
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("compress failed");
            }
            out.flush();
        } catch (IOException e) {
            ShowUtils.errorLog(e);
            ShowUtils.mytoast("图片保存失败");
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        photoImageReturn.getPhoto(bitmap, file);
    }

    private static Bitmap decode(Context context, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) return null;
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_EDGE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) return null;
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException | SecurityException e) {
            ShowUtils.errorLog(e);
            return null;
        }
    }
}
