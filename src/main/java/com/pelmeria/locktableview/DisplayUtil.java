/*
 * Screen metrics and unit conversions. BaseActivity.initDisplayOpinion stores the display's
 * density and size in the static fields when a screen starts; the conversions read the density
 * from the Context they are given, so they work before that has run.
 */
package com.pelmeria.locktableview;

import android.content.Context;

public class DisplayUtil {
    /**
     * Values copied from the display metrics by BaseActivity; screenWidthDip and screenHightDip
     * are the pixel sizes turned into dp with px2dip.
     */
    public static float density;
    public static int densityDPI;
    public static int screenWidthPx;
    public static int screenhightPx;
    public static int screenWidthDip;
    public static int screenHightDip;

    /**
     * Pixels to dp, rounded to the nearest whole dp.
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Dp to pixels, rounded to the nearest whole pixel.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Sp to pixels, following the user's font scale, rounded to the nearest whole pixel.
     */
    public static int sp2px(Context context, float spValue) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }
}
