/*
 * Callback of PhotoImageeUtils.getPhotoImage: receives the photo as a bitmap (for showing) and
 * the JPEG file it was saved to (for uploading).
 */
package com.lanrivik.pda.pdaproject.utils.image;

import android.graphics.Bitmap;

import java.io.File;

public interface PhotoImageReturn {
    void getPhoto(Bitmap bitmap, File temp);
}
