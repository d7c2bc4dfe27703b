/*
 * Wires the activity's ivScan image, when its layout has one, to start the ZxingBaseUtil scan
 * intent on tap.
 */
package com.lanrivik.pda.pdaproject.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.pdazxing.ZxingBaseUtil;
import com.lanrivik.pda.pdaproject.R;

public class SaoyisaoUtils {
    /**
     * 扫一扫
     */
    public static void goSaoyisao(final Activity activity){
        ImageView ivScan=activity.findViewById(R.id.ivScan);
        // Layouts without ivScan are skipped silently, so calling this on any activity is
        // harmless.
        if(ivScan!=null){
            ivScan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZxingBaseUtil.startIntent(activity);
                }
            });
        }
    }
}
