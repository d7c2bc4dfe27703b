/*
 * Dims or restores one Activity's window behind a dialog, reads or sets its brightness override,
 * and reports the display size in pixels. Each setter reads the window's current LayoutParams,
 * changes one field and writes them back, so the window's other attributes are kept.
 */
package com.lanrivik.pda.pdaproject.utils.dialog;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

public class MWindowManager {
    private Activity activity;

    public MWindowManager(Activity activity){
        this.activity =activity;
    }
    /**
     * Gives the same result as the constructor, and a new wrapper on every call.
     */
    public static  MWindowManager init(Activity activity){
           return new MWindowManager(activity);
    }

    /**
     * 添加背景透明度
     * @param f
     */
    public void setAlpha(float f){
        Window window = activity.getWindow();
        WindowManager.LayoutParams params =  window.getAttributes();
        // Alpha runs from 0.0 (fully transparent) to 1.0 (opaque).
        params.alpha = f;
        window.setAttributes(params);
    }
    public void setBrightness(float f){
        Window window = activity.getWindow();
        WindowManager.LayoutParams params =  window.getAttributes();
        params.screenBrightness = f;
        window.setAttributes(params);
    }
    public float getBrightness(){
        Window window = activity.getWindow();
        WindowManager.LayoutParams params =  window.getAttributes();
       // Returns only this window's override; a negative value means no override is set.
       return params.screenBrightness;
    }
    /**
     * 调暗窗口,效果:让dialog突出
     */
    public void lightoff(){
        setAlpha(0.3f);
    }
    /**
     * 恢复窗口透明度
     */
    public void lighton(){
        // Always sets full opacity, not whatever alpha was in place before lightoff.
        setAlpha(1.0f);
    }

    /**
     * 获得当前窗体的宽
     * @return
     */
    public float getWindowWidth(){
        DisplayMetrics displayMetrics =activity.getResources().getDisplayMetrics();
        float density = displayMetrics.density; // 屏幕密度（像素比例：范围为：0.75/1.0/1.５/2.0/3.0...）
        // Reports the display's width in pixels, not the window's, so it can be larger in split or
        // windowed modes.
        return displayMetrics.widthPixels  ; // 屏幕宽度（像素）
    }
    public float getWindowHeight(){
        DisplayMetrics displayMetrics =activity.getResources().getDisplayMetrics();
        float density = displayMetrics.density; // 屏幕密度（像素比例：范围为：0.75/1.0/1.５/2.0/3.0...）
      return displayMetrics.heightPixels ; // 屏幕高度（像素）
    }


}
