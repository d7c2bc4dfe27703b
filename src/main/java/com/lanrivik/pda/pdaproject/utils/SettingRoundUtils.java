/*
 * Gives a view a solid background in the given color with corners rounded by a 15-pixel radius.
 */
package com.lanrivik.pda.pdaproject.utils;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class SettingRoundUtils {
    /**
     * 设置Textview圆角
     */
    public static void setTing(View va, int bgColor){
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setColor(bgColor);
        myGrad.setCornerRadius(15);
        va.setBackgroundDrawable(myGrad);
    }
}
